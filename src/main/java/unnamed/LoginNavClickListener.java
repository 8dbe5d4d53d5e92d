package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class LoginNavClickListener implements android.view.View.OnClickListener {

	public LoginNavClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.talririo.icab.talririo.R.id.btn_back:
			login.closeFrame(login.downloadCeFrame);
			break;
		case com.talririo.icab.talririo.R.id.btn_download:
			login.downloadCertificate(login.etServerDownload.getText().toString(),
					login.etNameDownload.getText().toString(),
					login.etPwdDownload.getText().toString());
			break;
		}
	}

	final Login login;
}
