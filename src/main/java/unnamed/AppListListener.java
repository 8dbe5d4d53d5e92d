package unnamed;

import jni.talririo.com.IcabAppInfo;

public interface AppListListener {
	void refresh();

	void onAppAdded(IcabAppInfo info);

	void showList();

	void onAppRemoved(IcabAppInfo info);

	void onAppChanged(IcabAppInfo info);
}
