package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class ModeToggleClickListener implements View.OnClickListener {
    final ICab cab;

    public ModeToggleClickListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(View v) {
        cab.pauseTasks(true);
        if (!cab.menuClosed)
            ICab.openSideMenu(cab);
        else
            ICab.closeSideMenu(cab);
    }
}
