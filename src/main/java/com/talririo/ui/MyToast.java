package com.talririo.ui;

import android.content.Context;
import android.widget.Toast;

public class MyToast
{
	final Toast toast;

	public MyToast(Context context, boolean longDuration)
	{
		toast = Toast.makeText(context, "", longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public void setContent(int resId)
	{
		toast.setText(resId);
	}

	public void show(String text)
	{
		toast.setText(text);
		toast.show();
	}

	public void show(int resId)
	{
		toast.setText(resId);
		toast.show();
	}

	public void show()
	{
		toast.show();
	}
}
