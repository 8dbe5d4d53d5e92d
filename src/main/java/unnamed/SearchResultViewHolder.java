/*
 * Holds the name text and icon views for one search result row, with its cab.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;

public class SearchResultViewHolder {
    final ICab cab;
    TextView name;
    ImageView icon;

    SearchResultViewHolder(ICab cab) {
        this.cab = cab;
    }
}
