package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.usb.USBIPService;

public class UsbDetachReceiver extends BroadcastReceiver {

	public UsbDetachReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		UsbipManager manager = USBIPService.mManager;
		if (manager.shouldStop())
			manager.stopService();
	}
}
