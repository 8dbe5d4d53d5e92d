/*
 * Click listener that closes the search dialog held by the given ICab, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class DismissClickListener implements View.OnClickListener {
    final ICab cab;

    public DismissClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(View view) {
        cab.searchDialog.dismiss();
    }
}
