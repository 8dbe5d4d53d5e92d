/*
 * List controller that clears the search box, when there is one, before running the parent's
 * load-finished handling.
 */
package unnamed;

import com.talririo.cloud.phone.ICab;

public class IboxFolderController extends IboxListController {
    public IboxFolderController(ICab cab) {
        super(cab);
    }

    @Override
    public void onLoadFinished(int id) {
        if (cab.searchEditText != null) cab.searchEditText.setText("");
        super.onLoadFinished(id);
    }
}
