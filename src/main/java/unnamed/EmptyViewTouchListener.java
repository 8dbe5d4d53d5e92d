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
            cab.iboxListView.setEmptyView(null);
            cab.iboxListView.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
