package unnamed;

import android.content.DialogInterface;

public abstract class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	public Object item;
	public String value;
}
