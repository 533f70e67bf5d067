/*
 * Unity player activity that makes the VR calls only on one hardware id. onCreate checks
 * Build.HARDWARE and, on a match, initialises with normal mode plus 4x MSAA. onResume then enables
 * the device and VR mode, and onPause disables both.
 */
package com.welrato.sdk;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.aw.vrsdk.AvrAPI;
import com.unity3d.player.UnityPlayerActivity;

public class DpvrActivity extends UnityPlayerActivity {
	private static final int MODE_NORMAL = 1;
	private boolean m_bVR9 = false;
	private static final String VR9_HARDWARE = "sun50iw3p1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("DpvrSdkActivity", "onCreate: hardware "+ Build.HARDWARE);
		// Set on each creation; on any other hardware, all three lifecycle hooks skip the VR
		// calls.
		m_bVR9 = Build.HARDWARE.equals(VR9_HARDWARE);
		if(m_bVR9){
			boolean ret = AvrAPI.initAtw(this, MODE_NORMAL | AvrAPI.MSAA_4X);
			Log.d("DpvrSdkActivity", "nativeAtwInit ret "+ ret);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("debug", "onResume");
		if(m_bVR9){
			AvrAPI.nativeEnableDevice();	// 开启设备，唤醒tracking状态
			AvrAPI.setVrMode(this, true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("debug", "onPause");
		if(m_bVR9){
			AvrAPI.nativeDisableDevice();    // 关闭设备，停止tracking状态
			AvrAPI.setVrMode(this, false);
		}
	}
}
