package unnamed;

import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.talririo.icab.talririo.R;
import com.talririo.ui.DownFileNotifyBase;

import java.nio.charset.Charset;

class WebDialogDownloadListener implements DownloadListener {

    final WebDialog owner;

    WebDialogDownloadListener(WebDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Toast.makeText(owner.context, R.string.ICAB_WEBVIEW_BEGING_DOWNLOAD, Toast.LENGTH_SHORT).show();
        String dec = contentDisposition;
        try {
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(contentDisposition))
                dec = new String(contentDisposition.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownFileNotifyBase.selectNotify(owner.context, url, CookieManager.getInstance().getCookie(url), dec, contentLength);
    }
}
