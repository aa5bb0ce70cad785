/*
 * Checks the app's first screens the way a user walks through them: the looping model gallery with
 * its name switcher, the setup form, the main screen's command buttons and the user list. Each
 * test seeds the database through host() or the setup form, builds each next activity from the
 * intent the previous one started, and reads results back from the database, the per-model shared
 * preferences, the latest toast or the text that reached the messaging app. The text switcher runs
 * under ShadowTextSwitcher in these tests.
 */
package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Model selection, setup, the main screen's commands and the user list.
 */
@Config(shadows = ShadowTextSwitcher.class)
public class FlowTest extends AppTest {

	/**
	 * Returns the started screen as ".ShortClassName MODEL", for example ".WGMain M2", so one
	 * assertEquals checks both the target and the model passed along; null when the screen started
	 * nothing.
	 */
	static String started(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("MODEL");
	}

	@Test
	public void selectionOpensSetupForANewModelAndTheMainScreenForASetUpOne() {
		host("M2", "555", "1234", null);
		WGModelSelection selection = Robolectric.setupActivity(WGModelSelection.class);
		Gallery gallery = selection.findViewById(R.id.gallery);
		// Only M2 is hosted, so M2G at position 13 has no phone yet and opens setup with isFirst,
		// while M2 at 16 opens its main screen; 13 and 16 reach the models that first() reaches at
		// 5 and 0, eight positions further on.
		gallery.performItemClick(null, 13, 13);
		Intent setup = shadowOf(selection).getNextStartedActivity();
		assertEquals(".WGModelEdit M2G", setup.getComponent().getShortClassName() + " " + setup.getStringExtra("MODEL"));
		assertTrue(setup.getBooleanExtra("isFirst", false));
		gallery.performItemClick(null, 16, 16);
		assertEquals(".WGMain M2", started(selection));
	}

	@Test
	public void nextAndPreviousStepThroughTheModelsInALoop() {
		WGModelSelection selection = Robolectric.setupActivity(WGModelSelection.class);
		TextSwitcher name = selection.findViewById(R.id.textSwitcher);
		// The switcher starts on M3X; one next step wraps to M2, and two previous steps from M2
		// land on M2K, so M2K comes just before M3X in the loop.
		assertEquals("M3X", ((TextView) name.getCurrentView()).getText());
		selection.findViewById(R.id.next).performClick();
		// Lets queued main-looper work run before the switcher's current view is read.
		idle();
		assertEquals("M2", ((TextView) name.getCurrentView()).getText());
		selection.findViewById(R.id.pri).performClick();
		selection.findViewById(R.id.pri).performClick();
		idle();
		assertEquals("M2K", ((TextView) name.getCurrentView()).getText());
		// The steps add up to one back, so the gallery's selection sits one below
		// Integer.MAX_VALUE / 2.
		assertEquals(Integer.MAX_VALUE / 2 - 1, ((Gallery) selection.findViewById(R.id.gallery)).getSelectedItemPosition());

		// A first back press only warns with the main_back toast and leaves the screen open.
		selection.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(selection.getString(R.string.main_back), ShadowToast.getTextOfLatestToast());
		assertFalse(selection.isFinishing());
	}

	static WGModelEdit edit(Intent intent) {
		return Robolectric.buildActivity(WGModelEdit.class, intent).setup().get();
	}

