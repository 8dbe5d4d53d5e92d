package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talririo.cloud.phone.ICab;

public class AdapterRefreshCallback implements BitmapCallback {
    final ICab cab;

    public AdapterRefreshCallback(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView iconView) {
        cab.localAdapter.notifyDataSetChanged();
    }
}
