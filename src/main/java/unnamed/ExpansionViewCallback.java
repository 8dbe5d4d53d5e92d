package unnamed;

import com.talririo.cloud.phone.ICab;

public class ExpansionViewCallback implements PanelCallback {
    final ICab cab;

    public ExpansionViewCallback(ICab cab) {
        this.cab = cab;
    }

    public void onOpening() {
        cab.expansionView.setVisibility(0);
    }

    public void onClosed() {
        cab.expansionView.setVisibility(4);
    }
}
