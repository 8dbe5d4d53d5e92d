package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

public class SmsFrameClickListener
    implements android.view.View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case com.talririo.icab.talririo.R.id.btn_back:
            login.closeFrame(login.verifyFrame);
            break;

        case com.talririo.icab.talririo.R.id.btn_verify:
            login.verifySmsCode(login.etCode.getText().toString(), user);
            break;
        case com.talririo.icab.talririo.R.id.btn_sms:
            login.requestSmsCode();
            break;
        }
    }

    final Login login;
    final UserEntity user;

    public SmsFrameClickListener(Login login, UserEntity userentity)
    {
        this.login = login;
        user = userentity;
    }
}
