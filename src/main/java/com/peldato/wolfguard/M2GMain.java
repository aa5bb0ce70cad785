/*
 * Shows a list of sixteen settings for the device stored under the MODEL extra and turns each
 * choice into an SMS sent to that device's phone number. Rows come from two parallel arrays of
 * icons and titles, and a row's position picks one of three paths: another activity started with
 * the MODEL extra, a text-entry dialog, or a dialog with one or two wheels. Both dialogs read
 * mModelInfo, loaded once in initView, to prefix each message with the S code, and the text dialog
 * also writes changed codes back to the database. Position numbers are shared by the row click
 * handler and both dialogs, so the row order must stay in step with all three switches.
 */
package com.peldato.wolfguard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldato.kankan.wheel.widget.ArrayWheelAdapter;
import com.peldato.kankan.wheel.widget.NumericWheelAdapter;
import com.peldato.kankan.wheel.widget.WheelView;
import com.peldato.wolfguard.SMSUtil.SMSUtil;
import com.peldato.wolfguard.adapter.ListViewAdapter;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M2GMain extends Activity {
	private SMSUtil mSmsUtil = new SMSUtil(this);
	private String MODEL = null;
	private ModelInfo mModelInfo;
	private ListView mListView;
	/**
	 * Each row maps "img" to a drawable id and "title" to a display string; the dialogs and
	 * RFIDWire read the title back by position.
	 */
	private List<Map<String, Object>> list_Main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_set);

		initView();
	}

	/**
	 * 初始化设置列表
	 */
	private void initView() {
		Intent intent = getIntent();
		MODEL = intent.getStringExtra("MODEL");
		DBUtil dbUtil = new DBUtil(this);
		mModelInfo = dbUtil.queryModel(new ModelInfo(MODEL));

		mListView = (ListView) findViewById(R.id.set_lv);

		// imgs and items are parallel: the loop below runs to items.length and indexes imgs with
		// the same i, so both arrays must keep the same length and order.
		Integer[] imgs = { R.drawable.system_check, R.drawable.tel_sms,
				R.drawable.m2gc_pw, R.drawable.s_pw, R.drawable.m2grfid_sms,
				R.drawable.m2grf_code, R.drawable.m2gsystem_time,
				R.drawable.m2gvoice_time, R.drawable.siren_time,
				R.drawable.exit_arm, R.drawable.enter_alarm,
				R.drawable.m2glanguage, R.drawable.m2gwire_sms,
				R.drawable.m2gwireless_sms, R.drawable.m2gvolume,
				R.drawable.m2galarm_circle };

		String[] items = { getString(R.string.System_check),
				getString(R.string.Tel_SMS), getString(R.string.m2gC_PW),
				getString(R.string.S_PW), getString(R.string.m2gRFID_SMS),
				getString(R.string.m2gRF_code), getString(R.string.m2gSystem_time),
				getString(R.string.m2gVoice_time),
				getString(R.string.Siren_time), getString(R.string.Exit_arm),
				getString(R.string.Enter_alarm), getString(R.string.m2gLanguage),
				getString(R.string.m2gWire_SMS),
				getString(R.string.m2gWireless_SMS),
				getString(R.string.m2gVolume),
				getString(R.string.m2gAlarm_circle) };

		list_Main = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < items.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", imgs[i]);
			map.put("title", items[i]);
			list_Main.add(map);
		}

		mListView.setAdapter(new ListViewAdapter(this, list_Main));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Cases are grouped by fall-through, so several positions share one action; every
				// position from 0 to 15 is handled.
				switch (position) {
				case 0:
					// 系统查询
					intent.setClass(getApplicationContext(), SystemQuery.class);
					intent.putExtra("MODEL", MODEL);
					startActivity(intent);
					break;
				case 1:
					// 主机TEL/SMS设置
					intent.setClass(getApplicationContext(), TELSMS.class);
					intent.putExtra("MODEL", MODEL);
					startActivity(intent);
					break;
				case 2:
					// 主机M2GC密码设置
				case 3:
					// 主机S密码设置
				case 5:
					// 主机RF Code编辑
					showTextEdit(position);
					break;
				case 6:
					// 系统时间
				case 7:
					// 语音播报
				case 8:
					// 警笛时间
				case 9:
					// 退出警模式
				case 10:
					// 进入警模式
				case 11:
					// 语种设置
				case 14:
					// 无线音量设置
				case 15:
					// 报警循环次数
					showTextWheel(position);
					break;
				case 4:
					// 主机RF ID/SMS设置
				case 12:
					// 有线短信模式
				case 13:
					// 无线短信模式
					intent.setClass(getApplicationContext(), RFIDWire.class);
					intent.putExtra("MODEL", MODEL);
					// The row title is passed on, so one activity serves positions 4, 12 and 13
					// and can tell them apart only by this title.
					intent.putExtra("title", (String) list_Main.get(position)
							.get("title"));
					startActivity(intent);
					break;
				default:
					break;
				}
			}

		});

	}

	/**
	 * 滚轮选择对话框
	 */
	@SuppressLint("NewApi")
	protected void showTextWheel(final int position) {
		// The dialog is shown before its window content is replaced, because showing an
		// AlertDialog installs its default content and would overwrite a view set earlier.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.time);
		// 标题
		TextView tv = (TextView) window.findViewById(R.id.time_tv);
		tv.setText((String) list_Main.get(position).get("title"));

		final WheelView wheel1 = (WheelView) window.findViewById(R.id.wheel1);
		final WheelView wheel2 = (WheelView) window.findViewById(R.id.wheel2);
		// wheel2 is made visible only for positions 6 and 7; for the rest its visibility is left
		// as the layout sets it, and the OK handler ignores its value.
		wheel1.setVisibleItems(3);
		wheel2.setVisibleItems(3);

		switch (position) {
		case 6:
			// 系统时间设置
			wheel1.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
			wheel1.setLabel(getString(R.string.hours));
			wheel1.setCyclic(true);
			wheel2.setVisibility(View.VISIBLE);
			wheel2.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			wheel2.setLabel(getString(R.string.mins));
			wheel2.setCyclic(true);
			break;
		case 7:
			// 语音播报
			String s[] = new String[3];
			for (int i = 0; i < 3; i++) {
				s[i] = getString(R.string.Timing_message) + String.format(" %d", i + 1);
			}
			String s2[] = new String[] { getString(R.string.Off),
					getString(R.string.On) };
			// Width is a fixed 180 pixels instead of the layout default; position 11 does the same
			// with 100.
			wheel1.setLayoutParams(new LinearLayout.LayoutParams(180,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			wheel1.setAdapter(new ArrayWheelAdapter<String>(s));
			wheel2.setVisibility(View.VISIBLE);
			wheel2.setAdapter(new ArrayWheelAdapter<String>(s2));
			break;
		case 8:
			// 警笛时间
			wheel1.setAdapter(new NumericWheelAdapter(0, 30, "%02d"));
			wheel1.setLabel(getString(R.string.minutes));
			wheel1.setCyclic(true);
			break;
		case 9:
			// 退出警模式
		case 10:
			// 进入警模式
			wheel1.setAdapter(new NumericWheelAdapter(0, 99, "%02d"));
			wheel1.setLabel(getString(R.string.seconds));
			wheel1.setCyclic(true);
			break;
		case 11:
			// 语种设置
			String s1[] = new String[] { getString(R.string.English),
					getString(R.string.Chinese) };
			wheel1.setLayoutParams(new LinearLayout.LayoutParams(100,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			wheel1.setAdapter(new ArrayWheelAdapter<String>(s1));
			break;
		case 14:
			// 无线音量设置
			String s3[] = new String[] { getString(R.string.Low),
					getString(R.string.Mid), getString(R.string.High) };
			wheel1.setAdapter(new ArrayWheelAdapter<String>(s3));
			break;
		case 15:
			// 报警循环次数
			wheel1.setAdapter(new NumericWheelAdapter(0, 9));
			wheel1.setLabel(getString(R.string.times));
			wheel1.setCyclic(true);
			break;
		default:
			break;
		}

		// 确定按钮监听
		Button ok = (Button) window.findViewById(R.id.timebtn_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定请求
				int n1 = wheel1.getCurrentItem();
				int n2 = wheel2.getCurrentItem();
				switch (position) {
				case 6:
					// 系统时间
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#05*%02d%02d#",
									mModelInfo.getModelCodeS(), n1, n2));
					break;
				case 7:
					// 语音播报
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#06*%d*%d#",
									mModelInfo.getModelCodeS(), n1 + 1, n2));
					break;
				case 8:
					// 警笛时间
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#41*%02d#",
									mModelInfo.getModelCodeS(), n1));
					break;
				case 9:
					// 退出警模式
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#42*%02d#",
									mModelInfo.getModelCodeS(), n1));
					break;
				case 10:
					// 进入警模式
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#43*%02d#",
									mModelInfo.getModelCodeS(), n1));
					break;
				case 11:
					// 语种设置
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#00*%d#",
									mModelInfo.getModelCodeS(), n1));
					break;
				case 14:
					// 无线音量设置
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#01*%d#",
									mModelInfo.getModelCodeS(), n1 + 1));
					break;
				case 15:
					// 报警循环次数
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							String.format("%s#40*%02d#",
									mModelInfo.getModelCodeS(), n1));
					break;
				default:
					break;
				}
				// The dialog is closed after any position, including one with no matching case,
				// which sends nothing.
				dlg.cancel();
			}
		});

		// 取消按钮监听
		Button cancel = (Button) window.findViewById(R.id.timebtn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消请求
				dlg.cancel();
			}
		});
	}

	/**
	 * 密码输入
	 */
	protected void showTextEdit(final int position) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.pw);
		// Clearing this flag lets the EditText inside the dialog window bring up the soft
		// keyboard.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 标题
		TextView tv = (TextView) window.findViewById(R.id.pw_tv);
		tv.setText((String) list_Main.get(position).get("title"));
		// 编辑框
		final EditText et = (EditText) window.findViewById(R.id.pw_et);
		// For positions 2 and 3 the hint shows the currently stored code, so the user sees the
		// value being replaced.
		if (position == 2) {
			// M2GC 密码
			et.setHint(mModelInfo.getModelCodeC());
		} else if (position == 3) {
			// S密码
			et.setHint(mModelInfo.getModelCodeS());
		} else if (position == 5){
			// RF Code
			et.setHint(getString(R.string.rf_code_hint1));
			// RF code input accepts digits only, with at most 4 characters.
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		}

		// 确定按钮监听
		Button ok = (Button) window.findViewById(R.id.pwbtn_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定请求
				String pw = et.getText().toString();
				// Positions 2 and 3 need exactly 6 characters, and position 5 needs at least one;
				// on failure a toast is shown and the dialog stays open.
				if (pw.length() != 6 && (position == 2 || position == 3)) {
					Toast.makeText(
							getApplicationContext(),
							R.string.hint_codes6,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (position == 5 && pw.length() <= 0) {
					Toast.makeText(
							getApplicationContext(),
							R.string.rf_code_hint2,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The SMS is built before the record is changed, so the message always carries the
				// S code that was stored before this change.
				if (position == 2) {
					// 输入M2GC新密码
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							mModelInfo.getModelCodeS() + "#30*" + pw + "#");
					// 保存修改了的密码
					DBUtil dbUtil= new DBUtil(M2GMain.this);
					mModelInfo.setModelCodeC(pw);
					dbUtil.updateModel(mModelInfo); 
					// The user row is rewritten with the selectItemID from the "M2G_SP"
					// preferences, or "1" if unset, plus the updated phone and codes.
					SharedPreferences sp = getSharedPreferences("M2G_SP",
							MODE_PRIVATE);
					dbUtil.updateUser(new UserInfo(MODEL, sp.getString(
							"selectItemID", "1"), mModelInfo.getModelPhone(),
							mModelInfo.getModelCodeS(), mModelInfo
									.getModelCodeC()));

				} else if (position == 3) {
					// 输入S新密码
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							mModelInfo.getModelCodeS() + "#31*" + pw + "#");
					// Here the new S code is saved only after sending, so the device receives the
					// old S code as prefix and the new one after "#31*".
					DBUtil dbUtilx= new DBUtil(M2GMain.this);
					// 保存修改了的密码
					mModelInfo.setModelCodeS(pw);
					dbUtilx.updateModel(mModelInfo);
					SharedPreferences spx = getSharedPreferences("M2G_SP",
							MODE_PRIVATE);
					dbUtilx.updateUser(new UserInfo(MODEL, spx.getString(
							"selectItemID", "1"), mModelInfo.getModelPhone(),
							mModelInfo.getModelCodeS(), mModelInfo
									.getModelCodeC()));
				} else if (position == 5){
					// 主机RFCode编码调阅
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),
							mModelInfo.getModelCodeS() + "#45*" + pw + "#");
				}
				// Reached only after a valid entry has been sent, and saved for positions 2 and 3.
				dlg.cancel();
			}
		});

		// 取消按钮监听
		Button cancel = (Button) window.findViewById(R.id.pwbtn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消请求
				dlg.cancel();
			}
		});

	}

	/**
	 * 主机设置按钮监听
	 */
	public void SetBtnClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.set_back_btn:
			finish();
			break;
		case R.id.set_up:
			// 向上滚动
			mListView.smoothScrollToPosition(mListView.getFirstVisiblePosition() - 1);
			break;
		case R.id.set_down:
			// 向下滚动
			mListView.smoothScrollToPosition(mListView.getLastVisiblePosition() + 1);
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
