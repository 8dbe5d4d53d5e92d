package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.Login;
import com.zxing.activity.CaptureActivity;

public class QrScanClickListener implements android.view.View.OnClickListener {

	public QrScanClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(login, CaptureActivity.class);
		intent.putExtra("useflag", "QRCODE");
		login.startActivityForResult(intent, 11);
	}

	final Login login;
}
