package unnamed;

import android.view.MotionEvent;
import android.view.View;

class AppListTouchListener
    implements android.view.View.OnTouchListener
{
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
    	controller.display.hideAppList();
        return false;
    }

    final AppListController controller;

    AppListTouchListener(AppListController controller)
    {
        super();
        this.controller = controller;
    }
}
