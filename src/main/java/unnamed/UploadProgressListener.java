package unnamed;

import com.talririo.cloud.phone.ICab;

import jni.talririo.com.Progress;

public class UploadProgressListener extends Progress {
    final ICab cab;

    public UploadProgressListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void setProgress(int now, int max) {
        if (cab.uploadProgressBar != null) {
            cab.uploadProgressBar.setMax(max);
            cab.uploadProgressBar.setProgress(now);
        }
    }
}
