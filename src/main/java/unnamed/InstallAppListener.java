package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import jni.talririo.com.SgaAppInfo;

// downloads the apk of an iApp into AppListAdapter.appsDir, showing the progress on its icon, then installs it
public class InstallAppListener implements DialogInterface.OnClickListener, Runnable {
    final ICab cab;
    final SgaAppInfo info;

    public InstallAppListener(ICab cab, SgaAppInfo info) {
        this.cab = cab;
        this.info = info;
    }

    public void onClick(DialogInterface dialog, int which) {
        info.isWorking = true;
        if (info.progressBar != null) {
            info.progressBar.setVisibility(View.VISIBLE);
        }
        new Thread(this).start();
    }

    public void run() {
        File apk = new File(AppListAdapter.appsDir, info.id + info.appType);
        try {
            URLConnection conn = new URL(info.getUrl()).openConnection();
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n, done = 0;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (info.progressBar != null && total > 0) {
                        info.progressBar.setProgress(done * 100 / total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            cab.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                    "application/vnd.android.package-archive"));
        } catch (Exception e) {
            e.printStackTrace();
            cab.runOnUiThread(() -> cab.showToast(cab.getString(R.string.DOWNLOAD_ERROR_INFO)));
        }
        info.isWorking = false;
        cab.runOnUiThread(() -> {
            if (info.progressBar != null) {
                info.progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
