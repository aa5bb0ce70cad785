/*
 * Sends a text message through the default SmsManager and reports its outcome to the user through
 * a progress dialog and toasts. sendSMSTo builds broadcast PendingIntents for the sent and
 * delivered actions, hands them to SmsManager, then shows a dialog and stores it in
 * progressDialog. The two receivers share that field: on any result broadcast they dismiss the
 * dialog if it is showing and toast success or failure by result code. The class never registers
 * the receivers itself; callers get them through the getters.
 */
package com.peldato.SMSUtil;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.peldato.wolfguard.R;

import java.util.ArrayList;

public class SMSUtil
{
    //SMS事件结果返回CallBack
    private BroadcastReceiver receiver;
    /**
     * Second receiver whose handling is the same as receiver's: it dismisses the shared dialog and
     * chooses the toast by result code.
     */
    private BroadcastReceiver sendMessage;

    //提示框
    private ProgressDialog progressDialog = null;

    //Context
    private Context mContext;

    //SMS事件标记
    public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";//短信发出
    /**
     * Action strings of the broadcasts fired by the PendingIntents built in sendSMSTo; a receiver
     * sees them only if it is registered with a filter for these actions.
     */
    public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";//短信电信商已经收到

    /**
     * 构造函数
     *
     * @param context Context
     */
    public SMSUtil(Context context)
    {
        mContext = context;
        //BroadcastReceiver监听发送是否成功
         /*
         * 短信发送返回
         */
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // progressDialog is null until the first send, and a multipart send can produce
                // several broadcasts, so the dismiss happens only while the dialog is still
                // showing.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Only Activity.RESULT_OK counts as success; every other result code falls to the
                // failure toast.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(mContext, R.string.SMSRecv, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mContext, R.string.SMSSentF, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };


	    sendMessage = new BroadcastReceiver() {

	        @Override
	        public void onReceive(Context context, Intent intent) {

	            if (progressDialog != null && progressDialog.isShowing())
	            {
	                progressDialog.dismiss();
	            }
	            switch (getResultCode())
	            {
	                case Activity.RESULT_OK:
	                    Toast.makeText(mContext, R.string.SMSRecv, Toast.LENGTH_SHORT).show();
	                    break;
	                default:
	                    Toast.makeText(mContext, R.string.SMSSentF, Toast.LENGTH_SHORT).show();
	                    break;
	            }

	        }
	    };
    }

    /**
     * 获取BroadcastReceiver监听发送是否成功
     *
     * @return BroadcastReceiver
     */
    public BroadcastReceiver getReceiver()
    {
        return receiver;
    }

	public BroadcastReceiver getsendMessage()
	{
		return sendMessage;
	}

    /**
     * 发送短信
     *
     * @param phoneNumber 电话号码
     * @param message     信息内容
     */
    public void sendSMSTo(String phoneNumber, String message)
    {
        SmsManager sms = SmsManager.getDefault();
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // With request code 0 and flags 0, getBroadcast for the same action returns the existing
        // PendingIntent while one is still live, so repeated sends share it.
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);

        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);

        // 70 characters is the single-message limit for UCS-2 text. Longer text is split by
        // divideMessage and sent as one multipart message, each part with the same PendingIntents,
        // so one call can produce several result broadcasts.
        if (message.length() > 70)
        {
            ArrayList<String> msgs = sms.divideMessage(message);
            ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>();
            ArrayList<PendingIntent> deliverPIs = new ArrayList<PendingIntent>();
            // Adds the same PendingIntent once per part, so both lists match msgs in size as
            // sendMultipartTextMessage expects.
            for (String msg : msgs)
            {
                sentPIs.add(sentPI);
                deliverPIs.add(deliverPI);
            }
            sms.sendMultipartTextMessage(phoneNumber, null, msgs, sentPIs, deliverPIs);
        } else
        {
            sms.sendTextMessage(phoneNumber, null, message, sentPI, deliverPI);
        }

        // Shown after the send call returns, with arguments indeterminate=true and
        // cancelable=false, then made cancelable. Showing a dialog needs mContext to be able to
        // host one, such as an Activity.
        progressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.Loading), mContext.getString(R.string.Waitting), true, false);
        progressDialog.setCancelable(true);
    }
}
