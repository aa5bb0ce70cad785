package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.peldato.SMSUtil.SMSUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The other version's SMSUtil sends through SmsManager and, once the caller registers its
 * receiver, closes its waiting dialog and toasts the result.
 */
public class OtherSmsTest extends AppTest {

	@Test
	public void sendsThroughSmsManagerAndToastsTheResult() throws Exception {
		Activity caller = Robolectric.setupActivity(Activity.class);
		SMSUtil sms = new SMSUtil(caller);
		caller.registerReceiver(sms.getReceiver(), new IntentFilter(SMSUtil.SENT_SMS_ACTION));
		ShadowSmsManager manager = shadowOf(SmsManager.getDefault());
		// The phone has a SIM: divideMessage asks the default manager for its subscription
		ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);

		sms.sendSMSTo("555", "111111#1#");
		assertEquals("555 111111#1#", manager.getLastSentTextMessageParams().getDestinationAddress() + " "
				+ manager.getLastSentTextMessageParams().getText());
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		manager.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		idle();
		assertFalse(waiting.isShowing());
		assertEquals(caller.getString(R.string.SMSRecv), ShadowToast.getTextOfLatestToast());

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			longText.append("zone ").append(i).append(' ');
		}
		sms.sendSMSTo("555", longText.toString());
		// One multipart message, whose parts join back into the text
		List<String> parts = manager.getLastSentMultipartTextMessageParams().getParts();
		assertTrue(parts.size() > 1 && String.join("", parts).equals(longText.toString()));
		manager.getLastSentMultipartTextMessageParams().getSentIntents().get(0).send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		idle();
		assertEquals(caller.getString(R.string.SMSSentF), ShadowToast.getTextOfLatestToast());
	}
}
