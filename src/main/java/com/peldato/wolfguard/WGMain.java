/*
 * Main control screen for one device model. initView loads the model record, titles the screen and
 * layers one of four model-specific layouts over the base layout. It then restyles some buttons
 * for M2FX, M2E, M2K and M2G. mainBtnClick turns each button into an SMS command, formed as a
 * model code plus a suffix, sent to the device's phone. For M2G and M3X some buttons open
 * sub-screens instead. onResume re-reads the record so that later commands use the current number
 * and codes.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldato.wolfguard.SMSUtil.SMSUtil;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;

/**
 * WGMain为主界面，根据不同产品显示对应主界面 M2BX M2FX M2C M2K M2E M2
 */
public class WGMain extends Activity {

	private String MODEL;
	private ModelInfo mModelInfo;

	private SMSUtil mSmsUtil = new SMSUtil(WGMain.this);
	/**
	 * Holds the most recently created instance; it is assigned in onCreate and never cleared here.
	 */
	static Activity WGMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wgmain);
		WGMain = this;
		initView();
	}

	private void initView() {

		MODEL = getIntent().getStringExtra("MODEL");
		DBUtil mDBUtil = new DBUtil(WGMain.this);
		mModelInfo = mDBUtil.queryModel(new ModelInfo(MODEL));

		((TextView) findViewById(R.id.title_tv)).setText(MODEL);

		// 通过不同产品型号添加不同主界面布局
		LayoutInflater mInflater = LayoutInflater.from(this);
		// M2BX
		if (MODEL.equals(getString(R.string.M2BX))) {
			// addContentView adds the inflated layout on top of the wgmain content instead of
			// replacing it, so findViewById searches both.
			View main_bx_Layout = mInflater.inflate(R.layout.wgmain_2, null);
			addContentView(main_bx_Layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// M2C
		} else if (MODEL.equals(getString(R.string.M2C))) {
			View main_c_Layout = mInflater.inflate(R.layout.wgmain_3, null);
			addContentView(main_c_Layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		} else if (MODEL.equals(getString(R.string.M2))
				|| MODEL.equals(getString(R.string.M2FX))) {
			View main_2_Layout = mInflater.inflate(R.layout.wgmain_4, null);
			addContentView(main_2_Layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			// Every model not matched above falls here, including M2E, M2K, M2G and M3X.
			View main_5_Layout = mInflater.inflate(R.layout.wgmain_5, null);
			addContentView(main_5_Layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}

		// M2FX，显示IMEI与查询继电器
		if (MODEL.equals(getString(R.string.M2FX))) {
			((Button) findViewById(R.id.drelay_imei_btn))
					.setBackgroundResource(R.drawable.q_imei4_sel);
			((Button) findViewById(R.id.crelay_state_btn))
					.setBackgroundResource(R.drawable.query4_sel);
			// M2E、M2K或M2G
		} else if (MODEL.equals(getString(R.string.M2E))
				|| MODEL.equals(getString(R.string.M2K))
				|| MODEL.equals(getString(R.string.M2G))) {
			// These models take the wgmain_5 branch above, so the buttons are looked up in that
			// layout or the base one.
			Button set_btn = (Button) findViewById(R.id.home_set_query_btn);// 布防/查询
			Button drelay_btn = (Button) findViewById(R.id.set_drelay_btn);// 驱动继电器
			Button crelay_btn = (Button) findViewById(R.id.query_crealy_btn);// 查继器
			if (MODEL.equals(getString(R.string.M2E))
					|| MODEL.equals(getString(R.string.M2K))) {
				set_btn.setBackgroundResource(R.drawable.query50_sel);// 查询
			} else if (MODEL.equals(getString(R.string.M2G))) {
				set_btn.setBackgroundResource(R.drawable.set50_sel);
			}
			drelay_btn.setBackgroundResource(R.drawable.drelay5_sel);
			crelay_btn.setBackgroundResource(R.drawable.crelay5_sel);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every resume, so changes to the stored model row made while another screen
		// was in front reach the next click.
		mModelInfo = new DBUtil(WGMain.this).queryModel(new ModelInfo(MODEL));
	}

	public void mainBtnClick(View v) {
		switch (v.getId()) {
		// Most models send the S code plus "3" (S code "1234" gives "12343"). M3X sends "#1#2#",
		// and M2G opens M2GMain with the model instead of sending anything.
		case R.id.home_set_query_btn:
			// 查询
			if (MODEL.equals(getString(R.string.M3X))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#1#2#");
			} else if (MODEL.equals(getString(R.string.M2G))) {
				Intent mIntent = new Intent(this, M2GMain.class);
				mIntent.putExtra("MODEL", MODEL);
				startActivity(mIntent);
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "3");
			break;
		case R.id.query_btn:
			// 查询
			mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
					mModelInfo.getModelCodeS() + "3");
			break;
		// The M2FX and M2G tests here compare the stored record's name, not MODEL. The fallback
		// sends the S code plus "2".
		case R.id.disarm_btn:
			// 撤防
			if (MODEL.equals(getString(R.string.M2BX))
					|| mModelInfo.getModelName().equals(
							getString(R.string.M2FX))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#2#");
			} else if (mModelInfo.getModelName().equals(getString(R.string.M2G))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeC() + "#2#");
			} else if (MODEL.equals(getString(R.string.M3X))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#1#0#");
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "2");
			break;
		// The arm command follows the same model split as disarm, with "1" in place of "2".
		case R.id.arm_btn:
			// 布防
			if (MODEL.equals(getString(R.string.M2BX))
					|| MODEL.equals(getString(R.string.M2FX))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#1#");
			} else if (MODEL.equals(getString(R.string.M2G))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeC() + "#1#");
			} else if (MODEL.equals(getString(R.string.M3X))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#1#1#");
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "1");
			break;
		// M3X opens M3XMain for relay control. M2G sends the C code with "#6#", and other models
		// send the S code plus "6".
		case R.id.set_drelay_btn:
			// 驱动继电器
			if (MODEL.equals(getString(R.string.M3X))) {
				Intent mIntent = new Intent(this, M3XMain.class);
				mIntent.putExtra("MODEL", MODEL);
				startActivity(mIntent);
			} else if (MODEL.equals(getString(R.string.M2G))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeC() + "#6#");
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "6");
			break;
		// On M2 this button sends the relay command "6". Other models, such as M2FX where it is
		// styled as an IMEI query, send "#60#".
		case R.id.drelay_imei_btn:
			if (MODEL.equals(getString(R.string.M2))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "6");
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#60#");
			break;
		// M3X opens SystemQuery with the model, M2G sends "#5#" after the C code, and the rest
		// send the S code plus "5".
		case R.id.query_crealy_btn:
			if (MODEL.equals(getString(R.string.M3X))) {
				Intent itent = new Intent(getApplicationContext(),
						SystemQuery.class);
				itent.putExtra("MODEL", MODEL);
				startActivity(itent);
			} else if (MODEL.equals(getString(R.string.M2G))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeC() + "#5#");
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "5");
			break;
		// M2 sends "5" and other models send "#61#".
		case R.id.crelay_state_btn:
			// 继电器状态
			if (MODEL.equals(getString(R.string.M2))) {
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "5");
			} else
				mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
						mModelInfo.getModelCodeS() + "#61#");
			break;
		case R.id.edit_btn:
			Intent mIntent = new Intent();
			mIntent.setClass(this, WGUser.class);
			// Passes the record's model name rather than MODEL, with request code 100.
			mIntent.putExtra("MODEL", mModelInfo.getModelName());
			startActivityForResult(mIntent, 100);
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
