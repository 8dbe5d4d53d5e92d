package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

import java.util.Stack;

public class FileListController implements FileListListener {

    public ListView listView;

    public View progressView;

    public View emptyView;

    public ArrayAdapter adapter;

    public Stack selectionStack;

    boolean restoreSelection;
    boolean refreshing;

    final ICab cab;

    public FileListController(ICab cab) {
        this.cab = cab;
        this.selectionStack = new Stack();
        this.restoreSelection = false;
        this.refreshing = false;
    }

    @Override
    public void onLoadFinished(int id) {
        if (progressView != null)
            progressView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();

        if (restoreSelection && !selectionStack.isEmpty()) {
            Point point = (Point) selectionStack.pop();
            listView.setSelectionFromTop(point.x, point.y);
        }
        restoreSelection = false;
        refreshing = false;
    }

    @Override
    public void addFile(int id, IboxFile file) {
        if (refreshing) {
            adapter.clear();
            refreshing = false;
        }
        if (file != null)
            adapter.add(file);
    }

    @Override
    public void onLoadStarted(int id) {
        if (!refreshing) {
            adapter.clear();
        }
        adapter.setNotifyOnChange(false);

        cab.updateBackButton();

        if (emptyView != null)
            emptyView.setVisibility(View.GONE);

        if (progressView != null && !refreshing)
            progressView.setVisibility(View.VISIBLE);


    }
}
