package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class DeleteWarnClickListener implements View.OnClickListener {

    final ICab cab;

    public DeleteWarnClickListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancel:
                cab.exitEditMode();
                break;

            case R.id.btn_del:
                cab.performEditAction();
                break;

        }
        cab.shareDialog.hide();
    }

}
