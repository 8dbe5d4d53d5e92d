package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talririo.cloud.phone.ICab;

public class ShowToolbarOnTouch implements View.OnTouchListener{

    final ICab cab;

    public ShowToolbarOnTouch(ICab cab){
        this.cab=cab;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        cab.showSearchDialog(true);

        return true;
    }
}
