/*
 * Routes clicks from a web dialog's toolbar to its WebView. Back and forward act only when the
 * history allows it, refresh reloads, and stop halts loading. Close hides the soft keyboard from
 * the focused view and then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.talririo.icab.talririo.R;

class WebDialogClickListener
        implements OnClickListener {

    final WebDialog owner;

    WebDialogClickListener(WebDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icab_web_back) {
            if (owner.webView.canGoBack()) {
                owner.webView.goBack();
            }
        }
        if (v.getId() == R.id.icab_web_forward) {
            if (owner.webView.canGoForward()) {
                owner.webView.goForward();
            }
        }
        if (v.getId() == R.id.icab_web_refresh) {
            owner.webView.reload();
        }
        if (v.getId() == R.id.icab_web_stop_refresh) {
            owner.webView.stopLoading();
        }
        if (v.getId() == R.id.icab_web_close) {
            // The keyboard is hidden from the focused view's token before dismissing, so it does
            // not stay open after the window goes.
            InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (owner.getWindow().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(owner.getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
            owner.dismiss();
        }
    }
}
