package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

// makes the tapped menu entry the home category, opened at the next start
public class HomepageClickListener implements View.OnClickListener {
    final ICab cab;

    public HomepageClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        AppSettings.homeAddress = ((MenuEntry) v.getTag()).type;
        AppSettings.saveSettings(cab);
        if (cab.menuIconView != null) {
            cab.menuIconView.setImageResource(R.drawable.ic_homepage);
        }
        cab.menuIconView = (ImageView) v;
        cab.menuIconView.setImageResource(R.drawable.ic_homepage_selected);
    }
}
