package unnamed;

import com.talririo.cloud.phone.view.DropPop$2;

public class DropDownRunnable implements Runnable {
    final DropPop$2 args;
    public DropDownRunnable(DropPop$2 pop$args) {
        args = pop$args;
    }

    public void run() {
        args.popup.showAsDropDown(args.anchor, args.offsetX, args.offsetY);
    }
}
