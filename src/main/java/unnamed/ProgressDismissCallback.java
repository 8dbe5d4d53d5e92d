package unnamed;

import android.app.ProgressDialog;

class ProgressDismissCallback implements LogoutResultCallback{
    final TaskHost host;
    final ProgressDialog progressDialog;

    ProgressDismissCallback(TaskHost host, ProgressDialog progressDialog){
        this.host=host;
        this.progressDialog=progressDialog;
    }

    @Override
    public void onComplete(int result) {
        progressDialog.dismiss();
        host.cab.runOnUiThread(new OnlineStatusRunnable(this));
    }
}
