package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared steps of the app's tests: a host set up as first-time setup leaves it, a screen opened
 * the way the app opens it, and the send dialog confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static DBUtil db() {
		return new DBUtil(RuntimeEnvironment.getApplication());
	}

	static void host(String model, String phone, String codeS, String codeC) {
		db().queryModel(new ModelInfo(model));
		db().updateModel(new ModelInfo(model, phone, codeS, codeC));
		db().insertUser(new UserInfo(model, phone, codeS, codeC));
	}

	static <T extends Activity> T open(Class<T> screen, String model) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MODEL", model);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses a button of the latest dialog, the send confirmation after a command, and returns
	 * what reached the messaging app as "smsto:phone text", or null when nothing did.
	 */
	static String press(Activity screen, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
		Intent sms = shadowOf(screen).getNextStartedActivity();
		if (sms == null) {
			return null;
		}
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		return sms.getData() + " " + sms.getStringExtra("sms_body");
	}

	static String send(Activity screen) {
		return press(screen, DialogInterface.BUTTON_POSITIVE);
	}

	static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return send(screen);
	}

	/** Drags a wheel by whole rows of 32 dp: up (positive) brings later items to the middle. */
	static void drag(View wheel, int rows) {
		float row = 32 * wheel.getResources().getDisplayMetrics().density;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 500 - rows * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 500 - rows * row, 0));
	}
}
