/*
 * Toggles the checkbox image of a cloud file row, adds or removes the file in Upload's
 * selectedItems, and then refreshes the upload button.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.talririo.cloud.phone.Upload;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

/**
 * ibox云文件选择的checkbox listener
 */
public class CheckClickListener implements View.OnClickListener
{
    final Upload upload;

    public CheckClickListener(Upload upload)
    {
        this.upload = upload;
    }

    @Override
    public void onClick(View view)
    {
        // The view's tag must be an IboxFile, the kind FileListAdapter.getView sets on its check
        // views.
        IboxFile file = (IboxFile) view.getTag();
        if (file.checked)
        {
            ((ImageView) view).setImageResource(R.drawable.ic_ibox_unck);
            upload.selectedItems.remove(file);
        }
        else
        {
            ((ImageView) view).setImageResource(R.drawable.ic_ibox_ck);
            upload.selectedItems.add(file);
        }
        upload.updateUploadButton();
        // Flipped after the list and button update, so the branch above tests the state from
        // before this click.
        file.checked = !file.checked;
    }
}
