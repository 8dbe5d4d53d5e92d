/*
 * Runnable that appends one file to the holder's adapter, then hands the holder's items and that
 * file to FileManager.collectImagePaths.
 */
package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;

class AddFileRunnable
        implements Runnable {
    final FileListResultListener holder;
    final IboxFile file;

    AddFileRunnable(FileListResultListener holder, IboxFile file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void run() {
        holder.adapter.add(file);
        FileManager.collectImagePaths(holder.items, file);
    }
}
