package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.oem.Loginzhongshan;
import com.talririo.cloud.phone.entity.UserEntity;

public class ZhongshanOfflineLoginListener implements android.content.DialogInterface.OnClickListener {
    final Loginzhongshan activity;
    final UserEntity user;
    final String textOne;
    final String textTwo;
    final String textThree;

    public ZhongshanOfflineLoginListener(Loginzhongshan activity, UserEntity user, String one, String two, String three) {
        this.activity = activity;
        this.user = user;
        textOne = one;
        textTwo = two;
        textThree = three;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startLogin(user, textOne, textTwo, textThree, 0);
    }
}
