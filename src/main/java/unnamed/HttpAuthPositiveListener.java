package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.talririo.icab.talririo.R;

class HttpAuthPositiveListener implements DialogInterface.OnClickListener {
	final TcpWebViewClient outer;
	final View view;
	final String username;
	final String password;
	final HttpAuthHandler handler;

	HttpAuthPositiveListener(TcpWebViewClient _outer, View _view, String _username, String _password, HttpAuthHandler _handler) {
		outer = _outer;
		view = _view;
		username = _username;
		password = _password;
		handler = _handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String u = ((EditText)view.findViewById(R.id.username_edit)).getText().toString();
		String p = ((EditText)view.findViewById(R.id.password_edit)).getText().toString();
		outer.webView.setHttpAuthUsernamePassword(username, password, u, p);
		handler.proceed(u, p);
	}
}
