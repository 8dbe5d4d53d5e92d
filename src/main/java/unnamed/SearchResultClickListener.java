/*
 * Opens a tapped search result. The row's icon is captured as a bitmap, the file is opened
 * together with the whole result list cab.searchListener.items, and the search dialog is then
 * dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final ICab cab;

    public SearchResultClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row view's tag must be a SearchResultViewHolder; its icon supplies the bitmap.
        SearchResultViewHolder holder = (SearchResultViewHolder) view.getTag();
        cab.openFileWithList(
                (IboxFile) parent.getItemAtPosition(position),
                cab.getViewBitmap(holder.icon),
                0, 0,
                cab.searchListener.items);
        cab.searchDialog.dismiss();
    }
}
