/*
 * Click listener that toggles the ICab's edit mode: each click reads cab.editMode and exits edit
 * mode if it is set, otherwise enters it.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class EditToggleClickListener implements View.OnClickListener {
    final ICab cab;

    public EditToggleClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        if (cab.editMode)
            cab.exitEditMode();
        else
            cab.enterEditMode();

    }
}
