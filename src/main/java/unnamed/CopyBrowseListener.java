package unnamed;

import android.graphics.Point;
import android.widget.ArrayAdapter;

import com.talririo.cloud.phone.Copy;
import com.talririo.cloud.phone.entity.IboxFile;

import java.util.Stack;

public class CopyBrowseListener implements FileListListener {
    final Copy copy;
    public ArrayAdapter adapter;
    public boolean backNavigation = false;
    public Stack positionStack = new Stack();

    public CopyBrowseListener(Copy copy) {
        this.copy = copy;
    }

    @Override
    public void onLoadStarted(int id) {
        adapter.clear();
        adapter.setNotifyOnChange(false);
    }

    // only folders: Copy opens any row that is tapped
    @Override
    public void addFile(int id, IboxFile file) {
        if (file != null && file.isFolder()) adapter.add(file);
    }

    @Override
    public void onLoadFinished(int id) {
        adapter.notifyDataSetChanged();
        if (backNavigation && !positionStack.isEmpty()) {
            Point p = (Point) positionStack.pop();
            copy.listView.setSelectionFromTop(p.x, p.y);
        }
        backNavigation = false;
    }
}
