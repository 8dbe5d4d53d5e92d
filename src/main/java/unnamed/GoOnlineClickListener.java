package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class GoOnlineClickListener implements View.OnClickListener {
    final ICab cab;

    public GoOnlineClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        cab.confirmConnectDefault();
    }
}
