/*
 * Groups one row's delete icon, value text and select icon views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ImageView deleteView;
	public TextView  valueView;
	public ImageView selectView;
	protected ViewHolder() {
		
	}
}
