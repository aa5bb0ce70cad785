/*
 * Tests the wheel picker through a settings dialog and then on standalone wheels built by a
 * helper. The tests check clamping against wrapping, the formatting and lengths of the adapters,
 * width measurement, and the order in which listener callbacks fire. Each drag is a simulated
 * gesture moving the wheel by the given number of items.
 */
package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.peldato.kankan.wheel.widget.ArrayWheelAdapter;
import com.peldato.kankan.wheel.widget.NumericWheelAdapter;
import com.peldato.kankan.wheel.widget.OnWheelChangedListener;
import com.peldato.kankan.wheel.widget.OnWheelScrollListener;
import com.peldato.kankan.wheel.widget.WheelAdapter;
import com.peldato.kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The wheel widget, picked by dragging in a dialog the app opens, then its rules.
 */
public class WheelTest extends AppTest {

	/**
	 * Builds a wheel on the application context so rule tests need no activity.
	 */
	static WheelView wheel(WheelAdapter adapter, boolean cyclic) {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(adapter);
		wheel.setCyclic(cyclic);
		return wheel;
	}

	@Test
	public void aDraggedSirenTimeIsSent() {
		host("M3X", "555", "111111", null);
		Activity settings = SettingsTest.settings("M3X", R.id.set_drelay_btn);
		AlertDialog siren = SettingsTest.row(settings, 5);
		// Drags the dialog's wheel3 items before confirming; the test pins the full smsto URI that
		// the settings screen sends.
		drag(siren.findViewById(R.id.wheel1), 3);
		siren.findViewById(R.id.timebtn_ok).performClick();
		assertEquals("smsto:555 111111#35#03#", send(settings));
	}

	@Test
	public void cyclicWheelsWrapAndOthersStopAtTheirEnds() {
		WheelView plain = wheel(new NumericWheelAdapter(0, 9), false);
		// A non-cyclic wheel clamps: -1 from 0 stays 0, and +20 from 0 stops at the last item, 9.
		drag(plain, -1);
		assertEquals(0, plain.getCurrentItem());
		drag(plain, 20);
		assertEquals(9, plain.getCurrentItem());

		WheelView cyclic = wheel(new NumericWheelAdapter(0, 9), true);
		// A cyclic wheel wraps modulo the 10 items: 0-3 gives 7, then 7+4=11 gives 1.
		drag(cyclic, -3);
		assertEquals(7, cyclic.getCurrentItem());
		drag(cyclic, 4);
		assertEquals(1, cyclic.getCurrentItem());
		// A fresh wheel with no adapter starts at item 0.
		assertEquals(0, new WheelView(RuntimeEnvironment.getApplication()).getCurrentItem());
	}

	@Test
	public void adaptersGiveTheirItemsAndLongestLength() {
		// The range 0..59 gives 60 items. "%02d" pads 5 to "05", index 60 is past the end and
		// yields null, and the longest text is 2 characters.
		NumericWheelAdapter minutes = new NumericWheelAdapter(0, 59, "%02d");
		assertEquals(60, minutes.getItemsCount());
		assertEquals("05", minutes.getItem(5));
		assertNull(minutes.getItem(60));
		assertEquals(2, minutes.getMaximumLength());
		// The range -15..3 holds 19 items, so index 18 is 3. The longest text is "-15", 3
		// characters.
		NumericWheelAdapter plain = new NumericWheelAdapter(-15, 3);
		assertEquals("-15 3 3", plain.getItem(0) + " " + plain.getItem(18) + " " + plain.getMaximumLength());

		ArrayWheelAdapter<String> words = new ArrayWheelAdapter<String>(new String[] { "Off", "Always on" });
		assertEquals("Always on", words.getItem(1));
		assertNull(words.getItem(-1));
		// "Always on" is 9 characters, the longest of the two entries.
		assertEquals(9, words.getMaximumLength());

		WheelView narrow = wheel(new NumericWheelAdapter(0, 9), false);
		WheelView wide = wheel(words, false);
		WheelView none = wheel(null, false);
		// UNSPECIFIED imposes no limit, so each wheel picks its width from its own content.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (WheelView w : new WheelView[] { narrow, wide, none }) {
			w.measure(unspecified, unspecified);
		}
		assertTrue(narrow.getMeasuredWidth() < wide.getMeasuredWidth());
		// The adapterless wheel measures wider than the single-digit one.
		assertTrue(none.getMeasuredWidth() > narrow.getMeasuredWidth());
	}

	@Test
	public void listenersAreToldOfChangesAndScrolling() {
		final StringBuilder told = new StringBuilder();
		WheelView wheel = wheel(new NumericWheelAdapter(0, 9), false);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				told.append(oldValue + ">" + newValue + " ");
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
				told.append("started ");
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				told.append("finished ");
			}
		});
		// A drag reports started, then the 0>2 change, then finished.
		drag(wheel, 2);
		// Setting the item directly fires only the change listener, with no scrolling callbacks.
		wheel.setCurrentItem(5);
		// Index 10 is outside 0..9 on a non-cyclic wheel and produces no callback.
		wheel.setCurrentItem(10);
		assertEquals("started 0>2 finished 2>5 ", told.toString());
	}
}
