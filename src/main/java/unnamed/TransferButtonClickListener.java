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
                cab.swapViews(cab.downloadTabView, cab.downloadExpandableView, cab.uploadExpandableView);
                break;

            case R.id.btn_download:
                cab.swapViews(cab.uploadTabView, cab.uploadExpandableView, cab.downloadExpandableView);
                cab.showDownloadGroup();
                break;

        }
    }

}
