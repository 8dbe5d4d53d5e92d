package unnamed;

import android.os.Handler;

class WebDialogHandler extends Handler {

    final WebDialog owner;

    WebDialogHandler(WebDialog dialog) {
        super();
        owner = dialog;
    }
}
