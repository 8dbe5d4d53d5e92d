/*
 * Lets the keyboard's action key submit a DownLoadCertificate form by clicking a given view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talririo.cloud.phone.DownLoadCertificate;

public class SubmitActionListener implements TextView.OnEditorActionListener {
	
	final DownLoadCertificate certificate;
	final View view;
	
	public SubmitActionListener(final DownLoadCertificate certificate, final View view){
		this.certificate = certificate;
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An IME action button gives a null event; for key events only ACTION_DOWN clicks, so the
		// matching up event doesn't click a second time.
		if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
			view.performClick();
		}
		// Returns true, so every editor action is consumed.
		return true;
	}
}
