/*
 * Builds a settings menu for one alarm model and turns each menu choice into an SMS command sent
 * to that model's phone, or into another settings screen. initView reads the "MODEL" extra, loads
 * the model's stored record through DBUtil, and fills a ListView with twelve icon-and-title rows.
 * The item click listener switches on the row position: position 2 sends an SMS at once, positions
 * 0, 1 and 4 start DelCodeInfo, RFIDWire or TELSMS with the model passed along, positions 3 and 5
 * to 9 open showTextWheel, and positions 10 and 11 open showTextEdit. Every SMS body starts with
 * the code held in mModelInfo, so that record must be loaded before any click is handled.
 */
package com.peldato.wolfguard;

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

public class M3XMain extends Activity { 
    // WolfGuard-M3X设置菜单
  
	private SMSUtil mSmsUtil = new SMSUtil(M3XMain.this);

	/**
	 * Model name taken from the intent extra "MODEL"; it is passed on unchanged to child screens
	 * and used to look up mModelInfo.
	 */
	private String MODEL = null;
	private ListView mListView;  // ListView
	/**
	 * Each row maps "img" to a drawable id and "title" to a string; a row's index is the click
	 * position that every switch in this class relies on.
	 */
	private List<Map<String, Object>> list_Main;  // ListView的数据源
	/**
	 * Supplies the destination phone number and the code that prefixes every SMS; showTextEdit
	 * replaces its code after a successful change.
	 */
	private ModelInfo mModelInfo;	// 当前型号信息
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.main_set);   		
		
		initView();
	}
	
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		Intent mIntent = getIntent();
		// 获得型号后，从数据库获得当前型号信息
		MODEL = mIntent.getStringExtra("MODEL");
		// queryModel gets a ModelInfo holding only the model name and returns the stored record
		// that later clicks read from.
		mModelInfo=new DBUtil(this).queryModel(new ModelInfo(MODEL));
		
		mListView = (ListView) findViewById(R.id.set_lv);
		TextView tv = (TextView) findViewById(R.id.set_title_tv);
		tv.setText(MODEL);
		
		// 菜单项 - 图片
		Integer[] img = {R.drawable.del_code_info,
				R.drawable.set_sms_con, R.drawable.del_sms_pub, R.drawable.wire_zone_type,
				R.drawable.tel_sms, R.drawable.siren_time, R.drawable.fun_set, 
				R.drawable.exit_arm,R.drawable.def_zone_set, R.drawable.enter_alarm, 
				R.drawable.m2gc_pw,R.drawable.set_sms_pub,
		};
		
		// 菜单项 - 标题
		String[] title = {getString(R.string.del_code_info),
				getString(R.string.set_sms_con), getString(R.string.del_sms_pub),
				getString(R.string.wire_zone_type), getString(R.string.Tel_SMS),
				getString(R.string.Siren_time),	getString(R.string.fun_set), getString(R.string.Exit_arm),
				getString(R.string.def_zone_set), getString(R.string.Enter_alarm), 
				getString(R.string.S_PW), getString(R.string.set_sms_pub), 
		};
		
		// 将资源添加进ArrayList
		list_Main = new ArrayList<Map<String, Object>>();
		// img and title are parallel arrays of twelve entries each; reordering one breaks the
		// icon-title pairing, and reordering both shifts the positions the switches expect.
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", img[i]);
			map.put("title", title[i]);
			list_Main.add(map);
		}
		
		
		// The same list_Main instance stays in use afterwards, since both dialogs read their
		// titles from it by position.
		mListView.setAdapter(new ListViewAdapter(M3XMain.this, list_Main));
		
		// 设置ListView中的监听器
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position:ListView中的位置
				Intent intent = new Intent();
				switch (position) {
				
				case 0: // 删除识别码
					intent.setClass(getApplicationContext(), DelCodeInfo.class);
					intent.putExtra("MODEL", MODEL);
					startActivity(intent);
					break;
					
				case 1: // 设置短信防区
					intent.setClass(getApplicationContext(), RFIDWire.class);
					intent.putExtra("MODEL", MODEL);
					// RFIDWire compares this title against resource strings to choose its zone
					// list and SMS command.
					intent.putExtra("title", (String) list_Main.get(position).get("title"));
					startActivity(intent);
					break;
					
				case 2: // 删除短信公告
					// Sent with no dialog or confirmation: the stored code followed by "#99##".
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), String.format("%s#99##",mModelInfo.getModelCodeS()));
					break;
				
				case 3: // 有线防区类型 - 需要弹窗
				case 5: // 设置警笛时限
				case 6: // 功能设置
				case 7: // 退出布防延时
				case 8: // 设置防区功能参数
				case 9: // 进入报警延时
					// showTextWheel switches on the same position both to fill its wheels and, on
					// OK, to pick the command.
					showTextWheel(position);
					break;

				case 4: // 电话和短信设置
					intent.setClass(getApplicationContext(), TELSMS.class);
					intent.putExtra("MODEL", MODEL);
					startActivity(intent);
					break;
					
				case 10: // 设置短信密码 和 发送短信公告
				case 11: // 设置短信密码 和 发送短信公告
					showTextEdit(position);
					break;

				default:
					break;
				}
			}
		});
		

	}
	
	
	
	/**
	 * 滚轮弹窗，分别有有线防区类型， 设置警笛时限， 功能设置， 退出布防延时， 设置防区功能参数， 进入报警延时
	 * @param position
	 */
	protected void showTextWheel(final int position) {
		// The dialog is shown before its content is set, so the findViewById calls below search
		// the R.layout.time view placed into its window.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.time);
		
		TextView tv=(TextView) window.findViewById(R.id.time_tv);
		tv.setText((String)list_Main.get(position).get("title"));
		
		
		final WheelView wheel1 = (WheelView) window.findViewById(R.id.wheel1);
		final WheelView wheel2 = (WheelView) window.findViewById(R.id.wheel2);
		final WheelView wheel3 = (WheelView) window.findViewById(R.id.wheel3);
		
		wheel1.setVisibleItems(3);
		wheel2.setVisibleItems(3);
		wheel3.setVisibleItems(3);
		
		// wheel1 holds the main choice in every case; wheel2 and wheel3 are made visible only for
		// position 8, which needs three values.
		switch (position) {
		case 3: // 有线防区类型
			String[] str_Time0 = new String[] { 
					getString(R.string.Z1_97_NO), 
					getString(R.string.Z1_97_NC),
					getString(R.string.Z2_98_NO), 
					getString(R.string.Z2_98_NC), 
					getString(R.string.Z3_99_NO), 
					getString(R.string.Z3_99_NC), 
			};
			LinearLayout.LayoutParams lp_wheelview0 = new LinearLayout.LayoutParams(280, LinearLayout.LayoutParams.WRAP_CONTENT);
			wheel1.setLayoutParams(lp_wheelview0);
			wheel1.setAdapter(new ArrayWheelAdapter<String>(str_Time0));
			break;
		
		case 5: // 设置警笛时限
			// Offers 00 to 15 minutes; because the range starts at zero, the selected index equals
			// the value sent with %02d on OK.
			wheel1.setAdapter(new NumericWheelAdapter(0, 15, "%02d"));  
			wheel1.setLabel(getString(R.string.minutes));
			wheel1.setCyclic(true);
			break;
			
		case 6: // 功能设置
			String[] str_Time6 = new String[] { 
					getString(R.string.fun0), getString(R.string.fun1),getString(R.string.fun2), 
					getString(R.string.fun3), getString(R.string.fun4),getString(R.string.fun5), 
					getString(R.string.fun6), getString(R.string.fun7),getString(R.string.fun8), 
					getString(R.string.fun9), getString(R.string.fun10),getString(R.string.fun11), 
					getString(R.string.fun12), getString(R.string.fun13),getString(R.string.fun14), 
					getString(R.string.fun15), getString(R.string.fun16),getString(R.string.fun17), 
			};
			LinearLayout.LayoutParams lp_wheelview6 = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
			wheel1.setLayoutParams(lp_wheelview6);
			wheel1.setAdapter(new ArrayWheelAdapter<String>(str_Time6));
			wheel1.setCyclic(true);
			break;
				
		case 7: // 退出布防延时
		case 9: // 进入报警延时
			// Offers 00 to 99 seconds for both delays; again the index equals the value sent.
			wheel1.setAdapter(new NumericWheelAdapter(0, 99, "%02d"));  
			wheel1.setLabel(getString(R.string.seconds));
			wheel1.setCyclic(true);
			break;
			
		case 8: // 设置防区功能参数
			// Index j is labelled j+1, e.g. index 0 shows "01", so the OK handler adds 1 back to
			// get the zone number.
			String[] fanqu = new String[99];
			for (int j = 0; j < fanqu.length; j++) {
				fanqu[j] = getString(R.string.Zone) + String.format(" %02d", j+1);
			}
			LinearLayout.LayoutParams lp_wheelview8_1 = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.WRAP_CONTENT);
			wheel1.setLayoutParams(lp_wheelview8_1);
			wheel1.setAdapter(new ArrayWheelAdapter<String>(fanqu));
			wheel1.setCyclic(true);
			
			// Four zone types whose index plus 1 is sent; the Off/On wheel below sends its raw
			// index, so Off is 0 and On is 1.
			String[] str_Time8 = new String[] { 
							getString(R.string.zone_ins),getString(R.string.zone_com),
							getString(R.string.zone_del),getString(R.string.zone_clo),
			};
			LinearLayout.LayoutParams lp_wheelview8_2 = new LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.WRAP_CONTENT);
			wheel2.setLayoutParams(lp_wheelview8_2);
			wheel2.setAdapter(new ArrayWheelAdapter<String>(str_Time8));
			wheel2.setVisibility(View.VISIBLE);
			
			String[] str_Time8_3 = new String[] { 
					getString(R.string.Off),getString(R.string.On),
			};
			LinearLayout.LayoutParams lp_wheelview8_3 = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT);
			wheel3.setLayoutParams(lp_wheelview8_3);
			wheel3.setAdapter(new ArrayWheelAdapter<String>(str_Time8_3));
			wheel3.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
		
		
		
		Button ok = (Button) window.findViewById(R.id.timebtn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three wheels are read, but only position 8 uses item2 and item3.
				int item1 = wheel1.getCurrentItem();
				int item2 = wheel2.getCurrentItem();
				int item3 = wheel3.getCurrentItem();
				
				String[] commands = null;
				switch (position) {
				
				case 3: // 有线防区类型，每一项对应一条指令
					// The six entries line up by index with the six labels of str_Time0, e.g.
					// item1 = 3 selects "#96#0#" and the SMS becomes the stored code followed by
					// "#96#0#".
					commands = new String[]{"#95#1#","#95#0#","#96#1#","#96#0#","#97#1#","#97#0#",};
					
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), String.format("%s%s", mModelInfo.getModelCodeS(),commands[item1]));
					break;
					
				case 5: // 设置警笛时限
					// 105#35#01#
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#35#%02d#", mModelInfo.getModelCodeS(),item1));

					break;
					
				case 6: // 功能设置，每一项对应一条指令
					// Eighteen commands paired by index with the labels fun0 to fun17; each number
					// appears twice, first ending in 1, then in 0.
					commands = new String[]{"#11#1#","#11#0#","#12#1#","#12#0#",
							"#15#1#","#15#0#","#40#1#","#40#0#",
							"#42#1#","#42#0#","#43#1#","#43#0#",
							"#47#1#","#47#0#","#48#1#","#48#0#",
							"#92#1#","#92#0#",
					};
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), String.format("%s%s", mModelInfo.getModelCodeS(),commands[item1]));
					break;
				
				case 7: // 退出布防延时 105#44#15# 设置的时间是15秒 
					// Same form as the siren time, e.g. item1 = 15 with code 105 gives
					// "105#44#15#".
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#44#%02d#", mModelInfo.getModelCodeS(),item1));

					break;
				
				// Worked example: zone index 4, type index 1 and switch index 1 give the stored
				// code followed by "#38#05#2#1#".
				case 8: // 设置防区功能参数
					// 格式：密码#38#防区号#防区类型#开关#，防区号和类型从1开始，开关为0或1
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#38#%02d#%d#%d#", mModelInfo.getModelCodeS(),item1+1,item2+1,item3));

					break;
				
				case 9: // 进入报警延时
					mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#45#%02d#", mModelInfo.getModelCodeS(),item1));

					break;

				default:
					break;
				}
				
				
				// The dialog closes straight after the send call; this handler checks no send
				// result.
				dlg.cancel();
			}
		});
		
		Button cancel = (Button) window.findViewById(R.id.timebtn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	
	
	/**
	 * 文本编辑弹窗，用于输入
	 * @param position
	 */
	protected void showTextEdit(final int position) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		window.setContentView(R.layout.pw);
		// 允许弹窗中的EditText输入
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		TextView tv=(TextView) window.findViewById(R.id.pw_tv);
		tv.setText((String)list_Main.get(position).get("title"));
		
		
		final EditText et=(EditText) window.findViewById(R.id.pw_et);
		
		switch (position) {
		
		case 10: // 设置短信密码
			// The hint shows the code currently stored for the model.
			et.setHint(mModelInfo.getModelCodeS());
			break;
		case 11: // 发送短信公告
			et.setHint(getString(R.string.sms_pub_hint));
			// Plain text capped at 30 characters, the same limit the OK handler checks.
			et.setInputType(InputType.TYPE_CLASS_TEXT);
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			break;
		default:
			break;
		}
		  
		
		Button ok = (Button) window.findViewById(R.id.pwbtn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pw = et.getText().toString();
				// An announcement must be 1 to 30 characters and a new code exactly 6; on failure
				// a toast shows and the dialog stays open.
				if ((pw.length() > 30 || pw.length() <= 0) && position == 11) {
					Toast.makeText(getApplicationContext(), R.string.hint, Toast.LENGTH_SHORT).show();
					return;
				}
				else if (pw.length() != 6 && position == 10) {
					Toast.makeText(getApplicationContext(), R.string.hint_codes6, Toast.LENGTH_SHORT).show();
					return;
				}
				else{
					// The SMS is built from the old code before mModelInfo changes; setting the
					// new code first would put the new code in both places.
					if (position == 10) {
						// 格式：旧密码#31#新密码#
						mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#31#%s#", mModelInfo.getModelCodeS(),pw));

						
						DBUtil db=new DBUtil(M3XMain.this);
						mModelInfo.setModelCodeS(pw);
						// Saving the new code to the model table makes later commands, here and in
						// other screens, use it as their prefix.
						db.updateModel(mModelInfo);
						
						// 修改数据库中的信息
						SharedPreferences spf = getSharedPreferences("M3X_SP", Activity.MODE_PRIVATE);
						// The user row is keyed by the model and the "selectItemID" saved in
						// "M3X_SP", with "1" used when none is saved.
						UserInfo mUserInfo = new UserInfo(MODEL,spf.getString("selectItemID", "1"), mModelInfo.getModelPhone(), mModelInfo.getModelCodeS(), mModelInfo.getModelCodeC());
						db.updateUser(mUserInfo);
					}
					else if (position == 11) {
						// 发送短信公告
						mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(),String.format("%s#99#%s#", mModelInfo.getModelCodeS(),pw));
						
					}
					
					// Reached only after valid input, once the SMS is sent and, for a code change,
					// the database is updated.
					dlg.cancel();
				}
			}
		});
		
		Button cancel = (Button) window.findViewById(R.id.pwbtn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}


	
	/**
	 * 返回及上下滚动按钮的点击事件处理
	 * @param v
	 */
	public void SetBtnClick(View v) {
		// Handles clicks from the back, up and down buttons, matched by view id.
		switch (v.getId()) {
		case R.id.set_back_btn:
			this.finish();
			break;
		case R.id.set_up:
			// The up and down buttons move one row past the visible range instead of a full page.
			mListView.smoothScrollToPosition(mListView.getFirstVisiblePosition() - 1);
			break;
		case R.id.set_down:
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
