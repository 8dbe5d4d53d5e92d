package unnamed;

import com.talririo.cloud.phone.ICab;

import jni.talririo.com.Progress;

public class DownloadProgressListener extends Progress {
    final ICab cab;

    public DownloadProgressListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void setProgress(int now, int max) {
        if (cab.downloadProgressBar != null) {
            cab.downloadProgressBar.setMax(max);
            cab.downloadProgressBar.setProgress(now);
        }
    }
}
