/*
 * A Robolectric shadow for TextSwitcher that replaces ShadowViewAnimator's displayed-child and
 * navigation methods with calls into ViewAnimator's real code. TextSwitcher.setText and these
 * methods therefore read and move the same child index. Each override fetches a reflector for the
 * wrapped view and calls the matching method on it.
 */
package com.peldato.wolfguard;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets TextSwitcher's own code run: Robolectric's ViewAnimator shadow keeps a child index of its
 * own, which TextSwitcher.setText does not read, so the text is lost after the second setText.
 */
@Implements(TextSwitcher.class)
public class ShadowTextSwitcher extends ShadowViewAnimator {
	@RealObject
	private TextSwitcher real;

	@ForType(ViewAnimator.class)
	interface Real {
		@Direct
		int getDisplayedChild();

		@Direct
		void setDisplayedChild(int whichChild);

		@Direct
		View getCurrentView();

		@Direct
		void showNext();

		@Direct
		void showPrevious();
	}

	@Implementation
	protected int getDisplayedChild() {
		return reflector(Real.class, real).getDisplayedChild();
	}

	@Implementation
	protected void setDisplayedChild(int whichChild) {
		reflector(Real.class, real).setDisplayedChild(whichChild);
	}

	@Implementation
	protected View getCurrentView() {
		return reflector(Real.class, real).getCurrentView();
	}

	@Implementation
	protected void showNext() {
		reflector(Real.class, real).showNext();
	}

	@Implementation
	protected void showPrevious() {
		reflector(Real.class, real).showPrevious();
	}
}
