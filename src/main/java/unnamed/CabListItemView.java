package unnamed;

import com.talririo.cloud.phone.ICab;

public class CabListItemView extends IboxListController {
    public CabListItemView(ICab cab) {
        super(cab);
    }

    @Override
    public void onLoadFinished(int i) {
        if (cab.searchEditText != null) cab.searchEditText.setText("");
        super.onLoadFinished(i);
    }
}
