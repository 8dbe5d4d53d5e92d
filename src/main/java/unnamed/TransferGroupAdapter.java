package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.List;

public abstract class TransferGroupAdapter extends GroupedExpandableAdapter {

    final ICab cab;

    TransferGroupAdapter(ICab cab) {
        super();

        this.cab = cab;
    }

    public int indexOfFile(int group, IboxFile file) {
        List children = getOrCreateChildren(group);

        if (children == null || children.isEmpty()) {
            return -1;
        }

        return children.indexOf(file);
    }

    public void reloadGroups() {
        removeChildren(0, getOrCreateChildren(0));
        removeChildren(1, getOrCreateChildren(1));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(cab, R.layout.upload_list_group, null);

        ((TextView) convertView).setText((CharSequence) getGroup(groupPosition));
        return convertView;
    }
}
