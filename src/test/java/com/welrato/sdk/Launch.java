package com.welrato.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.aw.vrsdk.AvrAPI;
import com.aw.vrsdk.VrListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the app as Android does, on the Build.HARDWARE given by -Dhardware. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		ShadowBuild.setHardware(System.getProperty("hardware"));
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().pause().resume();
		if (Build.HARDWARE.equals("sun50iw3p1")) {
			// Unity's render thread hands over its id; AvrAPI passes it to Android a second later.
			Thread render = new Thread(AvrAPI::setVrThread);
			render.start();
			render.join();
			Thread.sleep(1500);
			// With VR mode on, Android's VR manager tells the listener which activity is in VR.
			Robolectric.setupService(VrListener.class).onCurrentVrActivityChanged(intent.getComponent());
		}
		System.out.println("enabled_vr_listeners: "
				+ Settings.Secure.getString(app.getContentResolver(), "enabled_vr_listeners"));
	}
}
