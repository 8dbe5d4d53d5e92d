/*
 * Toggles selection of a media grid item. It keys selected files by position in
 * Upload.selectedFileMap, mirrors them in selectedItems, shows or hides the row's check overlay,
 * and refreshes the upload button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talririo.cloud.phone.Upload;
import com.talririo.cloud.phone.entity.IboxFile;

/**
 * 文件列表的checkbox监听事件
 */
public class FileSelectListener implements AdapterView.OnItemClickListener
{
    final Upload  upload;

    public FileSelectListener(Upload upload)
    {
        this.upload = upload;
    }

    @Override
    public void onItemClick(AdapterView parent,
                            View              view,
                            int               index,
                            long              itemId)
    {
        MediaHolder holder = (MediaHolder) view.getTag();
        ImageView checkView = holder.checkView;
        // Used only when deselecting; when the item is being selected, this value is replaced by a
        // fresh getIboxFile lookup.
        IboxFile file = upload.selectedFileMap.get(index);

        // The check overlay's visibility, not file.checked, decides which branch runs.
        if (checkView.isShown())
        {
            checkView.setVisibility(View.GONE);
            upload.selectedItems.remove(file);
            file.checked = false;
        }
        else
        {
            file = upload.getIboxFile(index);
            upload.selectedFileMap.put(index, file);
            upload.selectedItems.add(file);
            checkView.setVisibility(View.VISIBLE);
            file.checked = true;
        }

        upload.updateUploadButton();
    }

}
