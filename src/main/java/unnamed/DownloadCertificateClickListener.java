/*
 * Handles the certificate download screen's buttons. Back cancels and closes the activity, and
 * download passes the server, name and password fields to the activity's downloadCertificate.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.talririo.cloud.phone.DownLoadCertificate;
import com.talririo.icab.talririo.R;

public class DownloadCertificateClickListener implements View.OnClickListener {
	
	final DownLoadCertificate activity;
	
	public DownloadCertificateClickListener(final DownLoadCertificate activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch(v.getId()){
		case R.id.btn_back:
			// RESULT_CANCELED tells the launching activity that no certificate came back.
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;
		case R.id.btn_download:
			activity.downloadCertificate(activity.serverEdit.getText().toString(),
					activity.nameEdit.getText().toString(), activity.pwdEdit.getText().toString());
			// Clicks from any other view id match no case and are ignored.
			break;
		}
	}
}
