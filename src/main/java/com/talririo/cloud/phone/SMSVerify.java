/*
 * Screen for the SMS login step of the user passed in the "user" extra. requestSmsCode shows a
 * progress dialog and hands it to a new SmsCodeRequestThread. verifySmsCode sends the entered code
 * through AccountStore.verifySms and handles the result on the UI thread.
 */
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
		View leftView = findViewById(R.id.btn_back);
		View smsButton = findViewById(R.id.btn_sms);
		View verifyButton = findViewById(R.id.btn_verify);
		EditText codeEdit = (EditText) findViewById(R.id.et_code);
		SmsVerifyClickListener listener = new SmsVerifyClickListener(this, codeEdit);
		leftView.setOnClickListener(listener);
		smsButton.setOnClickListener(listener);
		verifyButton.setOnClickListener(listener);
		user = this.getIntent().getParcelableExtra("user");
	}

	public void requestSmsCode() {
		ProgressDialog dialog = this.showCancelableProgressDialog(R.string.SMS_REQUEST_PHONE);
		new SmsCodeRequestThread(this, dialog).start();

	}

	public void verifySmsCode(String code) {
		final ProgressDialog dialog = this.showCancelableProgressDialog(R.string.LOGIN_SMS_VERIFYING);
		AccountStore.verifySms(user, code, new LoginResultCallback() {
			@Override
			public void onLoginResult(final LoginReturn result) {
				// Dismissing the dialog and showing results are posted to the UI thread, because
				// the callback is not assumed to arrive there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// A null result shows Constants.ERR_UNSUCCESS, and any nonzero mLoginState
						// is shown as its own message id. Only state 0 marks the user online and
						// opens the home screen.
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
