/*
 * Click handler for the side menu buttons. Exit asks to log out and switch toggles online/offline.
 * Setting records that the settings entry was clicked, hides its new-item dot and opens Setting
 * for a result, passing the current user.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.Setting;
import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;

public class SideMenuClickListener implements View.OnClickListener {
    final ICab cab;

    public SideMenuClickListener(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_exit:
            Log.i("ICab", "btn_exit onClick ");
            cab.confirmLogout();
            break;

        case R.id.btn_switch:
            cab.switchOnlineOffline();
            break;

        case R.id.btn_setting:
            SharedPreferences setting = cab.getSharedPreferences(ICab.settingNewNotifyKey, Context.MODE_PRIVATE);

            // Writes "userclicked" true into the preferences file named by
            // ICab.settingNewNotifyKey; commit writes it synchronously.
            setting.edit().putBoolean("userclicked", true).commit();
            cab.sideMenuView.findViewById(R.id.img_setting_newdot).setVisibility(View.GONE);
            Intent intent = new Intent(cab, Setting.class);
            Bundle bundle = new Bundle();
            // Setting the class loader lets the bundle restore the UserEntity Parcelable when it
            // is read back.
            bundle.setClassLoader(UserEntity.class.getClassLoader());
            bundle.putParcelable("user", cab.currentUser);
            intent.putExtras(bundle);
            // Starting for a result with REQUEST_SETTINGS lets the returned result be matched to
            // this request.
            cab.startActivityForResult(intent, BaseActivity.REQUEST_SETTINGS);


        default:
            break;
        }
    }
}
