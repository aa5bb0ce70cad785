/*
 * Checks the M2G and M3X settings menus: each row either opens a dialog whose OK button leads to
 * the send confirmation, sends through that confirmation straight away, or starts a screen of its
 * own. Helpers reach the menu from the main screen's button, tap a row by position, build whatever
 * activity was started from its intent and confirm the send dialog, so each assertion compares the
 * text that reached the messaging app. Tests also read stored codes back from the database and
 * from the per-model preferences that hold the selected user and the TEL/SMS slots.
 */
package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The M2G and M3X settings menus and the screens their rows open.
 */
public class SettingsTest extends AppTest {

	/** Taps a settings row; returns the dialog it opened, or null when it opened none. */
	static AlertDialog row(Activity settings, int position) {
		// The latest dialog lingers after it closes, so the one seen before the tap is compared by
		// identity: the same object afterwards means the row opened no dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) settings.findViewById(R.id.set_lv)).performItemClick(null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == before ? null : dialog;
	}

	/** Opens the screen that a row or button started, as the app starts it. */
	static Activity next(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		try {
			// The class is loaded by the component's name so the screen is built with the exact
			// intent the app sent; a name that does not load fails the test with an
			// AssertionError.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Types into the dialog's text field, presses its OK button, then confirms the send dialog
	 * that follows and returns the text sent, or null.
	 */
	static String ok(Activity screen, AlertDialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.pw_et)).setText(text);
		dialog.findViewById(R.id.pwbtn_ok).performClick();
		return send(screen);
	}

	static String user(String model, String id) {
		UserInfo user = db().queryUser(new UserInfo(model, id));
		// A null code prints as "null", so "777777 null" means the user has code S only.
		return user.getUserlCodeS() + " " + user.getUserlCodeC();
	}

	/** Opens the settings menu from the main screen, the way a user reaches it. */
	static Activity settings(String model, int button) {
		WGMain main = open(WGMain.class, model);
		main.findViewById(button).performClick();
		// Whatever screen the button started is built, so this also opens SystemQuery from M3X's
		// query_crealy_btn.
		return next(main);
	}

	/** Opens the screen that a settings row starts. */
	static Activity screen(String model, int button, int row) {
		Activity settings = settings(model, button);
		// The returned dialog is ignored; rows passed here start a screen rather than a dialog.
		row(settings, row);
		return next(settings);
	}

	static int background(Button button) {
		// The drawable resource id the background came from tells a slot button's picture, as
		// tel_p against tel.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void m2gSetsItsClockAndChangesCodeC() {
		host("M2G", "555", "111111", "222222");
		Activity settings = settings("M2G", R.id.home_set_query_btn);
		AlertDialog clock = row(settings, 6);
		// Each drag moves whole rows of 32 dp; a wheel that is not cyclic stops at its first or
		// last item when a drag runs past it, and the sent text follows from where the wheels end
		// up.
		drag(clock.findViewById(R.id.wheel1), -1);
		drag(clock.findViewById(R.id.wheel2), 30);
		clock.findViewById(R.id.timebtn_ok).performClick();
		assertEquals("smsto:555 111111#05*2330#", send(settings));

		// Row 2 changes code C: the command carries code S 111111, and the new code is stored on
		// the model and on user 1, whose code S stays 111111.
		assertEquals("smsto:555 111111#30*333333#", ok(settings, row(settings, 2), "333333"));
		assertEquals("333333", db().queryModel(new ModelInfo("M2G")).getModelCodeC());
		assertEquals("111111 333333", user("M2G", "1"));
	}

