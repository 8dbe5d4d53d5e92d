/*
 * Handles taps on cloud file list rows. A folder opens that directory in Upload, while any other
 * file is toggled by simulating a click on the row's checkbox.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.Upload;
import com.talririo.cloud.phone.entity.IboxFile;

public class FileItemClickListener implements AdapterView.OnItemClickListener
{
    final Upload upload;

    public FileItemClickListener(Upload upload)
    {
        this.upload = upload;
    }

    @Override
    public void onItemClick(AdapterView parent,
                            View              view,
                            int               index,
                            long              itemId)
    {
        IboxFile file = (IboxFile) parent.getItemAtPosition(index);
        if (file.isFolder())
        {
            // Passes the tapped row's position and its top pixel offset along with the folder
            // path.
            upload.openDirectory(file.path, index, view.getTop());
        }
        else
        {
            FileItemHolder holder = (FileItemHolder) view.getTag();
            holder.checkView.performClick();
        }
    }
}
