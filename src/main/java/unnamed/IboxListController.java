package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.cloud.phone.view.RefreshListView;

import java.util.Stack;

public class IboxListController extends FileListController {

    public ListView listView2;
    public ArrayAdapter adapter2;
    public View progressView2;
    public View emptyView2;

    final ICab cab5;

    Stack selectionStack2;

    boolean restoreSelection2;
    boolean refreshing2;
    boolean pendingClear;

    IboxListController(ICab cab) {
        super(cab);
        cab5 = cab;
        this.selectionStack2 = new Stack();
        this.restoreSelection2 = false;
        this.refreshing2 = false;
        pendingClear = false;
    }

    @Override
    public void onLoadFinished(int type) {
        // Only results for the current navigation reach the list
        if (type == ICab.navigationId) {
            cab5.updateBackButton();
            cab5.updateIboxTitle();

            try {
                cab5.iboxListView.setEmptyView(cab5.emptyView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progressView2 != null)
                progressView2.setVisibility(View.GONE);
            adapter2.notifyDataSetChanged();

            if (restoreSelection && !selectionStack.isEmpty()) {
                Point point = (Point) selectionStack.pop();
                listView2.setSelectionFromTop(point.x, point.y);
            }
            restoreSelection = false;
            if (RefreshListView.getState(cab5.iboxListView) == 4) // a pull-to-refresh is loading
                cab5.iboxListView.hideHeader("");
            refreshing2 = false;
        } else if (refreshing2) {
            refreshing2 = false;
        }
    }

    @Override
    public void addFile(int type, IboxFile file) {
        if (type == ICab.navigationId) {
            if (pendingClear) {
                adapter2.clear();
                pendingClear = false;
            }
            if (refreshing2) {
                adapter2.clear();
                refreshing2 = false;
            }
            if (file != null)
                adapter2.add(file);
        } else if (refreshing2) {
            refreshing2 = false;
        }
    }

    @Override
    public void onLoadStarted(int type) {
        pendingClear=true;
        if (!refreshing2) {
            adapter2.clear();
        }

        adapter2.setNotifyOnChange(false);

        if (emptyView2 != null)
            emptyView2.setVisibility(View.GONE);

        if (progressView2 != null && !refreshing2)
            progressView2.setVisibility(View.VISIBLE);
    }
}