	@Test
	public void m3xSetsZoneParametersAndSendsAnAnnouncement() {
		host("M3X", "555", "111111", null);
		Activity settings = settings("M3X", R.id.set_drelay_btn);
		// Row 8's dialog has three wheels, each dragged up before OK.
		AlertDialog zone = row(settings, 8);
		drag(zone.findViewById(R.id.wheel1), 4);
		drag(zone.findViewById(R.id.wheel2), 2);
		drag(zone.findViewById(R.id.wheel3), 1);
		zone.findViewById(R.id.timebtn_ok).performClick();
		assertEquals("smsto:555 111111#38#05#3#1#", send(settings));
		assertEquals("smsto:555 111111#99#Gate open#", ok(settings, row(settings, 11), "Gate open"));
		// Row 2 opens no dialog of its own; it goes straight to the send confirmation and sends
		// the announcement command with no text.
		row(settings, 2);
		assertEquals("smsto:555 111111#99##", send(settings));

		AlertDialog siren = row(settings, 5);
		// Cancel closes the siren dialog without sending; then set_down, set_up and back are
		// pressed, and back finishes the menu.
		siren.findViewById(R.id.timebtn_cancel).performClick();
		assertFalse(siren.isShowing());
		settings.findViewById(R.id.set_down).performClick();
		settings.findViewById(R.id.set_up).performClick();
		settings.findViewById(R.id.set_back_btn).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void everyWheelRowSendsItsOwnCommand() {
		host("M2G", "555", "111111", "222222");
		host("M3X", "556", "333333", null);
		// Each row is model, row position, phone and expected text; pressing OK without dragging
		// sends the wheels' starting values. The two hosts have different phones and codes, so
		// each text shows which model's menu sent it.
		String[] table = { "M2G 7 555 111111#06*1*0#", "M2G 8 555 111111#41*00#", "M2G 9 555 111111#42*00#",
				"M2G 10 555 111111#43*00#", "M2G 11 555 111111#00*0#", "M2G 14 555 111111#01*1#",
				"M2G 15 555 111111#40*00#", "M3X 3 556 333333#95#1#", "M3X 6 556 333333#11#1#",
				"M3X 7 556 333333#44#00#", "M3X 9 556 333333#45#00#" };
		for (String row : table) {
			String[] cells = row.split(" ");
			// The M2G menu opens from home_set_query_btn, the M3X menu from set_drelay_btn.
			Activity settings = settings(cells[0], cells[0].equals("M2G") ? R.id.home_set_query_btn : R.id.set_drelay_btn);
			row(settings, Integer.parseInt(cells[1])).findViewById(R.id.timebtn_ok).performClick();
			assertEquals(row, "smsto:" + cells[2] + " " + cells[3], send(settings));
		}
	}

	@Test
	public void codeAndTextDialogsRefuseWrongLengthsWithTheirToasts() {
		host("M2G", "555", "111111", "222222");
		host("M3X", "556", "111111", null);
		// Each case is model, row, typed text and the toast it must give: the 6-digit code rows
		// refuse 5 and 7 digits, and the text rows refuse an empty entry.
		Object[][] cases = { { "M2G", 2, "12345", R.string.hint_codes6 },
				{ "M2G", 3, "1234567", R.string.hint_codes6 }, { "M2G", 5, "", R.string.rf_code_hint2 },
				{ "M3X", 10, "12345", R.string.hint_codes6 }, { "M3X", 11, "", R.string.hint } };
		for (Object[] c : cases) {
			Activity settings = settings((String) c[0], c[0].equals("M2G") ? R.id.home_set_query_btn : R.id.set_drelay_btn);
			AlertDialog dialog = row(settings, (Integer) c[1]);
			((EditText) dialog.findViewById(R.id.pw_et)).setText((String) c[2]);
			dialog.findViewById(R.id.pwbtn_ok).performClick();
			assertEquals(settings.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
			// A refused entry keeps the same dialog showing, opens no new one and leaves the
			// stored codes unchanged.
			assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(dialog.isShowing());
		}
		assertEquals("111111 222222", user("M2G", "1"));
	}

	@Test
	public void aNewSCodeGoesToTheModelAndTheConfiguredUser() {
		host("M3X", "555", "111111", null);
		// insertUser adds a second user, id "2", which the preference then selects.
		db().insertUser(new UserInfo("M3X", "556", "444444", null));
		RuntimeEnvironment.getApplication().getSharedPreferences("M3X_SP", 0).edit().putString("selectItemID", "2").commit();
		Activity settings = settings("M3X", R.id.set_drelay_btn);
		// Row 10 changes code S: the command carries the old code 111111 and the new 777777.
		assertEquals("smsto:555 111111#31#777777#", ok(settings, row(settings, 10), "777777"));
		assertEquals("777777", db().queryModel(new ModelInfo("M3X")).getModelCodeS());
		// Only the model and the selected user get the new code; user 1 keeps 111111, and the next
		// command already starts with 777777.
		assertEquals("777777 null", user("M3X", "2"));
		assertEquals("111111 null", user("M3X", "1"));
		assertEquals("smsto:555 777777#99#x#", ok(settings, row(settings, 11), "x"));
	}

	@Test
	public void systemQueryUsesCodeCOnM2GAndAsksTheSignalOnM3X() {
		host("M2G", "555", "111111", "222222");
		host("M3X", "556", "333333", null);
		Activity query = screen("M2G", R.id.home_set_query_btn, 0);
		// M2G's query screen, opened from row 0, sends with code C 222222 rather than code S.
		assertEquals("smsto:555 222222#101#", click(query, R.id.queryimei));
		assertEquals("smsto:555 222222#100#", click(query, R.id.querystatus));

		// On M3X the query_crealy_btn opens the query screen directly, and its status button is
		// labelled as a signal query.
		query = settings("M3X", R.id.query_crealy_btn);
		assertEquals(query.getString(R.string.querysignal), ((Button) query.findViewById(R.id.querystatus)).getText());
		assertEquals("smsto:556 333333#32##", click(query, R.id.querystatus));
		assertEquals("smsto:556 333333#50##", click(query, R.id.queryphone));
		query.findViewById(R.id.querybacbtn).performClick();
		assertTrue(query.isFinishing());
	}

	@Test
	public void aTelSlotIsSentAndKeptForTheSelectedUser() {
		host("M3X", "555", "111111", null);
		// Slots are kept per selected user: with id "2" selected they go to the file
		// "M3X_TEL_SMS2".
		RuntimeEnvironment.getApplication().getSharedPreferences("M3X_SP", 0).edit().putString("selectItemID", "2").commit();
		Activity slots = screen("M3X", R.id.set_drelay_btn, 4);
		((EditText) slots.findViewById(R.id.phone3)).setText("5551234");
		// A sent TEL slot switches its button to the tel_p picture.
		assertEquals("smsto:555 111111#53#5551234#", click(slots, R.id.tel3));
		assertEquals(R.drawable.tel_p, background((Button) slots.findViewById(R.id.tel3)));

		// Reopening the screen restores slot 3's phone and TEL state, while SMS slot 3 stays off.
		slots = screen("M3X", R.id.set_drelay_btn, 4);
		assertEquals("5551234", ((EditText) slots.findViewById(R.id.phone3)).getText().toString());
		assertEquals(R.drawable.tel_p, background((Button) slots.findViewById(R.id.tel3)));
		assertEquals(R.drawable.sms, background((Button) slots.findViewById(R.id.sms3)));
		assertEquals("5551234", RuntimeEnvironment.getApplication().getSharedPreferences("M3X_TEL_SMS2", 0).getString("phone3", null));
	}

	@Test
	public void telSmsSlotsAreKeptPerModelAndUser() {
		host("M2G", "555", "111111", "222222");
		Activity slots = screen("M2G", R.id.home_set_query_btn, 1);
		((EditText) slots.findViewById(R.id.phone1)).setText("5559");
		assertEquals("smsto:555 111111#51*1*5559#", click(slots, R.id.sms1));
		assertEquals(R.drawable.sms_p, background((Button) slots.findViewById(R.id.sms1)));
		((EditText) slots.findViewById(R.id.phone1)).setText("");
		assertEquals("smsto:555 111111#51*1*#", click(slots, R.id.sms1));
		assertEquals(R.drawable.sms, background((Button) slots.findViewById(R.id.sms1)));
		((EditText) slots.findViewById(R.id.phone2)).setText("5558");
		click(slots, R.id.tel2);
		// With nothing stored under selectItemID, M2G's slots are kept in "M2G_TEL_SMS1".
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("M2G_TEL_SMS1", 0).getBoolean("tel2", false));

		// Selecting user 3 switches to another file, so the reopened screen shows slot 2 empty and
		// its TEL button off.
		RuntimeEnvironment.getApplication().getSharedPreferences("M2G_SP", 0).edit().putString("selectItemID", "3").commit();
		slots = screen("M2G", R.id.home_set_query_btn, 1);
		assertEquals("", ((EditText) slots.findViewById(R.id.phone2)).getText().toString());
		assertEquals(R.drawable.tel, background((Button) slots.findViewById(R.id.tel2)));
		slots.findViewById(R.id.tel_smsbacbtn).performClick();
		assertTrue(slots.isFinishing());
	}

	@Test
	public void aZoneNameIsSentForTheZonePickedOnTheWheel() {
		host("M2G", "555", "111111", "222222");
		Activity zones = screen("M2G", R.id.home_set_query_btn, 13);
		// The zone picked on the wheel, not the typed name, gives the number in the command.
		drag(zones.findViewById(R.id.r_w_wheel), 2);
		((EditText) zones.findViewById(R.id.r_w_et)).setText("Door");
		assertEquals("smsto:555 111111#91*03*Door#", click(zones, R.id.r_w_okbtn));
	}

	@Test
	public void zoneSetsFollowTheTitleAndAnEmptyNameGivesItsToast() {
		host("M3X", "555", "111111", null);
		Activity zones = screen("M3X", R.id.set_drelay_btn, 1);
		// An empty name is refused with the rwhint toast before anything is sent.
		drag(zones.findViewById(R.id.r_w_wheel), -1);
		zones.findViewById(R.id.r_w_okbtn).performClick();
		assertEquals(zones.getString(R.string.rwhint), ShadowToast.getTextOfLatestToast());
		((EditText) zones.findViewById(R.id.r_w_et)).setText("Garage");
		// The row that opened the screen gives the command number: 39 here on M3X, 90 and 92 for
		// M2G's rows 12 and 4.
		assertEquals("smsto:555 111111#39#99#Garage#", click(zones, R.id.r_w_okbtn));

		host("M2G", "556", "111111", "222222");
		zones = screen("M2G", R.id.home_set_query_btn, 12);
		drag(zones.findViewById(R.id.r_w_wheel), 5);
		((EditText) zones.findViewById(R.id.r_w_et)).setText("Hall");
		assertEquals("smsto:556 111111#90*02*Hall#", click(zones, R.id.r_w_okbtn));
		zones = screen("M2G", R.id.home_set_query_btn, 4);
		drag(zones.findViewById(R.id.r_w_wheel), 20);
		((EditText) zones.findViewById(R.id.r_w_et)).setText("Tag");
		assertEquals("smsto:556 111111#92*10*Tag#", click(zones, R.id.r_w_okbtn));
		zones.findViewById(R.id.r_w_bacbtn).performClick();
		assertTrue(zones.isFinishing());
	}

	@Test
	public void clearCodesSendsItsThreeCommands() {
		host("M3X", "555", "111111", null);
		Activity clear = screen("M3X", R.id.set_drelay_btn, 0);
		// Each of the three buttons sends the same command with its own option.
		assertEquals("smsto:555 111111#36#1#", click(clear, R.id.del_all_zone));
		assertEquals("smsto:555 111111#36#2#", click(clear, R.id.del_all_romote));
		assertEquals("smsto:555 111111#36#0#", click(clear, R.id.Fac_reset));
		clear.findViewById(R.id.delbacbtn).performClick();
		assertTrue(clear.isFinishing());
	}
}
