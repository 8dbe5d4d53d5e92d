package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class TransferButtonClickListener implements View.OnClickListener {

    final ICab cab;

    public TransferButtonClickListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public void onClick(View v) {

        v.setSelected(true);

        switch (v.getId()) {
            case R.id.btn_upload:
                ICab.switchTab(cab, cab.downloadTabView, cab.tabTwo, cab.tabOne);
                break;

            case R.id.btn_download:
                ICab.switchTab(cab, cab.uploadTabView, cab.tabOne, cab.tabTwo);
                cab.showDownloadGroup();
                break;

        }
    }

}
