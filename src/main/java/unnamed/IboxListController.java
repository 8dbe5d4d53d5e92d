package unnamed;

import android.graphics.Point;
import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.cloud.phone.view.RefreshListView;

public class IboxListController extends FileListController {

    boolean pendingClear;

    IboxListController(ICab cab) {
        super(cab);
        pendingClear = false;
    }

    @Override
    public void onLoadFinished(int id) {
        // Only results for the current navigation reach the list
        if (id == ICab.navigationId) {
            cab.updateBackButton();
            cab.updateIboxTitle();

            try {
                cab.iboxListView.setEmptyView(cab.emptyView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progressView != null)
                progressView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            if (restoreSelection && !selectionStack.isEmpty()) {
                Point point = (Point) selectionStack.pop();
                listView.setSelectionFromTop(point.x, point.y);
            }
            restoreSelection = false;
            if (RefreshListView.getState(cab.iboxListView) == 4) // a pull-to-refresh is loading
                cab.iboxListView.hideHeader("");
            refreshing = false;
        } else if (refreshing) {
            refreshing = false;
        }
    }

    @Override
    public void addFile(int id, IboxFile file) {
        if (id == ICab.navigationId) {
            if (pendingClear) {
                adapter.clear();
                pendingClear = false;
            }
            if (refreshing) {
                adapter.clear();
                refreshing = false;
            }
            if (file != null)
                adapter.add(file);
        } else if (refreshing) {
            refreshing = false;
        }
    }

    @Override
    public void onLoadStarted(int id) {
        pendingClear=true;
        if (!refreshing) {
            adapter.clear();
        }

        adapter.setNotifyOnChange(false);

        if (emptyView != null)
            emptyView.setVisibility(View.GONE);

        if (progressView != null && !refreshing)
            progressView.setVisibility(View.VISIBLE);
    }
}