	/** Fills the setup form and saves; returns the toast it gave, or null when it saved. */
	static String save(WGModelEdit edit, String phone, String main, String add) {
		// Resetting makes the toast count and latest toast reflect this save alone, so save() can
		// be called again and again on one form.
		ShadowToast.reset();
		((EditText) edit.findViewById(R.id.phone_et)).setText(phone);
		((EditText) edit.findViewById(R.id.main_et)).setText(main);
		((EditText) edit.findViewById(R.id.add_et)).setText(add);
		edit.findViewById(R.id.save_btn).performClick();
		// A save that shows no toast must finish the form, and one that shows a toast must keep it
		// open.
		assertEquals(ShadowToast.shownToastCount() == 0, edit.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a model that is not set up yet on the selection screen: position 0 is M2, 7 is M3X. */
	static WGModelEdit first(int position) {
		// The tapped model must have no phone stored, so the tap starts setup, whose intent then
		// builds the form.
		WGModelSelection selection = Robolectric.setupActivity(WGModelSelection.class);
		((Gallery) selection.findViewById(R.id.gallery)).performItemClick(null, position, position);
		return edit(shadowOf(selection).getNextStartedActivity());
	}

	@Test
	public void firstSetupStoresTheHostAndOpensTheMainScreen() {
		WGModelEdit edit = first(2);
		// M2C at position 2 takes a 4-digit code and no add code; the save succeeds and goes on to
		// the main screen.
		assertNull(save(edit, "555", "1234", ""));
		assertEquals(".WGMain M2C", started(edit));
		ModelInfo model = db().queryModel(new ModelInfo("M2C"));
		assertEquals("555 1234", model.getModelPhone() + " " + model.getModelCodeS());
		// Saving also writes the model's first user row.
		assertEquals(1, db().queryModelList(new UserInfo("M2C")).size());
	}

	@Test
	public void setupChecksPhoneAndCodeLengthsAndStoresM2GCodesTheRightWayRound() {
		WGModelEdit edit = first(2);
		// The phone is checked first; M2C refuses a 6-digit code with hint_codes4, while M2 at
		// position 0 refuses a 4-digit one with hint_codes6.
		assertEquals(edit.getString(R.string.hint_phone), save(edit, "", "1234", ""));
		assertEquals(edit.getString(R.string.hint_codes4), save(edit, "555", "123456", ""));
		edit = first(0);
		assertEquals(edit.getString(R.string.hint_codes6), save(edit, "555", "1234", ""));

		edit = first(5);
		assertTrue(edit.findViewById(R.id.add_et).isShown());
		// M2G at position 5 shows the add field too; a short add code gives hint_codes6 and a
		// short main code gives hint_codes6_m2g.
		assertEquals(edit.getString(R.string.hint_codes6), save(edit, "555", "111111", "22"));
		assertEquals(edit.getString(R.string.hint_codes6_m2g), save(edit, "555", "11", "222222"));
		assertNull(save(edit, "555", "111111", "222222"));
		ModelInfo model = db().queryModel(new ModelInfo("M2G"));
		// The main field is stored as code C and the add field as code S, so 111111 in main and
		// 222222 in add come back as S 222222 and C 111111.
		assertEquals("S 222222 C 111111", "S " + model.getModelCodeS() + " C " + model.getModelCodeC());

		// Editing that user shows the codes swapped again
		Intent change = new Intent().putExtra("MODEL", "M2G").putExtra("isEdit", true).putExtra("selectItemID", "1");
		edit = edit(change);
		// Editing user 1 fills main with code C and add with code S; saving main 333333 and add
		// 444444 updates that user to S 444444 and C 333333 with the new phone.
		assertEquals("111111", ((EditText) edit.findViewById(R.id.main_et)).getText().toString());
		assertEquals("222222", ((EditText) edit.findViewById(R.id.add_et)).getText().toString());
		assertNull(save(edit, "556", "333333", "444444"));
		UserInfo user = db().queryUser(new UserInfo("M2G", "1"));
		assertEquals("556 444444 333333", user.getUserPhone() + " " + user.getUserlCodeS() + " " + user.getUserlCodeC());
	}

	@Test
	public void aConfirmedCommandGoesToTheMessagingApp() {
		host("M2", "555", "123456", null);
		WGMain main = open(WGMain.class, "M2");
		assertEquals("M2", ((TextView) main.findViewById(R.id.title_tv)).getText());
		// The confirmed arm command is the M2 code followed by its command text, 123456 + 1.
		assertEquals("smsto:555 1234561", click(main, R.id.arm_btn));
	}

	@Test
	public void eachModelSendsItsOwnCommandTexts() {
		// Each row names a model, then pairs of button name and expected text. Every model is
		// hosted with code S "S" and code C "C", so an expected text starting with C already holds
		// the code C part and any other text gets "S" in front; M2G's arm, for example, must send
		// "C#1#".
		String[] table = {
				"M2BX arm #1# disarm #2# query 3",
				"M2FX arm #1# disarm #2# query 3 imei #60# state #61#",
				"M2 arm 1 disarm 2 query 3 imei 6 state 5",
				"M2C arm 1 disarm 2 query 3",
				"M2E arm 1 disarm 2 set 3 relay 6 crelay 5",
				"M2G arm C#1# disarm C#2# relay C#6# crelay C#5#",
				"M3X arm #1#1# disarm #1#0# set #1#2#" };
		// ids and names run in parallel: names.indexOf finds a name's slot and ids gives its
		// button, so one button can carry different texts per model, as home_set_query_btn sends
		// S3 on M2E and S#1#2# on M3X.
		int[] ids = { R.id.arm_btn, R.id.disarm_btn, R.id.query_btn, R.id.drelay_imei_btn,
				R.id.crelay_state_btn, R.id.home_set_query_btn, R.id.set_drelay_btn, R.id.query_crealy_btn };
		List<String> names = Arrays.asList("arm", "disarm", "query", "imei", "state", "set", "relay", "crelay");
		for (String row : table) {
			String[] cells = row.split(" ");
			host(cells[0], "555", "S", "C");
			WGMain main = open(WGMain.class, cells[0]);
			for (int i = 1; i < cells.length; i += 2) {
				int id = ids[names.indexOf(cells[i])];
				String text = cells[i + 1].startsWith("C") ? cells[i + 1] : "S" + cells[i + 1];
				// The row is the failure message, so a failing assertion names the model whose
				// texts differ.
				assertEquals(row, "smsto:555 " + text, click(main, id));
			}
		}
		// These buttons open a screen instead of a send dialog: set on M2G, relay and crelay on
		// M3X.
		WGMain m2g = open(WGMain.class, "M2G");
		m2g.findViewById(R.id.home_set_query_btn).performClick();
		assertEquals(".M2GMain M2G", started(m2g));
		WGMain m3x = open(WGMain.class, "M3X");
		m3x.findViewById(R.id.set_drelay_btn).performClick();
		assertEquals(".M3XMain M3X", started(m3x));
		m3x.findViewById(R.id.query_crealy_btn).performClick();
		assertEquals(".SystemQuery M3X", started(m3x));
	}

	@Test
	public void cancelSendsNothingAndAMissingPhoneGivesItsToast() {
		host("M2", "555", "123456", null);
		WGMain main = open(WGMain.class, "M2");
		main.findViewById(R.id.arm_btn).performClick();
		// The negative button starts nothing, so press() returns null.
		assertNull(press(main, DialogInterface.BUTTON_NEGATIVE));

		WGMain unset = open(WGMain.class, "M2K");
		// M2K was never hosted, so the arm click reaches no messaging app and the screen toasts
		// empty_phone instead.
		assertNull(click(unset, R.id.arm_btn));
		assertEquals(unset.getString(R.string.empty_phone), ShadowToast.getTextOfLatestToast());
	}

	static WGUser users(WGMain main) {
		// The edit button starts the user list, built here from that intent so it gets what the
		// main screen passed.
		main.findViewById(R.id.edit_btn).performClick();
		return Robolectric.buildActivity(WGUser.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static String selected(String model) {
		// The selected user id is kept in the preferences file named model + "_SP" under
		// selectItemID; null when none was chosen.
		return RuntimeEnvironment.getApplication().getSharedPreferences(model + "_SP", 0).getString("selectItemID", null);
	}

	@Test
	public void usersAreAddedAndTheSelectedOneConfigured() {
		host("M2G", "555", "111111", "999999");
		WGMain main = open(WGMain.class, "M2G");
		WGUser users = users(main);
		users.findViewById(R.id.user_add).performClick();
		assertNull(save(edit(shadowOf(users).getNextStartedActivity()), "556", "888888", "222222"));
		// onResume is called again so the list reloads and shows the hosted user and the new one.
		users.onResume();
		ListView list = users.findViewById(R.id.user_lv);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second user, whose id the configure button stores as "2".
		list.performItemClick(null, 1, 1);
		users.findViewById(R.id.user_conf).performClick();
		assertTrue(users.isFinishing());
		assertEquals("2", selected("M2G"));
		// onResume makes the main screen pick up the newly selected user, so arm goes to 556 with
		// that user's code C 888888, typed in the main field.
		main.onResume();
		assertEquals("smsto:556 888888#1#", click(main, R.id.arm_btn));
	}

	@Test
	public void deletingTheLastUserSendsTheModelBackToSetup() {
		host("M3X", "555", "111111", null);
		WGMain main = open(WGMain.class, "M3X");
		WGUser users = users(main);
		// Configuring with no row picked keeps the list open.
		users.findViewById(R.id.user_conf).performClick();
		assertFalse(users.isFinishing());
		((ListView) users.findViewById(R.id.user_lv)).performItemClick(null, 0, 0);
		users.findViewById(R.id.user_conf).performClick();
		// Picking the only user stores id "1".
		assertEquals("1", selected("M3X"));

		users = users(main);
		((ListView) users.findViewById(R.id.user_lv)).performItemClick(null, 0, 0);
		// Deleting the last user empties the list and clears the model's phone.
		users.findViewById(R.id.user_del).performClick();
		assertEquals(0, ((ListView) users.findViewById(R.id.user_lv)).getAdapter().getCount());
		assertNull(db().queryModel(new ModelInfo("M3X")).getModelPhone());
		users.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back then closes the main screen too and starts setup for M3X with isFirst, and tapping
		// M3X on the selection screen again opens setup in first-time mode.
		assertTrue(main.isFinishing());
		Intent setup = shadowOf(users).getNextStartedActivity();
		assertEquals(".WGModelEdit M3X", setup.getComponent().getShortClassName() + " " + setup.getStringExtra("MODEL"));
		assertTrue(setup.getBooleanExtra("isFirst", false));
		assertTrue(first(7).isFirst);
	}
}
