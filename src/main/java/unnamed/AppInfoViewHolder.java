/*
 * Holds one row's image, close button and text views, together with the adapter the holder belongs
 * to.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AppInfoViewHolder {
    public ImageView image;
    public ImageView closeButton;
    public TextView text;
    final AppInfoAdapter adapter;

    public AppInfoViewHolder(AppInfoAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
