/*
 * Holds one app cell's views and the entry it shows, stored as the view tag so recycled cells skip
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jni.talririo.com.Info;

public class ResourceItemHolder
{
    final AppItemAdapter owner;
    public ImageView iconView;
    public TextView nameView;
    public TextView openView;
    public Info info;

    public ResourceItemHolder(AppItemAdapter adapter)
    {
        super();
        owner = adapter;
    }
}
