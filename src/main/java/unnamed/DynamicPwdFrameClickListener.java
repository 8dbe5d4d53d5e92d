package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

public class DynamicPwdFrameClickListener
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
            login.closeFrame(login.dynamicPwdFrame);
            return;

        case com.talririo.icab.talririo.R.id.btn_verify:
            login.verifyDynamicPassword(user, login.etDynamicCode.getText().toString());
            break;
        }
    }

    final Login login;
    final UserEntity user;

    public DynamicPwdFrameClickListener(Login login, UserEntity userentity)
    {
        this.login = login;
        user = userentity;
    }
}
