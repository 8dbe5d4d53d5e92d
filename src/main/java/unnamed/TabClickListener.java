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
            if (cab.rootContentView != null)
                cab.rootContentView.setSelected(false);
            switch (v.getId()) {
            case R.id.btn_ibox:
                ICab.showIboxTab(cab);
                break;

            case R.id.btn_upload:
                ICab.showUploadTab(cab);
                break;

            case R.id.btn_fav:
                ICab.showFavoriteTab(cab);
                break;

            case R.id.btn_local:
                ICab.showLocalTab(cab);
                break;

            default:
                break;
            }
            v.setSelected(true);
            cab.rootContentView = v;
        }
    }
}
