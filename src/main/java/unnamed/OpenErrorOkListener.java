package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

class OpenErrorOkListener
    implements android.content.DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ICabDisplay.getBackButton(task.display).performClick();
    }

    final ShowOpenErrorDialog task;

    OpenErrorOkListener(ShowOpenErrorDialog task)
    {
        this.task = task;
    }
}
