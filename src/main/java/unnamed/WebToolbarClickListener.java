/*
 * Handles the toolbar buttons of TcpWebActivity. Extra web views opened over the main one are kept
 * in a list, and back and refresh act on the newest of these first. Back closes and destroys the
 * top sub-view, and only when none are left does it walk the main view's history. Forward and stop
 * always act on the main view. Close hides the soft keyboard and then finishes the activity.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.talririo.cloud.phone.TcpWebActivity;
import com.talririo.icab.talririo.R;

public class WebToolbarClickListener implements View.OnClickListener {

    final TcpWebActivity activity;

    public WebToolbarClickListener(TcpWebActivity activity) {
        this.activity = activity;

    }

    public void onClick(View view) {
        if (view.getId() == R.id.icab_web_back) {
            // With no sub-views and no history on the main view, back does nothing.
            if (TcpWebActivity.getSubViews(activity).size() != 0 || TcpWebActivity.getWebView(activity).canGoBack()) {
                if (TcpWebActivity.getSubViews(activity).size() != 0) {
                    WebView webView = (WebView) TcpWebActivity.getSubViews(activity).get(TcpWebActivity.getSubViews(activity).size() - 1);
                    TcpWebActivity.getContentLayout(activity).removeView(webView);
                    TcpWebActivity.getSubViews(activity).remove(webView);
                    // The view is removed from the layout and the list before destroy, so neither
                    // keeps a reference to a destroyed view.
                    webView.destroy();
                } else {
                    TcpWebActivity.getWebView(activity).goBack();
                }
            }
        }

        if (view.getId() == R.id.icab_web_forward) {
            if (TcpWebActivity.getWebView(activity).canGoForward()) {
                TcpWebActivity.getWebView(activity).goForward();
            }
        }

        if (view.getId() == R.id.icab_web_refresh) {
            if (TcpWebActivity.getSubViews(activity).size() != 0) {
                ((WebView) TcpWebActivity.getSubViews(activity).get(TcpWebActivity.getSubViews(activity).size() - 1)).loadUrl("javascript:window.location.reload( true )");
            } else {
                TcpWebActivity.getWebView(activity).loadUrl("javascript:window.location.reload( true )");
            }
        }

        if (view.getId() == R.id.icab_web_stop_refresh) {
            TcpWebActivity.getWebView(activity).stopLoading();
        }

        if (view.getId() == R.id.icab_web_close) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService( TcpWebActivity.INPUT_METHOD_SERVICE );
            // Hiding the keyboard needs a window token, so it runs only when some view has focus.
            if (imm.isActive() && activity.getWindow().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);

            activity.finish();
        }
    }

}
