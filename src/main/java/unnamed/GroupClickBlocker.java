package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.talririo.cloud.phone.ICab;

public class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final ICab cab;

    public GroupClickBlocker(ICab cab) {
        this.cab = cab;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
