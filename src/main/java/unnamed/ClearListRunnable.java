package unnamed;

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
        holder.listView.setEmptyView(null);
        holder.emptyView.setVisibility(8);
        holder.contentView.setVisibility(0);
        holder.progressView.setVisibility(0);
    }
}
