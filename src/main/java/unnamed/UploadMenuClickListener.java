package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.CameraPreview;
import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.Upload;
import com.talririo.icab.talririo.R;

public class UploadMenuClickListener implements View.OnClickListener {

    final ICab cab;

    public UploadMenuClickListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.video_upload:
                if (!cab.currentUser.isOnline())
                    cab.confirmSwitchOnlineDefault();
                else
                    cab.startActivityForResult(new Intent(cab, Upload.class).putExtra("type", R.drawable.bg_video), BaseActivity.REQUEST_UPLOAD);
                break;

            case R.id.audio_upload:
                if (!cab.currentUser.isOnline())
                    cab.confirmSwitchOnlineDefault();
                else
                    cab.startActivityForResult(new Intent(cab, Upload.class).putExtra("type", R.drawable.bg_audio), BaseActivity.REQUEST_UPLOAD);
                break;

            case R.id.file_upload:
                if (!cab.currentUser.isOnline())
                    cab.confirmSwitchOnlineDefault();
                else
                    cab.startActivityForResult(new Intent(cab, Upload.class).putExtra("type", R.drawable.bg_dir), BaseActivity.REQUEST_UPLOAD);
                break;

            case R.id.pic_upload:
                if (!cab.currentUser.isOnline())
                    cab.confirmSwitchOnlineDefault();
                else
                    cab.startActivityForResult(new Intent(cab, Upload.class).putExtra("type", R.drawable.bg_pic), BaseActivity.REQUEST_UPLOAD);
                break;

            case R.id.btn_camera:
                if (!cab.currentUser.isOnline())
                    cab.confirmSwitchOnlineDefault();
                else
                    cab.startActivityForResult(new Intent(cab, CameraPreview.class), BaseActivity.REQUEST_UPLOAD);
                break;
            case R.id.btn_list:
                cab.showHistory();
                break;
        }

    }

}
