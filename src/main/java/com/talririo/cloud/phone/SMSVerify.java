package com.talririo.cloud.phone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;

import jni.talririo.com.Constants;
import jni.talririo.com.LoginReturn;

import unnamed.AccountStore;
import unnamed.LoginResultCallback;
import unnamed.SmsCodeRequestThread;
import unnamed.SmsVerifyClickListener;

public class SMSVerify extends BaseActivity {

	UserEntity user;
	
    @Override
    protected void killSelfIfBackground() {
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sms_verify);
		View leftView = (View) findViewById(R.id.btn_back);
		View verifyBtn = (View) findViewById(R.id.btn_sms);
		View confirmBtn = (View) findViewById(R.id.btn_verify);
		EditText verifyET = (EditText) findViewById(R.id.et_code);
		SmsVerifyClickListener listener = new SmsVerifyClickListener(this, verifyET);
		leftView.setOnClickListener(listener);
		verifyBtn.setOnClickListener(listener);
		confirmBtn.setOnClickListener(listener);
		user = this.getIntent().getParcelableExtra("user");
	}

	public void requestSmsCode() {
		ProgressDialog dialog = this.showCancelableProgressDialog(R.string.SMS_REQUEST_PHONE);
		new SmsCodeRequestThread(this, dialog).start();

	}

	public void onVerifyResult(String veifyCode) {
		final ProgressDialog dialog = this.showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		AccountStore.verifySms(user, veifyCode, new LoginResultCallback() {
			@Override
			public void onLoginResult(final LoginReturn result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (result == null || result.mLoginState != 0) {
							showToastById(result == null ? Constants.ERR_UNSUCCESS : result.mLoginState);
							return;
						}
						user.setOnline(true);
						openHome(user);
					}
				});
			}
		});
	}

}
