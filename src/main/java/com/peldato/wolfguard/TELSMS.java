/*
 * Manages five numbered phone slots on a device, each with a call toggle and an SMS toggle.
 * initView loads the model record, then picks a preferences file for the model and the selected
 * device. It restores the saved numbers and lights the buttons whose flags are set. A button press
 * saves the slot's number and sends the device an SMS command that assigns the number to that
 * slot, or clears it. It then stores whether the slot is active, which means the number is
 * non-empty, and commits all of it. The shared editor and preferences file tie restore and save
 * together, so both must use the same keys.
 */
package com.peldato.wolfguard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldato.wolfguard.SMSUtil.SMSUtil;
import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;

public class TELSMS extends Activity {

    private Button tel1, tel2, tel3, tel4, tel5;
    private Button sms1, sms2, sms3, sms4, sms5;
    private EditText phone1, phone2, phone3, phone4, phone5;
    private ModelInfo mModelInfo;
    /**
     * Set only for M2G or M3X; it names a preferences file per model and per selected device.
     */
    private String PREFERENCES_NAME;
    private SharedPreferences sp;
    /**
     * A single editor kept for the activity's life; tel_sms_phone stages its writes here and
     * commits them at the end.
     */
    private Editor editor;
    private String MODEL = null;

    private SMSUtil mSmsUtil = new SMSUtil(TELSMS.this);

    /**
     * Preference keys; index i belongs to slot i+1, matching the number passed to tel_sms_phone.
     */
    String[] TEL = { "tel1", "tel2", "tel3", "tel4", "tel5" };
    String[] SMS = { "sms1", "sms2", "sms3", "sms4", "sms5" };

