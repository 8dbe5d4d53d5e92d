/*
 * Shows an SMS send outcome on the UI thread: code 0 shows the message-sent string, and any other
 * code shows the toast chosen by that code.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class SendSmsResultRunnable implements Runnable{

	final SendSmsThread owner;
	final int code;

	SendSmsResultRunnable(final SendSmsThread owner, final int code){
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void run() {
		if(code == 0){
			owner.activity.showToast(owner.activity.getString(R.string.LOGIN_MESSAGEPASSWORD_SENDMSG));
		}else{
			owner.activity.showToastById(code);
		}
	}
}
