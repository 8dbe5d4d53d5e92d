/*
 * UI-thread step posted by FileListResultListener when a load starts. It empties both the adapter
 * and the backing item list, then shows the content area with the progress indicator.
 */
package unnamed;

import android.view.View;

class ClearListRunnable
        implements Runnable {
    final FileListResultListener holder;

    ClearListRunnable(FileListResultListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adapter.clear();
        holder.items.clear();
        // Detaching the empty view stops the ListView from showing its empty placeholder while the
        // list is blank during loading. ShowEmptyViewRunnable attaches it again when loading
        // finishes.
        holder.listView.setEmptyView(null);
        holder.emptyView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.VISIBLE);
    }
}
