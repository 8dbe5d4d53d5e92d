package unnamed;

import android.app.ProgressDialog;

class GoOfflineCallback implements LogoutResultCallback{
    final GoOfflineListener host;
    final ProgressDialog progressDialog;

    GoOfflineCallback(GoOfflineListener host, ProgressDialog progressDialog){
        this.host=host;
        this.progressDialog=progressDialog;
    }

    @Override
    public void onComplete(int result) {
        progressDialog.dismiss();
        host.cab.runOnUiThread(new OnlineStatusRunnable(this));
    }
}
