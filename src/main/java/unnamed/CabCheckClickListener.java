/*
 * Handles a tap on a file's check icon by flipping the file's checked flag, redrawing the icon and
 * adding the file to, or removing it from, the cab's selected files.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class CabCheckClickListener implements View.OnClickListener {
    final ICab cab;

    public CabCheckClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(final View view) {
        // The tapped view must carry an IboxFile as its tag, or this cast fails.
        final IboxFile iboxFile = (IboxFile) view.getTag();
        iboxFile.checked = !iboxFile.checked;
        cab.setCheckIcon((ImageView) view, iboxFile);
        if (iboxFile.checked) {
            cab.selectedFiles.add(iboxFile);
        } else {
            cab.selectedFiles.remove(iboxFile);
        }
    }
}
