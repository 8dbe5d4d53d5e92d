/*
 * Search listener that feeds loader results into a given list, handing each callback to the
 * activity's UI thread as a Runnable. onLoadStarted clears the list and shows progress, addFile
 * adds one file, and onLoadFinished hides progress and attaches the empty view. Those Runnables
 * read the fields, which are fixed at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class FileListResultListener extends SearchListener {
    final ICab cab;
    final ArrayAdapter adapter;
    final ListView listView;
    final View emptyView;
    final View contentView;
    final View progressView;

    public FileListResultListener(
            ICab cab, ArrayAdapter adapter,
            ListView list,
            View emptyView,
            View contentView,
            View progressView) {
        super(cab);
        this.cab = cab;
        this.adapter = adapter;
        this.listView = list;
        this.emptyView = emptyView;
        this.contentView = contentView;
        this.progressView = progressView;
    }

    @Override
    public void onLoadFinished(int id) {
        // Every callback goes through runOnUiThread, so view changes happen on the UI thread
        // whichever thread reports them.
        cab.runOnUiThread(new ShowEmptyViewRunnable(this));
    }

    @Override
    public void addFile(int id, IboxFile file) {
        cab.runOnUiThread(new AddFileRunnable(this, file));
    }

    @Override
    public void onLoadStarted(int id) {
        cab.runOnUiThread(new ClearListRunnable(this));
    }
}
