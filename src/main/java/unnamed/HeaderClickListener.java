package unnamed;

import android.view.View;

import com.talririo.cloud.phone.view.RefreshListView;

public class HeaderClickListener implements View.OnClickListener {
    final RefreshListView listView;

    public HeaderClickListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.triggerRefresh();
    }
}
