/*
 * Plain holder for the name, description and icon views of one shared-file item, linked to its
 * owning ShareVideo.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ShareVideo;

public class ShareFileViewHolder {

    final ShareVideo shareVideo;
    TextView nameCenter;
    TextView nameText;
    TextView descText;
    ImageView iconView;

    ShareFileViewHolder(ShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }
}
