/*
 * Loads the stored record for the model named by the MODEL extra. Three buttons each send that
 * record's phone number an SMS made of its S code plus a fixed suffix, and a fourth button closes
 * the screen.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldato.wolfguard.SMSUtil.SMSUtil;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;

public class DelCodeInfo extends Activity {
	private SMSUtil mSmsUtil = new SMSUtil(this);
	private String MODEL = null;
	private ModelInfo mModelInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.del_code_info);

		Intent intent = getIntent();
		MODEL = intent.getStringExtra("MODEL");
		DBUtil dbUtil = new DBUtil(this);
		// The record is read only here, and each send button reads its phone number and S code
		// from it, so every click depends on this lookup having found a record.
		mModelInfo = dbUtil.queryModel(new ModelInfo(MODEL));
	}

	/**
	 * 清码界面按钮监听
	 */
	public void DelBtnClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.delbacbtn:
			finish();
			break;
		case R.id.del_all_zone:
			// Only the final number differs between the three messages: 1 for del_all_zone, 2 for
			// del_all_romote and 0 for Fac_reset.
			mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
					mModelInfo.getModelCodeS() + "#36#1#");
			break;
		case R.id.del_all_romote:
			mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
					mModelInfo.getModelCodeS() + "#36#2#");
			break;
		case R.id.Fac_reset:
			mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
					mModelInfo.getModelCodeS() + "#36#0#");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
