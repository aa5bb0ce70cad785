/*
 * Hands a phone number and message text to the device's messaging app for one Activity. sendSMSTo
 * asks the user to confirm and, on the positive button, calls sendsms, which checks its inputs
 * before sendSmsWithBody fires the intent, so the text is only prefilled and the user still sends
 * it.
 */
package com.peldato.wolfguard.SMSUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.peldato.wolfguard.R;

import java.util.ArrayList;

public class SMSUtil {
	
	private ArrayList<Runnable> runnables;
	private Activity mContext;

	public SMSUtil(Activity mContext) {
		this.mContext = mContext;
	}

	public Context getContext() {
		return mContext;
	}

	public void sendsms(final String phoneNumber,final String body) {
		Log.e("ddd", "sendSMS: "+body);
		// 检测要发送短信的消息是否完整，为空则取消发送
		if (phoneNumber == null) {
			Toast.makeText(mContext, mContext.getString(R.string.empty_phone), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (body==null) {
			Toast.makeText(mContext, mContext.getString(R.string.empty_body), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		sendSmsWithBody(getContext(), phoneNumber, body);

	}

	/**
	 * 弹出确认对话框，确认后发送短信
	 * 
	 * @param phoneNumber
	 * @param body
	 */
	public void sendSMSTo(final String phoneNumber, final String body) {

		// Passing null as the cancel listener just dismisses the dialog without sending.
		new AlertDialog.Builder(mContext)
				.setMessage(mContext.getString(R.string.confirm_send_or_not))
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								sendsms(phoneNumber, body);

							}
						}).show();

	}

	/**
	 * 调用手机短信
	 * 
	 * @param context
	 * @param phoneNumber
	 * @param smsBody
	 */
	private static void sendSmsWithBody(Context context, String phoneNumber,
			String smsBody) {
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		// The smsto: scheme makes the messaging app open with that recipient, and the sms_body
		// extra prefills the message text.
		smsIntent.setData(Uri.parse("smsto:" + phoneNumber));
		smsIntent.putExtra("sms_body", smsBody);
		context.startActivity(smsIntent);
	}

}
