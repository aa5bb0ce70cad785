/*
 * Drives the first-run flow by advancing the main looper's clock and inspecting the intents each
 * activity starts. Agreeing to the privacy page writes a preference that makes the next launch go
 * straight to model selection. Disagreeing only finishes the page, and a zh locale gets the
 * Chinese asset.
 */
package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

/**
 * The app's start, as a user sees it: splash, privacy page, model selection. Run it alone with
 * mvn test -Dtest=StartTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenPrivacyThenModelSelection() {
		WGLaunch launch = Robolectric.setupActivity(WGLaunch.class);
		// At two seconds the splash has not yet started anything, so the delay is longer than 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(launch).getNextStartedActivity());
		// One more second, 3 s in total, is enough for the launch to start the privacy page and
		// finish itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent privacy = shadowOf(launch).getNextStartedActivity();
		assertEquals(ReadLinkActivity.class.getName(), privacy.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		ReadLinkActivity read = Robolectric.buildActivity(ReadLinkActivity.class, privacy).setup().get();
		WebView page = read.findViewById(R.id.pdf_view);
		// The test's default locale selects the English asset.
		assertEquals("file:///android_asset/private-en.html", shadowOf(page).getLastLoadedUrl());
		read.findViewById(R.id.agree).performClick();
		Intent selection = shadowOf(read).getNextStartedActivity();
		assertEquals(WGModelSelection.class.getName(), selection.getComponent().getClassName());
		assertTrue(read.isFinishing());
		System.out.println("WGLaunch -> ReadLinkActivity (" + shadowOf(page).getLastLoadedUrl()
				+ ") -> agreed -> WGModelSelection");

		// The next open skips the privacy page
		WGLaunch again = Robolectric.setupActivity(WGLaunch.class);
		// With the privacy step skipped, 3 s of splash still leads directly to model selection.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(WGModelSelection.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// Agreeing stored false under "version". The default of true means a missing key would
		// fail here.
		assertFalse(WGLaunch.spf.getBoolean("version", true));
	}

	@Test
	public void chineseLocaleGetsItsPageAndDisagreeOnlyCloses() {
		Locale before = Locale.getDefault();
		// Locale.TAIWAN has language zh, which picks the Chinese page.
		Locale.setDefault(Locale.TAIWAN);
		try {
			ReadLinkActivity read = Robolectric.setupActivity(ReadLinkActivity.class);
			WebView page = read.findViewById(R.id.pdf_view);
			assertEquals("file:///android_asset/private-zh.html", shadowOf(page).getLastLoadedUrl());
			read.findViewById(R.id.disagree).performClick();
			assertTrue(read.isFinishing());
			// Disagreeing starts no activity and leaves "version" at its true default.
			assertNull(shadowOf(read).getNextStartedActivity());
			assertTrue(ReadLinkActivity.spf.getBoolean("version", true));
		} finally {
			// Restores the JVM-wide default so later tests see the original locale.
			Locale.setDefault(before);
		}
	}
}
