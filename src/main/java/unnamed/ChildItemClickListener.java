package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

import java.util.ArrayList;

public class ChildItemClickListener implements ExpandableListView.OnChildClickListener {

    final ICab cab;

    public ChildItemClickListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        UploadingViewHolder holder = (UploadingViewHolder) v.getTag();

        if (cab.editMode)
            holder.checkBox.performClick();
        else {
            if (groupPosition != 0) {
                GroupedExpandableAdapter adapter = (GroupedExpandableAdapter) parent.getExpandableListAdapter();
                IboxFile file = (IboxFile) adapter.getChild(groupPosition, childPosition);

                ArrayList list = new ArrayList();
                list.add(file.path);

                if (file.type == 0) {
                    cab.openIboxFile(file, cab.getViewBitmap(holder.iconView), list);
                } else
                    cab.openLocalFile(file, list);
            }
        }
        return false;
    }
}
