/*
 * Click handler that opens the ICab drop menu anchored to the clicked view.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class DropMenuClickListener implements View.OnClickListener {
    final ICab cab;

    public DropMenuClickListener(final ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(final View view) {
        cab.showDropMenu(view);
    }
}
