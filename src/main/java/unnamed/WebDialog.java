/*
 * Shows a full-width dialog that wraps a WebView with back, forward, refresh, stop and close
 * controls. The constructor inflates the layout, wires one shared click listener and the WebView
 * callbacks, then sizes the window; showUrl loads a page and shows the dialog. The client, chrome
 * client, download listener and handler each receive this dialog and reach its package-private
 * views to update progress, title and button state.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

public class WebDialog extends Dialog {

    WebView webView;
    private static final int MIN_HEIGHT = 0;
    Context context;
    private static final int MAX_HEIGHT = 200;
    private ImageView backButton;
    private ImageView forwardButton;
    ImageView refreshButton;
    ImageView stopButton;
    private ImageView closeButton;
    Handler handler = new WebDialogHandler(this);
    ProgressBar progressBar;
    int lastHeight;
    TextView titleView;
    private ImageView iconView;

    public WebDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View layout = View.inflate(context, R.layout.icab_webview_dialog, null);
        backButton = (ImageView) layout.findViewById(R.id.icab_web_back);
        forwardButton = (ImageView) layout.findViewById(R.id.icab_web_forward);
        refreshButton = (ImageView) layout.findViewById(R.id.icab_web_refresh);
        stopButton = (ImageView) layout.findViewById(R.id.icab_web_stop_refresh);
        closeButton = (ImageView) layout.findViewById(R.id.icab_web_close);
        progressBar = (ProgressBar) layout.findViewById(R.id.icab_web_progress);
        webView = (WebView) layout.findViewById(R.id.icab_web_webview);
        titleView = (TextView) layout.findViewById(R.id.icab_web_titlebar);
        iconView = (ImageView) layout.findViewById(R.id.icab_web_icon);

        // Binding can happen before setContentView because the views come from the inflated
        // layout, not from the window.
        bindListeners();
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a decor view 1920 pixels high whose visible frame starts at 72 gives a
        // dialog height of 1848.
        lp.height = computeDialogHeight();
        lp.y = 0; //设置Dialog距离底部的距离
        lp.x = 0;

        window.setBackgroundDrawable(null);
        // Pan mode shifts the window instead of resizing it, so the computed height stays fixed
        // when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setAttributes(lp);

    }

    private void bindListeners() {
        WebDialogClickListener listener = new WebDialogClickListener(this);
        backButton.setOnClickListener(listener);
        forwardButton.setOnClickListener(listener);
        refreshButton.setOnClickListener(listener);
        stopButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebDialogClient(this));
        // Page favicons are kept in a private app directory named icons.
        WebIconDatabase.getInstance().open(context.getDir("icons", Context.MODE_PRIVATE).getPath());
        webView.setWebChromeClient(new WebDialogChromeClient(this));
        webView.setDownloadListener(new WebDialogDownloadListener(this));

    }

    final void updateNavButtons() {
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }
    }

    /**
     * Gives the host activity's height below the top of its visible frame, or 0 when the context
     * is not an Activity.
     */
    private int computeDialogHeight() {
        int height = 0;
        if (context instanceof Activity) {
            Rect r = new Rect();
            View view = ((Activity) context).getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(r);
            height = view.getHeight() - r.top;
        }

        return height;
    }

    public void showUrl(String url) {
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
        // Loading is asynchronous, so this title may still be the previous page's; WebDialogClient
        // sets it again when the page finishes.
        titleView.setText(webView.getTitle());
        this.show();
    }


}
