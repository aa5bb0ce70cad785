/*
 * Sends SMS status and information queries to one alarm device, using the phone number and codes
 * stored in the database for the model named by the "MODEL" intent extra. onCreate must run before
 * any click because it fills MODEL and mModelInfo, which every query branch reads. Each query
 * button sends a model code followed by a fixed suffix. M2G devices get the C code with a "#10x#"
 * suffix, and every other model gets the S code with a "#nn##" suffix.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldato.wolfguard.SMSUtil.SMSUtil;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;

public class SystemQuery extends Activity {

    private String MODEL = null;

    /**
     * Built at field initialisation, before onCreate, with this activity as its context.
     */
    private SMSUtil mSmsUtil = new SMSUtil(SystemQuery.this);

    private ModelInfo mModelInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sys_query);

        MODEL = getIntent().getStringExtra("MODEL");

        DBUtil mDBUtil = new DBUtil(SystemQuery.this);
        // The lookup is keyed only by model name, and the returned record supplies the destination
        // number and codes for every later click.
        mModelInfo = mDBUtil.queryModel(new ModelInfo(MODEL));

        // M3X only gets a different label on the status button; the command it sends is still the
        // non-M2G "#32##" form below.
        if (MODEL.equals(getString(R.string.M3X))) {
            Button btn = (Button) findViewById(R.id.querystatus);
            btn.setText(getString(R.string.querysignal));
        }
    }

    /**
     * Each query case picks its command by model. For example, an M2G with C code "123456" sends
     * "123456#101#" for IMEI, while any other model with S code "1234" sends "1234#33##".
     */
    public void SysQueryBtnClick(View v) {
        switch (v.getId()) {
            case R.id.querybacbtn:
                SystemQuery.this.finish();
                break;
            case R.id.queryimei:
                if (MODEL.equals(getString(R.string.M2G))) {
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeC() + "#101#");
                } else
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#33##");
                break;
            case R.id.queryphone:
                if (MODEL.equals(getString(R.string.M2G))) {
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeC() + "#102#");
                } else
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#50##");
                break;
            case R.id.querysms:
                if (MODEL.equals(getString(R.string.M2G))) {
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeC() + "#103#");
                } else
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#60##");
                break;
            case R.id.querystatus:
                if (MODEL.equals(getString(R.string.M2G))) {
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeC() + "#100#");
                } else
                    mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#32##");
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
