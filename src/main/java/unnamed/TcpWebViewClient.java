/*
 * Forwards page start and finish to TcpWebActivity, answers HTTP authentication from saved
 * credentials or a login dialog, cancels loads that hit SSL errors, and routes phone links to the
 * dialer. Both public fields must be set before the WebView uses this client: every callback reads
 * activity, and http links are loaded through webView.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.talririo.cloud.phone.TcpWebActivity;
import com.talririo.icab.talririo.R;

public class TcpWebViewClient extends WebViewClient {
	
	public WebView webView;
	public TcpWebActivity activity;
	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.onPageFinished(view, url);
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.onPageStarted(view, url, favicon);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			final HttpAuthHandler handler, String host, String realm) {
		
		String username = null;
		String password = null;
		
		// Saved credentials are looked up only when the handler allows it, and a result is used
		// only if it holds exactly a name and a password.
		if (handler.useHttpAuthUsernamePassword() && view != null) {
			String[] credentials = view.getHttpAuthUsernamePassword(host,
					realm);
			if (credentials != null && credentials.length == 2) {
				username = credentials[0];
				password = credentials[1];
			}
		}
		
		if (username != null && password != null) {
			handler.proceed(username, password);
		}
		else {
			// Reached when either value is missing; a value that is known is prefilled, so the
			// user only types the other.
			View v = LayoutInflater.from(activity).inflate(R.layout.http_authentication_dialog, null);
			if(username != null) {
				((EditText)v.findViewById(R.id.username_edit)).setText(username);
			}
			if(password != null) {
				((EditText)v.findViewById(R.id.password_edit)).setText(password);
			}
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle(String.format(activity.getString(R.string.HttpAuthenticationDialog_DialogTitle), host, realm))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setView(v)
					.setPositiveButton(R.string.Commons_Proceed, new HttpAuthPositiveListener(this, v, host, realm, handler)).
					setNegativeButton(R.string.Commons_Cancel, new HttpAuthNegativeListener(this, handler)).setOnCancelListener(new HttpAuthCancelListener(this, handler)).create();
			// Asks for the soft keyboard when the dialog appears, and focus goes to the name field
			// after it is shown.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.show();
			v.findViewById(R.id.username_edit).requestFocus();
		}
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every SSL error aborts the load instead of continuing.
		handler.cancel();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// Phone links only open the dialer with the number filled in; no call is placed.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(intent);
				Log.i("IAMHERE", "Use tel: protol");
			}
			else if(url.startsWith("wtai://wp/mc;")) {
				String telUrl = "tel:" + url.substring("wtai://wp/mc;".length(), url.length());
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
				activity.startActivity(intent);
				Log.i("IAMHERE", "Use tel wtai://wp/mc");
			} else if (url != null && url.startsWith("http")) {
				// http and https links load in this client's own webView; other schemes are
				// dropped, because true is returned for every URL.
				webView.loadUrl(url);
				Log.i("IAMHERE", "startsWith http");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
