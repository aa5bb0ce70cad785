/*
 * Splash screen that waits 3000 ms and then opens the privacy screen or model selection, finishing
 * itself either way. The choice comes from a boolean under "version" in the "firstopen_app"
 * preferences. A missing value counts as a first open.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

/**
 * WGLaunch为欢迎界面
 */

public class WGLaunch extends Activity {

    // 设置欢迎界面运行时长
    private final int SPLASH_DISPLAY_LENGHT = 3000;
    private String SP_VERSION = "version";
    private String SPF_NAME = "firstopen_app";
    /**
     * Static and assigned in onCreate, so it is null until this activity has been created once,
     * and it outlives the activity.
     */
    public static SharedPreferences spf;
    /**
     * Created at field initialisation on the main thread, so the delayed Runnable runs on the UI
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wglaunch);

        spf = getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
        // 欢迎界面延时处理后跳转
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both branches call finish after starting the next screen, so Back does not
                // return to the splash.
                if (needPrivacy()) {
                    Intent mainIntent = new Intent(WGLaunch.this, ReadLinkActivity.class);
                    WGLaunch.this.startActivity(mainIntent);
                    WGLaunch.this.finish();
                    return;
                }
                Intent mainIntent = new Intent(WGLaunch.this, WGModelSelection.class);
                WGLaunch.this.startActivity(mainIntent);
                WGLaunch.this.finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the delay closes the app without opening the next screen
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 首次进入隐私权政策页面
     */
    private boolean needPrivacy() {
        // The default of true means a fresh install, with no stored value, always gets the privacy
        // screen. This class only reads the flag.
        boolean isFirstOpen = spf.getBoolean(SP_VERSION, true);
        return isFirstOpen;
    }

}
