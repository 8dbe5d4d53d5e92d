package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.CameraPreview;
import com.talririo.cloud.phone.Copy;
import com.talririo.cloud.phone.IboxCreateNew;
import com.talririo.icab.talririo.R;

public class CameraClickListener implements View.OnClickListener
{
	final CameraPreview preview;

	public CameraClickListener(CameraPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.desc:
			// any flag but 5 (rename) and 6 (new folder) asks IboxCreateNew for a description
			preview.startActivityForResult(new Intent(preview, IboxCreateNew.class).putExtra("flag", 7), BaseActivity.REQUEST_DESCRIPTION);
			break;
		case R.id.path:
			preview.startActivityForResult(new Intent(preview, Copy.class).putExtra("flag", 3), BaseActivity.REQUEST_UPLOAD);
			break;
		case R.id.btn_use:
			preview.returnResult();
			break;
		case R.id.btn_cancel:
			preview.finish();
			break;
		case R.id.play_agin:
			preview.launchCamera();
			break;
		case R.id.location:
			preview.fetchLocation();
			break;
		}
	}
}
