/*
 * Lets the user name one zone of a model by SMS. onCreate reads the "title" and "MODEL" extras,
 * loads the model record through DBUtil, and fills the wheel with a zone list whose size depends
 * on which of four title strings matched: 10, 2, 16 or 99 entries. R_W_BtnClick, called from the
 * layout buttons, reads the typed name and the selected zone and sends the matching command, with
 * the model's stored code as prefix. The same title drives both steps, so onCreate must run before
 * any button is pressed.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldato.kankan.wheel.widget.ArrayWheelAdapter;
import com.peldato.kankan.wheel.widget.WheelView;
import com.peldato.wolfguard.SMSUtil.SMSUtil;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;

/**
 * 通过短信设置防区名称：RFID、有线、无线防区或短信防区
 */
public class RFIDWire extends Activity {

	private SMSUtil mSmsUtil = new SMSUtil(this);

	private String MODEL = null;
	private ModelInfo mModelInfo;
	private WheelView wheel;
	/**
	 * Title from the menu screen; compared with resource strings in onCreate and again on OK to
	 * choose the zone set and the command.
	 */
	private String choiceString = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.rfid_wire);   
		
		TextView tv=(TextView) findViewById(R.id.r_w_tv);
		Intent mIntent = getIntent();
		
		// 获得此界面传来的区域类型
		choiceString = mIntent.getStringExtra("title");
		tv.setText(choiceString);
		
		// 获得型号
		MODEL = mIntent.getStringExtra("MODEL");
		// 获得当前型号信息
		mModelInfo=new DBUtil(this).queryModel(new ModelInfo(MODEL));
		
		wheel=(WheelView) findViewById(R.id.r_w_wheel);
		
		String[] zones;
		// Titles are compared with localized resource strings, so the sender must pass exactly one
		// of these four texts.
		if (choiceString.equals(getString(R.string.m2gRFID_SMS))) {
			// M2G ID防区
			zones = new String[10];
			for (int j = 0; j < zones.length; j++) {
				// Index j is labelled j+1, e.g. index 0 shows "01", so the send step adds 1 back.
				zones[j] = getString(R.string.rf) + String.format(" %02d", j+1);
			}
		}
		else if (choiceString.equals(getString(R.string.m2gWire_SMS))) {
			// M2G 有线防区
			zones = new String[2];
			for (int j = 0; j < zones.length; j++) {
				zones[j] = getString(R.string.wire) + String.format(" %02d", j+1);
			}	
		}
		else if (choiceString.equals(getString(R.string.m2gWireless_SMS))) {
			// M2G 无线防区
			zones = new String[16];
			for (int j = 0; j < zones.length; j++) {
				zones[j] = getString(R.string.wireless) + String.format(" %02d", j+1);
			}
		}
		else if (choiceString.equals(getString(R.string.set_sms_con))) {
			// 设置短信防区 - 由用户输入16个字符，从1-99个防区中选取
			EditText et=(EditText) findViewById(R.id.r_w_et);
			et.setHint(R.string.alarm_info16);
			// Only this zone type sets a hint and caps the name at 16 characters.
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
			zones = new String[99];
			for (int j = 0; j < zones.length; j++) {
				zones[j] = getString(R.string.Zone) + String.format(" %02d", j+1);
			}
			// Only the 99-zone list wraps around when scrolled.
			wheel.setCyclic(true);
		}
		else{
			zones = null;
		}
		
		// 添加数据源
		wheel.setAdapter(new ArrayWheelAdapter<String>(zones));
	}
	
	
	
	public void R_W_BtnClick(View v) {
		switch (v.getId()) {
		case R.id.r_w_bacbtn:
			this.finish();
			break;
			
		case R.id.r_w_okbtn:
			EditText et=(EditText) findViewById(R.id.r_w_et);
			// 获取输入
			String name = et.getText().toString();
			// An empty name shows a toast and sends nothing.
			if (name.length() > 0) {
				// 获取滚轮当前选定的项(防区)
				int zone = wheel.getCurrentItem();
				// Each branch formats zone+1 as two digits, e.g. index 11 with name "door" on the
				// last branch gives the stored code followed by "#39#12#door#".
				if (choiceString.equals(getString(R.string.m2gRFID_SMS))) {
					// M2G ID防区 105#92*01*kaka#
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), String.format("%s#92*%02d*%s#", mModelInfo.getModelCodeS(),zone+1,name));
				}
				else if (choiceString.equals(getString(R.string.m2gWire_SMS))) {
					// M2G 有线防区 105#90*01*kaka#
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), String.format("%s#90*%02d*%s#", mModelInfo.getModelCodeS(),zone+1,name));
				}
				else if (choiceString.equals(getString(R.string.m2gWireless_SMS))) {
					// M2G 无线防区 105#91*01*kaka#
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), String.format("%s#91*%02d*%s#", mModelInfo.getModelCodeS(),zone+1,name));
				}
				else if (choiceString.equals(getString(R.string.set_sms_con))) {
					// 设置短信防区 39#防区号#防区名称
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#39#%02d#%s#", mModelInfo.getModelCodeS(),zone+1,name));
				}
			}
			else{
				Toast.makeText(this, R.string.rwhint, Toast.LENGTH_SHORT).show();
			}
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
