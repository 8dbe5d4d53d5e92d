package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.ICab;

// the previously selected menu entry has faded out: unmark it
public class MenuItemFadeListener extends AnimationAdapter {
    final ICab cab;
    final View view;

    public MenuItemFadeListener(ICab cab, View view) {
        this.cab = cab;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cab.setSelectedMenuItem(view, false);
    }
}
