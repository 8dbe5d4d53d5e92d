package unnamed;

class ShowEmptyViewRunnable
        implements Runnable {
    final FileListResultListener holder;

    ShowEmptyViewRunnable(FileListResultListener holder) {
        this.holder = holder;
    }

    public void run() {
        holder.listView.setVisibility(0);
        holder.listView.setEmptyView(holder.emptyView);
        holder.progressView.setVisibility(8);
    }
}
