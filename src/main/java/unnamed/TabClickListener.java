/*
 * Tab bar click handler. Outside edit mode it deselects the previous tab and opens the ibox,
 * upload, favourites or local view for the clicked id. It then marks the clicked view selected and
 * remembers it; in edit mode, clicks are ignored.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class TabClickListener implements View.OnClickListener {
    final ICab cab;

    public TabClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(View v) {
        if (!cab.editMode) {
            if (cab.selectedTabView != null)
                cab.selectedTabView.setSelected(false);
            switch (v.getId()) {
            case R.id.btn_ibox:
                cab.showIboxTab();
                break;

            case R.id.btn_upload:
                cab.showUploadContent();
                break;

            case R.id.btn_fav:
                cab.showFavorites();
                break;

            case R.id.btn_local:
                cab.showLocalContent();
                break;

            default:
                break;
            }
            // The clicked view becomes selected even if its id matched no case.
            v.setSelected(true);
            cab.selectedTabView = v;
        }
    }
}
