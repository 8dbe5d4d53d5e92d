/*
 * Button handler for an HTTP authentication dialog; it ignores which button fired and cancels the
 * pending WebView auth request without supplying credentials.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthNegativeListener implements DialogInterface.OnClickListener {
	final TcpWebViewClient outer;
	final HttpAuthHandler handler;

	HttpAuthNegativeListener(TcpWebViewClient _outer, HttpAuthHandler _handler) {
		outer = _outer;
		handler = _handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
	}
}
