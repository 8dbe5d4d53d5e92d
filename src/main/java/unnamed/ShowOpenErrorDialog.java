package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class ShowOpenErrorDialog
    implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            AlertDialog alertdialog = (new AlertDialog.Builder(display)).create();
            alertdialog.setMessage(display.getString(com.talririo.icab.talririo.R.string.ICAB_OPEN_APP_ERROR));
            alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, display.getString(com.talririo.icab.talririo.R.string.SHORTCUT_OK), new OpenErrorOkListener(this));

            if(!display.isFinishing())
            {
                alertdialog.show();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final ICabDisplay display;

    public ShowOpenErrorDialog(ICabDisplay display)
    {
        this.display = display;
    }
}
