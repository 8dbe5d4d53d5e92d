package unnamed;

import com.talririo.cloud.phone.ICab;

// the menu has slid closed: put the main panel back
public class ContentCloseAnimListener extends ContentWidthAnimListener {

    public ContentCloseAnimListener(ICab cab, int width) {
        super(cab, -width, false);
    }
}
