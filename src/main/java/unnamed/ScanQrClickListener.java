/*
 * Click handler that starts the QR scanner CaptureActivity for a result. The scan comes back to
 * Login's onActivityResult with request code 10.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.Login;
import com.zxing.activity.CaptureActivity;

public class ScanQrClickListener
	implements View.OnClickListener
{
	final Login login;
	
	public ScanQrClickListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final View v) {
		final Intent it = new Intent(this.login, CaptureActivity.class);
		this.login.startActivityForResult(it, 10);
	}
}
