/*
 * Receives file-list load events for the upload screen. A start clears the adapter and turns off
 * per-add change notifications, each loaded non-null file is appended, and the finish notifies
 * once. When restoring is set, the finish also pops a saved point, with x as list index and y as
 * top offset, and scrolls there before clearing the flag.
 */
package unnamed;

import android.graphics.Point;
import android.widget.ArrayAdapter;

import com.talririo.cloud.phone.Upload;
import com.talririo.cloud.phone.entity.IboxFile;

import java.util.Stack;

public class FileListCallback implements FileListListener
{
    final Upload upload;
    public ArrayAdapter adapter;
    public boolean restoring;
    public Stack scrollStack;

    public FileListCallback(Upload upload)
    {
        this.upload = upload;
        this.restoring = false;
        scrollStack = new Stack();
    }

    @Override
    public void onLoadFinished(int id)
    {
        adapter.notifyDataSetChanged();
        if (restoring && !scrollStack.isEmpty())
        {
            Point scrollTo = (Point) scrollStack.pop();
            upload.listView.setSelectionFromTop(scrollTo.x, scrollTo.y);
        }
        restoring = false;
    }

    @Override
    public void addFile(int id, IboxFile file)
    {
        if (file != null) adapter.add(file);
    }

    @Override
    public void onLoadStarted(int id)
    {
        adapter.clear();
        adapter.setNotifyOnChange(false);
    }

}
