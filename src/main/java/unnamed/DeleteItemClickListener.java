/*
 * Click handler that takes the IboxFile from the clicked view's tag, unchecks it, adds it to the
 * screen's selected files and runs the edit action before hiding the view.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class DeleteItemClickListener implements View.OnClickListener {
    final ICab cab;

    public DeleteItemClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(final View view) {
        final IboxFile file = (IboxFile) view.getTag();
        file.checked = false;
        cab.selectedFiles.add(file);
        cab.performEditAction();
        view.setVisibility(View.GONE);
    }
}
