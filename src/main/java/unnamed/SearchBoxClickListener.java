package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICab;

public class SearchBoxClickListener implements View.OnClickListener {

    final ICab cab;

    public SearchBoxClickListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        cab.showSearchDialog(false);
    }

}
