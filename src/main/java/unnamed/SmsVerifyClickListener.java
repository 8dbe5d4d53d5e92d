/*
 * Dispatches the SMS verification screen's buttons: send requests a new code, verify checks the
 * code typed in the field, and back closes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.SMSVerify;
import com.talririo.icab.talririo.R;

public class SmsVerifyClickListener implements View.OnClickListener
{
	final  SMSVerify verify;
	final  EditText codeField;
	
	public SmsVerifyClickListener(SMSVerify verify, EditText field)
	{
		this.verify = verify;
		this.codeField = field;
	}
	
	@Override
	public void onClick(View aView)
	{
		switch (aView.getId())
		{
			case R.id.btn_sms:
				verify.requestSmsCode();
				break;
			case R.id.btn_verify:
				// The field text is read when the button is clicked, so it can be empty.
				verify.verifySmsCode(codeField.getText().toString());
				break;
			case R.id.btn_back:
				verify.finish();
				break;
		}
	}
}
