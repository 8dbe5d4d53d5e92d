package unnamed;

import jni.talririo.com.cylanlib;

class ZhongshanDownloadResultRunnable implements Runnable{

	final ZhongshanDownloadCallback owner;
	final int[] result;
	final String data;

	ZhongshanDownloadResultRunnable(final ZhongshanDownloadCallback owner, final int[] result, final String data){
		this.owner = owner;
		this.result = result;
		this.data = data;
	}

	@Override
	public void run() {
		owner.dialog.dismiss();
		if(result[0] == 0){
			AccountStore.saveServer(owner.activity, owner.server, 2);
			AccountStore.saveServer(owner.activity, owner.server, 1);
			owner.activity.showPanel(owner.activity.loginPanel);
			if(AccountStore.insertCertificate(owner.activity, owner.server, owner.name, data) > 0){
				owner.activity.certificateList.clear();
				AccountStore.loadCertificates(owner.activity, owner.server, owner.activity.certificateList);
				owner.activity.certServerEdit.setText(owner.server);
				owner.activity.certNameEdit.setText(owner.name);
				owner.activity.certNameEdit.setTag(data);
			}
		}else{
			String msg;
			if(result[0] == 4){
				msg = cylanlib.getSgaErrorLocalized(owner.activity, result[1]);
			}else{
				msg = cylanlib.getSessionErrorString(owner.activity, result[0]);
			}
			owner.activity.showToast(msg);
		}
	}
}
