/*
 * Cancel handler for an HTTP authentication dialog: cancelling the dialog tells the WebView's
 * pending auth request to give up without sending credentials.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthCancelListener implements DialogInterface.OnCancelListener {
	final TcpWebViewClient outer;
	final HttpAuthHandler handler;

	HttpAuthCancelListener(TcpWebViewClient _outer, HttpAuthHandler _handler) {
		outer = _outer;
		handler = _handler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		handler.cancel();
	}
}