    String[] PHONE = { "phone1", "phone2", "phone3", "phone4", "phone5" };
    boolean checkTEL = false, checkSMS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tel_sms);
        initView();
    }

    private void initView() {
        MODEL = getIntent().getStringExtra("MODEL");
        DBUtil mDBUtil = new DBUtil(TELSMS.this);
        mModelInfo = mDBUtil.queryModel(new ModelInfo(MODEL));
        if (MODEL.equals(getString(R.string.M2G))) {
            SharedPreferences spPreferences = TELSMS.this.getSharedPreferences("M2G_SP", Context.MODE_PRIVATE);
            // selectItemID is read from "M2G_SP" and defaults to "1", so with nothing stored the
            // file is "M2G_TEL_SMS1".
            PREFERENCES_NAME = "M2G_TEL_SMS" + spPreferences.getString("selectItemID", "1");
        }
        else if (MODEL.equals(getString(R.string.M3X))) {
            SharedPreferences spPreferences = TELSMS.this.getSharedPreferences("M3X_SP", Context.MODE_PRIVATE);
            PREFERENCES_NAME = "M3X_TEL_SMS" + spPreferences.getString("selectItemID", "1");
        }

        sp = this.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        editor = sp.edit();

        tel1 = (Button) findViewById(R.id.tel1);
        tel2 = (Button) findViewById(R.id.tel2);
        tel3 = (Button) findViewById(R.id.tel3);
        tel4 = (Button) findViewById(R.id.tel4);
        tel5 = (Button) findViewById(R.id.tel5);

        sms1 = (Button) findViewById(R.id.sms1);
        sms2 = (Button) findViewById(R.id.sms2);
        sms3 = (Button) findViewById(R.id.sms3);
        sms4 = (Button) findViewById(R.id.sms4);
        sms5 = (Button) findViewById(R.id.sms5);

        phone1 = (EditText) findViewById(R.id.phone1);
        phone2 = (EditText) findViewById(R.id.phone2);
        phone3 = (EditText) findViewById(R.id.phone3);
        phone4 = (EditText) findViewById(R.id.phone4);
        phone5 = (EditText) findViewById(R.id.phone5);

        // A slot with no stored number shows an empty field.
        phone1.setText(sp.getString(PHONE[0], ""));
        phone2.setText(sp.getString(PHONE[1], ""));
        phone3.setText(sp.getString(PHONE[2], ""));
        phone4.setText(sp.getString(PHONE[3], ""));
        phone5.setText(sp.getString(PHONE[4], ""));
        // The true/false argument chooses the call or SMS pressed drawable.
        initTelSMS(TEL[0], tel1, true);
        initTelSMS(TEL[1], tel2, true);
        initTelSMS(TEL[2], tel3, true);
        initTelSMS(TEL[3], tel4, true);
        initTelSMS(TEL[4], tel5, true);

        initTelSMS(SMS[0], sms1, false);
        initTelSMS(SMS[1], sms2, false);
        initTelSMS(SMS[2], sms3, false);
        initTelSMS(SMS[3], sms4, false);
        initTelSMS(SMS[4], sms5, false);
    }

    /**
     * Only sets the pressed drawable when the stored flag is true; a false or missing flag leaves
     * the background the layout gave it.
     */
    public void initTelSMS(String preferencesName, Button telsms_bt, Boolean isTel) {
        if (sp.getBoolean(preferencesName, false)) {
            if (isTel) {
                telsms_bt.setBackgroundResource(R.drawable.tel_p);
            }
            else {
                telsms_bt.setBackgroundResource(R.drawable.sms_p);
            }
        }
    }

    /**
     * Call and SMS buttons of the same slot share that slot's phone field and slot number; only
     * the flag key and command type differ.
     */
    public void TEL_SMSBtnClick(View v) {
        switch (v.getId()) {
            case R.id.tel1:
                tel_sms_phone(phone1, tel1, TEL[0], PHONE[0], true, 1);
                break;
            case R.id.tel2:
                tel_sms_phone(phone2, tel2, TEL[1], PHONE[1], true, 2);
                break;
            case R.id.tel3:
                tel_sms_phone(phone3, tel3, TEL[2], PHONE[2], true, 3);
                break;
            case R.id.tel4:
                tel_sms_phone(phone4, tel4, TEL[3], PHONE[3], true, 4);
                break;
            case R.id.tel5:
                tel_sms_phone(phone5, tel5, TEL[4], PHONE[4], true, 5);
                break;
            case R.id.sms1:
                tel_sms_phone(phone1, sms1, SMS[0], PHONE[0], false, 1);
                break;
            case R.id.sms2:
                tel_sms_phone(phone2, sms2, SMS[1], PHONE[1], false, 2);
                break;
            case R.id.sms3:
                tel_sms_phone(phone3, sms3, SMS[2], PHONE[2], false, 3);
                break;
            case R.id.sms4:
                tel_sms_phone(phone4, sms4, SMS[3], PHONE[3], false, 4);
                break;
            case R.id.sms5:
                tel_sms_phone(phone5, sms5, SMS[4], PHONE[4], false, 5);
                break;
            case R.id.tel_smsbacbtn:
                TELSMS.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the current field text as the number: it stages it, sends it to the device, and derives
     * the slot's on/off flag from it.
     */
    private void tel_sms_phone(EditText phone, Button telsms, String telsmsName, String phoneName, Boolean isTel, int number) {
        // Staged even when blank, so clearing a field and pressing the button stores an empty
        // number.
        editor.putString(phoneName, phone.getText().toString());
        if (isTel) {
            if (MODEL.equals(getString(R.string.M2G))) {
                // Example: an M2G with S code "1234", slot 2 and number "5551234" sends
                // "1234#50*2*5551234#"; an M3X sends "1234#52#5551234#". Other models send nothing
                // but still save.
                mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#50*" + number + "*"
                        + phone.getText().toString() + "#");
            }else if(MODEL.equals(getString(R.string.M3X))){
                mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#5" + number + "#"
                        + phone.getText().toString() + "#");
            }
            // An empty field still sends the command with an empty number, and it marks the slot
            // off.
            if (phone.getText().length() > 0) {
                telsms.setBackgroundResource(R.drawable.tel_p);
                editor.putBoolean(telsmsName, true);
            }
            else {
                telsms.setBackgroundResource(R.drawable.tel);
                editor.putBoolean(telsmsName, false);
            }

        }
        else {
            if (MODEL.equals(getString(R.string.M2G))) {
                // The SMS form: M2G uses "#51*n*number#", M3X uses "#6n#number#".
                mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#51*" + number + "*"
                        + phone.getText().toString() + "#");
            }else if(MODEL.equals(getString(R.string.M3X))){
                mSmsUtil.sendSMSTo(mModelInfo.getModelPhone(), mModelInfo.getModelCodeS() + "#6" + number + "#"
                        + phone.getText().toString() + "#");
            }
            if (phone.getText().length() > 0) {
                telsms.setBackgroundResource(R.drawable.sms_p);
                editor.putBoolean(telsmsName, true);

            }
            else {
                telsms.setBackgroundResource(R.drawable.sms);
                editor.putBoolean(telsmsName, false);
            }
        }
        // commit writes the number and the flag together, so a later initView restores both
        // consistently.
        editor.commit();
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
