/*
 * Form for a device's phone number and codes. It adds or edits a user record, or, on first setup,
 * writes the model row and the first user and then opens WGMain. The extras "MODEL", "isEdit",
 * "isFirst" and "selectItemID" choose the mode. For M2G the second code field is shown and the
 * fields are swapped: main_et holds the C code and add_et holds the S code, both when filling the
 * form and when saving it.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

public class WGModelEdit extends Activity {

	private EditText phone_et, main_et, add_et;

	String MODEL = null;
	/**
	 * When true, the form is prefilled from the user named by the "selectItemID" extra, and save
	 * updates that user.
	 */
	boolean isEdit = false;
	/**
	 * When true, save writes the model row plus a new user and opens WGMain; this takes precedence
	 * over isEdit.
	 */
	boolean isFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wgmodeledit);
		initView();
	}

	private void initView() {
		phone_et = (EditText) findViewById(R.id.phone_et);
		main_et = (EditText) findViewById(R.id.main_et);
		add_et = (EditText) findViewById(R.id.add_et);

		MODEL = getIntent().getStringExtra("MODEL");
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		isFirst = getIntent().getBooleanExtra("isFirst", false);

		if (isEdit) {
			UserInfo tempInfo = new UserInfo(MODEL, getIntent()
					.getStringExtra("selectItemID"));
			UserInfo mUserInfo = new DBUtil(WGModelEdit.this)
					.queryUser(tempInfo);
			phone_et.setText(mUserInfo.getUserPhone());
			main_et.setText(mUserInfo.getUserlCodeS());
			add_et.setText(mUserInfo.getUserlCodeC());

			// M2G reverses the prefill so main_et shows the C code and add_et shows the S code;
			// the save branch swaps them back.
			if (MODEL.equals(getString(R.string.M2G))) {
				add_et.setVisibility(View.VISIBLE);
				main_et.setText(mUserInfo.getUserlCodeC());
				add_et.setText(mUserInfo.getUserlCodeS());
			}
		}
		// The extra field is shown for M2G in both add and edit modes; other models keep the
		// layout's visibility.
		if (MODEL.equals(getString(R.string.M2G))) {
			add_et.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The back button and any unlisted id fall through to finish. A failed check in save returns
	 * early and keeps the screen open.
	 */
	public void modelBtnClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			break;
		case R.id.save_btn:
			String phone = phone_et.getText().toString();
			String main = main_et.getText().toString();
			String add = add_et.getText().toString();
			// Undoes the M2G display swap, so main becomes add_et's text and add becomes main_et's
			// text.
			if (MODEL.equals(getString(R.string.M2G))) {
				main = add;
				add = main_et.getText().toString();
			}
			// 手机号码判断
			if (phone.length() <= 0) {
				Toast.makeText(WGModelEdit.this, R.string.hint_phone,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 主用户验证码
			if (MODEL.equals(getString(R.string.M2C))
					|| MODEL.equals(getString(R.string.M2E))
					|| MODEL.equals(getString(R.string.M2K))) {
				if (main.length() != 4) {
					// 验证码判断
					Toast.makeText(WGModelEdit.this, R.string.hint_codes4,
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				if (main.length() != 6) {
					// 验证码判断
					Toast.makeText(WGModelEdit.this, R.string.hint_codes6,
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// 副用户验证码
			if (MODEL.equals(getString(R.string.M2G))) {
				if (add.length() != 6) {
					Toast.makeText(WGModelEdit.this, R.string.hint_codes6_m2g,
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			DBUtil mDBUtil = new DBUtil(WGModelEdit.this);
			// First setup overwrites the model row with these values and inserts the first user,
			// then opens WGMain before this screen finishes.
			if (isFirst) {
				mDBUtil.updateModel(new ModelInfo(MODEL, phone, main, add));
				mDBUtil.insertUser(new UserInfo(MODEL, phone, main, add));
				Intent mIntent = new Intent(WGModelEdit.this, WGMain.class);
				mIntent.putExtra("MODEL", MODEL);
				startActivity(mIntent);
			} else {
				if (isEdit) {
					mDBUtil.updateUser(new UserInfo(MODEL, getIntent()
							.getStringExtra("selectItemID"), phone, main, add));
				} else {
					mDBUtil.insertUser(new UserInfo(MODEL, phone, main, add));
				}
			}
			break;
		}
		// Reached after a successful save, on back and on any other id, closing the form.
		this.finish();
	}

}
