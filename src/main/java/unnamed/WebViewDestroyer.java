/*
 * Runnable that holds an activity and its WebView; running it calls destroy on the WebView, which
 * must not be used afterwards.
 */
package unnamed;

import android.webkit.WebView;

import com.talririo.cloud.phone.TcpWebActivity;

public class WebViewDestroyer implements Runnable {
    final TcpWebActivity activity;
    final WebView webView;

    public WebViewDestroyer(TcpWebActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.destroy();
    }
}
