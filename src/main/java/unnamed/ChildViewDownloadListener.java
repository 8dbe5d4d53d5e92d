/*
 * Starts a file download from a child web view. It looks up the activity's cookies for the URL and
 * shows a start toast. It then fixes the encoding of the content-disposition text and passes URL,
 * cookie, header and length to DownFileNotifyBase.selectNotify.
 */
package unnamed;

import android.util.Log;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.talririo.cloud.phone.TcpWebActivity;
import com.talririo.icab.talririo.R;
import com.talririo.ui.DownFileNotifyBase;

import java.nio.charset.Charset;

public class ChildViewDownloadListener implements DownloadListener {

    final TcpWebActivity activity;

    public ChildViewDownloadListener(TcpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Log.d("IAMHERE", "onDownloadStart childView :" + url + "[des]" + contentDisposition);
        String cookie = TcpWebActivity.getCookies(this.activity, this.activity, url);
        Toast.makeText(this.activity, R.string.ICAB_WEBVIEW_BEGING_DOWNLOAD, Toast.LENGTH_SHORT).show();
        String dec = contentDisposition;

        // Re-decode ISO-8859-1 text as UTF-8
        try {
            // canEncode is true only when every character fits in one ISO-8859-1 byte, so getBytes
            // recovers the raw header bytes for UTF-8 decoding; otherwise, or if decoding throws,
            // the header is passed on as received.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(contentDisposition))
                dec = new String(contentDisposition.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownFileNotifyBase.selectNotify(this.activity, url, cookie, dec, contentLength);
    }
}
