/*
 * Handles three buttons on the ShareVideo screen. The path button opens the Copy activity with
 * flag 3 for a result. Upload broadcasts the chosen images and target folder, then closes the
 * screen. Cancel only closes it. Upload and cancel both clear the two ImageFlags share flags
 * first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.Copy;
import com.talririo.cloud.phone.ShareVideo;
import com.talririo.icab.talririo.R;

public class ShareVideoClickListener implements View.OnClickListener {

    final ShareVideo activity;

    public ShareVideoClickListener(ShareVideo activity) {
        this.activity = activity;
    }

    private void resetUploadState() {
        ImageFlags.shareMultiple = false;
        ImageFlags.shareSingle = false;
    }

    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.path: //  准备选择上传路径
                intent = new Intent(activity, Copy.class);
                intent.putExtra("flag", 3);
                activity.startActivityForResult(intent, BaseActivity.REQUEST_UPLOAD);
                break;

            case R.id.btn_upload: {
                resetUploadState();
                // The target folder is read from the path label. The cast requires getText to
                // return a String.
                String yunpath = (String) activity.pathView.getText();
                intent = new Intent();

                // "single" sends one path and "many" sends a list, both under the ShareImagePath
                // key with their own action. Any other shareType leaves the intent without an
                // action.
                if ("single".equals(activity.shareType)) {
                    intent.setAction("com.talririo.icab.talririo.uploadshare");
                    intent.putExtra("ShareImagePath", activity.singlePath);
                }

                if ("many".equals(activity.shareType)) {
                    intent.setAction("com.talririo.icab.talririo.multiuploadshare");
                    intent.putStringArrayListExtra("ShareImagePath", activity.imagePaths);
                }

                // When the label shows the root-folder display string, "/" is sent as the path
                // instead.
                if (activity.getString(R.string.IBOXCLOUD_EDITABLE_DROPBOX).equals(yunpath)) {
                    yunpath = "/";
                }

                intent.putExtra("yunpath", yunpath);
                activity.sendBroadcast(intent);
                activity.finish();
                break;
            }

            case R.id.btn_cancel: {
                resetUploadState();
                activity.finish();
                break;
            }
        }
    }
}
