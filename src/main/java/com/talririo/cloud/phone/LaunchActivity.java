/*
 * Opens the login screen matching the configured OEM in a new task, marks that screen as launched,
 * then closes this activity.
 */
package com.talririo.cloud.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talririo.cloud.oem.Loginzhongshan;

import unnamed.ServerConfig;

/**
 * 如果根据oem找到主的Activity
 * 
 */
public class LaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String oem = ServerConfig.getOem();
		// Only an exact match with CUSTOM_OEM selects Loginzhongshan; every other value uses
		// Login.
		if (oem.equals(ServerConfig.CUSTOM_OEM)) {
			Intent intent = new Intent(this, Loginzhongshan.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Loginzhongshan.launched = true;
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Login.launched = true;
			startActivity(intent);
		}
		// Finishing here keeps this screen out of the back stack.
		finish();
	}

}
