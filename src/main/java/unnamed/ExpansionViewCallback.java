/*
 * Panel callback that shows cab.expansionView as the panel starts opening and makes it INVISIBLE
 * once the panel has closed. INVISIBLE keeps the view's layout space.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class ExpansionViewCallback implements PanelCallback {
    final ICab cab;

    public ExpansionViewCallback(ICab cab) {
        this.cab = cab;
    }

    public void onOpening() {
        cab.expansionView.setVisibility(View.VISIBLE);
    }

    public void onClosed() {
        cab.expansionView.setVisibility(View.INVISIBLE);
    }
}
