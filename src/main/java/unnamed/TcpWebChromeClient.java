/*
 * Chrome client that forwards WebView window, progress and icon events to its activity, which must
 * be set in the public field before any callback fires.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talririo.cloud.phone.TcpWebActivity;

public class TcpWebChromeClient extends WebChromeClient {
	
	public TcpWebActivity activity;
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		// The activity builds the new view, which is handed back through the WebViewTransport
		// carried in resultMsg. Sending the message completes creation, and returning true tells
		// the WebView a window was made.
		WebView newWebView = activity.createSubView(isDialog);
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		return true;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.onProgressChanged(view, progress);
	}
	
	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		activity.onReceivedIcon(view, icon);
		// The activity is notified first, then default handling runs.
		super.onReceivedIcon(view, icon);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
}
