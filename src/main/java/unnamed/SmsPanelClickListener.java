/*
 * Click handler for Loginzhongshan's SMS panel: verify sends smsCodeEdit's text with the bound
 * entity, the SMS button requests a code, and back shows smsReturnPanel.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;

public class SmsPanelClickListener implements View.OnClickListener{

	final Loginzhongshan activity;
	final UserEntity entity;

	public SmsPanelClickListener(final Loginzhongshan activity, final UserEntity entity){
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(final View v) {
		switch(v.getId()){
		case R.id.btn_verify:
			// verifySmsCode takes the code before the entity, the reverse of the other panels'
			// verify calls.
			activity.verifySmsCode(activity.smsCodeEdit.getText().toString(), entity);
			break;
		case R.id.btn_sms:
			activity.sendSmsCode();
			break;
		case R.id.btn_back:
			activity.showPanel(activity.smsReturnPanel);
			break;
		}
	}
}
