/*
 * Shows a privacy page from the app assets and records the user's answer. The page is chosen by
 * comparing the default locale's language with Chinese; any other language loads the English page.
 * Agree stores false under "version" in the "firstopen_app" preferences, opens WGModelSelection
 * and finishes; disagree only finishes.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.util.Locale;

public class ReadLinkActivity extends Activity {

	private Button agree;
	private Button disagree;

	private WebView pdfView;
	private String SP_VERSION = "version";
	private String SPF_NAME = "firstopen_app";
	/**
	 * Public and static so other classes can read these preferences; it stays null until onCreate
	 * assigns it.
	 */
	public static SharedPreferences spf;

	private String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_link);

		agree = (Button) findViewById(R.id.agree);
		disagree = (Button) findViewById(R.id.disagree);
		spf = getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);

		pdfView = (WebView) findViewById(R.id.pdf_view);
		WebSettings settings = pdfView.getSettings();
		settings.setUseWideViewPort(true);

		// 设置WebView是否支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebViewclient接口)。默认false
		settings.setSupportMultipleWindows(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		String fileName;
		// Only the language is compared, so every Chinese locale gets the Chinese page.
		if (Locale.getDefault().getLanguage()
				.equals(Locale.CHINA.getLanguage())) {
			fileName = "private-zh.html";
		} else {
			fileName = "private-en.html";
		}
		// this.fileName is null on a new instance, so the page always loads on first creation.
		if (!fileName.equals(this.fileName)) {
			pdfView.loadUrl("file:///android_asset/" + fileName);
			this.fileName = fileName;
		}

		// commit writes the flag synchronously, so it is stored before the next screen starts.
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 将spf的version改为false
				spf.edit().putBoolean(SP_VERSION, false).commit();
				// 跳转
				Intent intent = new Intent(ReadLinkActivity.this,WGModelSelection.class);
				// finish removes this screen, so back from the next screen does not return here.
				startActivity(intent);
				// 这个类从导航中移除
				finish();
			}
		});

		disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出
				finish();
			}
		});

	}

}
