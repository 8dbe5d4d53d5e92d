/*
 * Item click handler for the file list. In edit mode a tap toggles the row's checkbox if it is
 * showing. Otherwise edit mode is left and the tapped IboxFile is opened, passing a bitmap of its
 * icon, its position and the row's top offset.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class CabItemClickListener implements AdapterView.OnItemClickListener {
    final ICab cab;

    public CabItemClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final IboxListViewHolder tag = (IboxListViewHolder) view.getTag();
        if (cab.editMode) {
            // A hidden checkbox is left alone, so in edit mode that row's tap does nothing.
            if (tag.checkBox.isShown()) {
                tag.checkBox.performClick();
            }
        } else {
            cab.exitEditMode();
            cab.openFile((IboxFile) parent.getItemAtPosition(position), cab.getViewBitmap(tag.iconView), position, view.getTop());
        }
    }
}
