/*
 * Shared UI helpers. checkOption reorients a StreamSettings video size to match its portrait flag.
 * showErrorMess and showMessage raise a non-cancelable alert dialog with one confirm button, and
 * skip Activities that are finishing.
 */
package jni.talririo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talririo.icab.talririo.R;

import unnamed.StreamSettings;

public class Utils {
	/**
	 * 横竖屏切換时，设置分辨率上的处理
	 * 
	 * @param option
	 */
	public static void checkOption(StreamSettings option) {
		// 宽高值纠正
		int maxHeight = 0;
		// maxHeight and minHeight end up as the larger and smaller of the two dimensions; equal
		// values leave both the same.
		if (option.videoHeight > option.videoWidth) {
			maxHeight = option.videoHeight;
		} else {
			maxHeight = option.videoWidth;
		}
		int minHeight = 0;
		if (option.videoHeight > option.videoWidth) {
			minHeight = option.videoWidth;
		} else {
			minHeight = option.videoHeight;
		}
		// 全屏时高取较大值，反之取较小值
		if (option.portrait) {
			option.videoHeight = maxHeight;
			option.videoWidth = minHeight;
		} else {
			option.videoHeight = minHeight;
			option.videoWidth = maxHeight;
		}
	}
	
	/**
	 * The title comes from the errorTitle resource, and the icon is the standard platform alert
	 * icon.
	 */
	public static void showErrorMess(Context context, String mess, DialogInterface.OnClickListener listener) {
		String title = context.getResources().getString(R.string.errorTitle);
		showMessage(context, title, mess, android.R.drawable.ic_dialog_alert, listener);
	}
	
	public static void showMessage(Context context, String title, String mess, int icon, DialogInterface.OnClickListener listener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(mess);
			// With cancel disabled, the back key does not close the dialog, so the positive button
			// is the way to dismiss it.
			builder.setCancelable(false);
			builder.setPositiveButton(
					context.getResources().getString(R.string.positiveButton), listener);
			builder.setIcon(icon);
			// 正在关闭的Activity不显示对话框
			if (context instanceof Activity) { 
				if (!((Activity)context).isFinishing())
					builder.show();
			}else {
				builder.show();
			}
		} catch (Exception e) {
			// Any failure while building or showing the dialog is printed and swallowed, so
			// callers get no signal that nothing appeared.
			e.printStackTrace();
		}
	}
}
