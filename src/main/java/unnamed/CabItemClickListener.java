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
    public void onItemClick(final AdapterView adapterview, final View view, final int n, final long n2) {
        final IboxListViewHolder tag = (IboxListViewHolder) view.getTag();
        if (cab.editMode) {
            if (tag.checkBox.isShown()) {
                tag.checkBox.performClick();
            }
        } else {
            cab.exitEditMode();
            cab.openFile((IboxFile) adapterview.getItemAtPosition(n), cab.getViewBitmap(tag.iconView), n, view.getTop());
        }
    }
}
