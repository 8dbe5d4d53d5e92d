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
        cab6.searchBox.setText("");
        super.onLoadFinished(i);
    }
}
