package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talririo.cloud.phone.ICab;

public class EmptyViewTouchListener implements View.OnTouchListener {

    final ICab cab;

    public EmptyViewTouchListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            cab.mainListView.setEmptyView(null);
            cab.mainListView.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
