/*
 * Handles the Upload screen's buttons. Back defers to onBackPressed. Upload returns the selected
 * items and the target path to the caller. The path row opens the Copy activity for a result. Any
 * other view is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.Copy;
import com.talririo.cloud.phone.Upload;
import com.talririo.icab.talririo.R;

import java.util.ArrayList;

public class UploadClickListener implements View.OnClickListener {
  final Upload upload;

  public UploadClickListener(Upload upload) {
    this.upload = upload;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      default:
      {
        return;
      }
      case R.id.btn_back:
      {
        this.upload.onBackPressed();
        return;
      }
      case R.id.btn_upload:
      {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("upload_list", (ArrayList) this.upload.selectedItems);
        String str = (String) this.upload.pathView.getText();
        // When the path view shows the Dropbox placeholder label, the root path "/" is sent in
        // place of that text.
        if (this.upload.getString(R.string.IBOXCLOUD_EDITABLE_DROPBOX).equals(str)) {
          str = "/";
        }
        intent.putExtra("path", str);
        this.upload.setResult(Activity.RESULT_OK, intent);
        this.upload.finish();
        return;
      }
      // The path case leaves the switch and reaches the Copy launch below, which uses flag 3 and
      // REQUEST_UPLOAD as the request code.
      case R.id.path:
    }
    Intent intent = new Intent(this.upload, Copy.class);
    intent.putExtra("flag", 3);
    this.upload.startActivityForResult(intent, BaseActivity.REQUEST_UPLOAD);
  }
}
