/*
 * UI-thread step posted when a file load finishes. It shows the list, attaches the empty view so
 * the ListView displays it if no items were added, and hides the progress indicator.
 */
package unnamed;

import android.view.View;

class ShowEmptyViewRunnable
        implements Runnable {
    final FileListResultListener holder;

    ShowEmptyViewRunnable(FileListResultListener holder) {
        this.holder = holder;
    }

    public void run() {
        holder.listView.setVisibility(View.VISIBLE);
        holder.listView.setEmptyView(holder.emptyView);
        holder.progressView.setVisibility(View.GONE);
    }
}
