/*
 * Keeps the dialog's controls in step with page loads: a start shows the progress bar and stop
 * button, a finish hides them, restores refresh and updates the title, and both refresh back and
 * forward enablement.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebDialogClient extends WebViewClient {

    final WebDialog owner;

    WebDialogClient(WebDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links starting with http load in this same WebView; since true is returned in every
        // case, links with any other scheme are not loaded at all.
        if (url != null && url.startsWith("http")) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("big", "finish");
        owner.updateNavButtons();
        owner.progressBar.setVisibility(View.GONE);
        owner.stopButton.setVisibility(View.INVISIBLE);
        owner.refreshButton.setVisibility(View.VISIBLE);
        owner.titleView.setText(owner.webView.getTitle());
        super.onPageFinished(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.updateNavButtons();
        owner.refreshButton.setVisibility(View.INVISIBLE);
        owner.stopButton.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.d("big", "ssl error");
        // Any certificate error cancels the load instead of proceeding.
        handler.cancel();
    }
}
