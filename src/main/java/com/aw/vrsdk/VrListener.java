/*
 * Platform VR listener service that AvrAPI registers and names; it only logs each change of the
 * current VR activity, printing null when there is none.
 */
package com.aw.vrsdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.service.vr.VrListenerService;
import android.util.Log;

@SuppressLint("NewApi")
public class VrListener extends VrListenerService {
	static final String TAG = "AvrAPI";
	@Override
	//完整的activity引用
		public void onCurrentVrActivityChanged(ComponentName component) {
			Log.d(TAG, "onCurrentVrActivityChanged:"+(component == null ? null : component.flattenToString()));
			super.onCurrentVrActivityChanged(component);
		}
}
