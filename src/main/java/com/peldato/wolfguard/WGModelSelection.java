/*
 * Shows a carousel of car models and routes the chosen one either to setup or to the main screen.
 * The adapter reports Integer.MAX_VALUE items and maps each position onto the eight images by
 * modulo, so the Gallery scrolls endlessly in both directions from the middle. The field current
 * holds the position shared by the selection listener and the previous/next buttons, and the
 * TextSwitcher shows the name at current modulo the name count. A click looks the model up through
 * DBUtil and opens WGModelEdit as first setup when no phone is stored, otherwise WGMain.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 车型选择界面。
 */

public class WGModelSelection extends Activity {

	private Gallery mGallery;
	private TextSwitcher mTextSwitcher;
	private int current;

	/**
	 * Parallel to mTextIds: image i belongs to name i, and both arrays must keep the same length
	 * because images are picked modulo mImageIds.length and names modulo mTextIds.length.
	 */
	private Integer[] mImageIds = { R.drawable.m2, R.drawable.m2bx,
			R.drawable.m2c, R.drawable.m2e, R.drawable.m2fx, R.drawable.m2g,
			R.drawable.m2k, R.drawable.m3x};

	private Integer[] mTextIds = { R.string.M2, R.string.M2BX, R.string.M2C,
			R.string.M2E, R.string.M2FX, R.string.M2G,R.string.M2K, R.string.M3X };
    //是否开启双击返回键退出应用的开关
	private static Boolean isQuit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wgmodelselection);
		initView();


	}

	private void initView() {
		mGallery = (Gallery) findViewById(R.id.gallery);
		mGallery.setAdapter(new ImageAdapter(this));
		// Starting in the middle leaves room to scroll both ways; 1073741823 % 8 is 7, so the
		// first model shown is the last entry, M3X.
		mGallery.setSelection(Integer.MAX_VALUE / 2);
		current = Integer.MAX_VALUE / 2;
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				current = position;
				mTextSwitcher.setText(getResources().getText(mTextIds[position % mTextIds.length]));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		//设置点击选择车辆型号后进入的Activity
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ModelInfo modelInfo = new ModelInfo(
						getString((mTextIds[position%mTextIds.length])));
				DBUtil dbUtil = new DBUtil(WGModelSelection.this);
				ModelInfo m_Info = dbUtil.queryModel(modelInfo);

				Intent intent = new Intent();
				// A model counts as unconfigured when its stored phone is null or empty; that case
				// sends isFirst true and isEdit false to WGModelEdit.
				if (m_Info.getModelPhone() == null||m_Info.getModelPhone().equals("")) {
					intent.setClass(WGModelSelection.this, WGModelEdit.class);
					intent.putExtra("isFirst", true);
					intent.putExtra("isEdit", false);
				} else {
					intent.setClass(WGModelSelection.this, WGMain.class);
				}
				intent.putExtra("MODEL", modelInfo.getModelName());
				startActivity(intent);
			}
		});
		mTextSwitcher = (TextSwitcher) findViewById(R.id.textSwitcher);

		//设置车辆型号的样式
		mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView t = new TextView(WGModelSelection.this);
				t.setTextSize(25);
				t.setTextColor(Color.rgb(30, 169, 248));
				t.setGravity(Gravity.CENTER);

				return t;
			}
		});
		mTextSwitcher.setText(getResources().getText(mTextIds[Integer.MAX_VALUE / 2 % mTextIds.length]));
	}
    //设置上一个/下一个车辆型号按钮的点击事件
	public void choiceBtnClick(View view) {
		switch (view.getId()) {
		case R.id.next:
			current++;
			// The true argument animates the scroll to the new position.
			mGallery.setSelection(current, true);
			mTextSwitcher.setText(getResources().getText(mTextIds[current % mTextIds.length]));
			break;
		case R.id.pri:
			// Going back from position 0 resets current to 8 so the decrement lands on 7, the last
			// model; from the usual start near 1073741823 this branch is rarely reached.
			if (current <= 0) {
				current = mImageIds.length;
			}
			current--;
			mGallery.setSelection(current, true);
			mTextSwitcher.setText(getResources().getText(mTextIds[current % mTextIds.length]));
			break;
		}
	}

	class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public Object getItem(int position) {
			return mImageIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call and convertView is not reused; the 250 by 183
			// size is in pixels.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(mImageIds[position%mImageIds.length]);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(250, 183));
			return imageView;
		}

		@Override
		public int getCount() {
			// The virtual count that makes the carousel endless; real items repeat every eight
			// positions.
			return Integer.MAX_VALUE;
		}
	}
	//双击退出应用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// isQuit is static. A second back press within 2000 ms finishes the activity and ends the
		// process. Otherwise the timer thread clears the flag after 2 s and ends.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isQuit) {
				final Timer tExit = new Timer();
				isQuit = true;
				Toast.makeText(getBaseContext(), R.string.main_back,
						Toast.LENGTH_SHORT).show();
				TimerTask task = new TimerTask() {

					@Override
					public void run() {
						isQuit = false;
						tExit.cancel();
					}
				};
				tExit.schedule(task, 2000);
			} else {
				finish();
				System.exit(0);
			}
		}
		return false;
	}

}
