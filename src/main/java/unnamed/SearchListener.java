/*
 * Base class for search listeners that holds the ICab screen, a local flag and a list of results.
 */
package unnamed;

import com.talririo.cloud.phone.ICab;

import java.util.ArrayList;

public abstract class SearchListener implements FileListListener {
    final ICab cab;
    public boolean local;
    ArrayList items;

    SearchListener(ICab cab) {
        this.cab = cab;
        items = new ArrayList();
    }
}
