package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebDialogChromeClient extends WebChromeClient {

    final WebDialog owner;

    WebDialogChromeClient(WebDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        owner.progressBar.setProgress(progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        owner.titleView.setText(title);
    }
}
