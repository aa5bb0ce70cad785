/*
 * Lists the stored users of one car model, named by the MODEL intent extra, and lets the user add,
 * edit, delete or apply one. list holds the rows from DBUtil.queryModelList and list_Main the
 * display maps built from them at the same indexes, and selectItem indexes both, so every removal
 * must hit both lists. onResume rebuilds the rows after onCreate and after returning from
 * WGModelEdit. Applying a user writes its phone and codes into the model record and finishes;
 * pressing back with no users closes WGMain and reopens setup.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldato.wolfguard.adapter.ListViewAdapter;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户界面，显示用户信息。
 */

public class WGUser extends Activity {

	private ListView mListView;
	private ListViewAdapter mAdapter;

	private List<Map<String, Object>> list_Main;
	private List<Map<String, String>> list;

	private String MODEL;

	/**
	 * -1 means no row is selected; edit, delete and configure then do nothing.
	 */
	private int selectItem = -1;
	private DBUtil mDbUtil;

	public WGUser() {
		mDbUtil = new DBUtil(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wguser);
		initView();
	}

	private void initView() {
		MODEL = getIntent().getStringExtra("MODEL");
		mListView = (ListView) findViewById(R.id.user_lv);
		UserInfo info = new UserInfo(MODEL);
		list = mDbUtil.queryModelList(info);
		list_Main = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("img", R.drawable.ic_user);
			// Rows are labelled by their 0-based index, a tab and the model, such as 0 then M2G,
			// with phone and the two codes below separated by tabs.
			maps.put("title", i+"\t"+MODEL);
			maps.put("add_title",
					map.get("userphone") + "\t" + map.get("usercodes") + "\t"
							+ map.get("usercodec"));
			list_Main.add(maps);
		}
		mAdapter = new ListViewAdapter(this, list_Main);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetChanged();
				selectItem = position;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserInfo info = new UserInfo(MODEL);
		list = mDbUtil.queryModelList(info);
		// list_Main is cleared and refilled in place rather than replaced, since it is the list
		// object handed to the adapter; onCreate and onResume both run at start, so the rows are
		// loaded twice.
		list_Main.clear();

		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("img", R.drawable.ic_user);
			maps.put("title", i+"\t"+MODEL);
			maps.put("add_title",
					map.get("userphone") + "\t" + map.get("usercodes") + "\t"
							+ map.get("usercodec"));
			list_Main.add(maps);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 4个按钮分别对应了4个方法，包括添加用户，编辑用户，删除用户，用户配置。
	 * 
	 * @param view
	 */
	public void UserBtnClick(View view) {
		switch (view.getId()) {
		case R.id.user_add:
			Intent intent = new Intent();
			intent.setClass(WGUser.this, WGModelEdit.class);
			intent.putExtra("MODEL", MODEL);
			intent.putExtra("isFirst", false);
			intent.putExtra("isEdit", false);
			startActivity(intent);
			break;
		case R.id.user_edit:
			if(selectItem<0){
				return;
			}
			Intent intent2 = new Intent();
			intent2.setClass(WGUser.this, WGModelEdit.class);
			intent2.putExtra("MODEL", MODEL);
			intent2.putExtra("isFirst", false);
			intent2.putExtra("isEdit", true);
			// The selected row's userid is passed to WGModelEdit as selectItemID.
			intent2.putExtra("selectItemID", list.get(selectItem).get("userid"));
			startActivity(intent2);
			break;
		case R.id.user_del:
			if(selectItem<0){
				return;
			}
			UserInfo info = new UserInfo(MODEL, list.get(selectItem).get(
					"userid"));
			mDbUtil.deleteUser(info);
			// The same index is removed from both lists to keep them aligned, and the highlight
			// and selectItem are reset because the old index no longer points at the same row.
			list.remove(selectItem);
			list_Main.remove(selectItem);

			mAdapter.setSelectItem(-1);
			mAdapter.notifyDataSetChanged();
			// Once the last user is gone the model record is updated from a ModelInfo carrying
			// only the model name.
			if(list_Main.size()<=0){
				ModelInfo modelInfo = new ModelInfo(MODEL);
				mDbUtil.updateModel(modelInfo);
			}
			selectItem = -1;
			break;
		case R.id.user_conf:
			if(selectItem<0){
				return;
			}
			ModelInfo modelInfo = new ModelInfo(MODEL, list.get(selectItem).get(
					"userphone"), list.get(selectItem).get("usercodes"),
					list.get(selectItem).get("usercodec"));
			mDbUtil.updateModel(modelInfo);
			//将每种车型的车辆配置存储到对应的SharedPreferences里面
			if(MODEL.equals(getString(R.string.M2G))){
				SharedPreferences sp = getSharedPreferences("M2G_SP", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("selectItemID", list.get(selectItem).get("userid"));
				editor.commit();
			}else if(MODEL.equals(getString(R.string.M3X))){
				SharedPreferences sp = getSharedPreferences("M3X_SP", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("selectItemID", list.get(selectItem).get("userid"));
				editor.commit();
				
			}
			
			finish();
			break;
		}
	}

	 //按下返回键，如果还没有添加用户，点击返回键会进入添加用户的界面。
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no users, back finishes the activity held in the static WGMain.WGMain field and
			// opens WGModelEdit with isFirst true; in every case this screen then finishes.
			if(list_Main.size()<=0){
				WGMain.WGMain.finish();
				Intent intent = new Intent();
				intent.setClass(WGUser.this, WGModelEdit.class);
				intent.putExtra("isFirst", true);
				intent.putExtra("isEdit", false);
				intent.putExtra("MODEL", MODEL);
				startActivity(intent);
			}
			this.finish();
		}
		return false;
	}

}
