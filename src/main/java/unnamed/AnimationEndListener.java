package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.phone.view.RefreshListView;

// the refresh header has faded: put it back to its hidden state
public class AnimationEndListener extends AnimationAdapter {
    final RefreshListView listView;

    public AnimationEndListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RefreshListView.getHeaderView(listView).clearAnimation();
        listView.onRefreshComplete();
    }
}
