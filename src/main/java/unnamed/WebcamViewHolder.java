/*
 * Holds a list row's name and icon views plus the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class WebcamViewHolder {
	TextView nameView;
	ImageView iconView;
	final WebcamListAdapter adapter;

	WebcamViewHolder(WebcamListAdapter adapt) {
		adapter = adapt;
	}
}
