package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class SingleCloseConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        display.setResult(ICabDisplay.RESULT_SINGLE_CLOSE);
        display.finish();
    }

    final ICabDisplay display;

    public SingleCloseConfirmListener(ICabDisplay display)
    {
        this.display = display;
    }
}
