package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.talririo.cloud.phone.ICab;

// the menu has slid open: keep the main panel shifted by the menu width
public class ContentWidthAnimListener extends AnimationAdapter {
    final ICab cab;
    final int width;
    final boolean open;

    public ContentWidthAnimListener(ICab cab, int width) {
        this(cab, width, true);
    }

    ContentWidthAnimListener(ICab cab, int width, boolean open) {
        this.cab = cab;
        this.width = width;
        this.open = open;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cab.mainContainer.clearAnimation();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cab.mainContainer.getLayoutParams();
        params.leftMargin += width;
        params.rightMargin -= width;
        cab.mainContainer.setLayoutParams(params);
        cab.menuClosed = !open;
        cab.menuMaskView.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
