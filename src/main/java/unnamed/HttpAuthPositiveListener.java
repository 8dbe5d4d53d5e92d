/*
 * Handles the proceed button of the HTTP authentication dialog built by TcpWebViewClient. It reads
 * the name and password typed into that dialog's view and stores them in the client's WebView for
 * this host and realm. It then lets the pending request continue with them.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.talririo.icab.talririo.R;

class HttpAuthPositiveListener implements DialogInterface.OnClickListener {
	final TcpWebViewClient outer;
	final View view;
	final String host;
	final String realm;
	final HttpAuthHandler handler;

	HttpAuthPositiveListener(TcpWebViewClient _outer, View _view, String _host, String _realm, HttpAuthHandler _handler) {
		outer = _outer;
		view = _view;
		host = _host;
		realm = _realm;
		handler = _handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String username = ((EditText)view.findViewById(R.id.username_edit)).getText().toString();
		String password = ((EditText)view.findViewById(R.id.password_edit)).getText().toString();
		outer.webView.setHttpAuthUsernamePassword(host, realm, username, password);
		handler.proceed(username, password);
	}
}
