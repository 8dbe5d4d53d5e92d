package unnamed;

import com.talririo.cloud.phone.ICab;

public class CabListItemView extends IboxListController {
    final ICab cab6;

    public CabListItemView(ICab cab1) {
        super(cab1);
        cab6 = cab1;
    }

    @Override
    public void onLoadFinished(int i) {
        if (cab6.searchEditText != null) cab6.searchEditText.setText("");
        super.onLoadFinished(i);
    }
}
