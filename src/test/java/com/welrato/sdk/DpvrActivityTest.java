/*
 * Robolectric tests that launch DpvrActivity on a faked Build.HARDWARE and check what AvrAPI and
 * VrListener do. Each test inspects messages captured by ShadowLog under a tag, or the
 * enabled_vr_listeners secure setting. Only the "sun50iw3p1" hardware is expected to reach AvrAPI.
 * The ATW flag is static on AvrAPI, so tests that check it set it themselves first.
 */
package com.welrato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ComponentName;
import android.provider.Settings;

import com.aw.vrsdk.AvrAPI;
import com.aw.vrsdk.VrListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DpvrActivityTest {
	private static final String HEADSET = "sun50iw3p1";
	private static final String LISTENERS = "enabled_vr_listeners";
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Hardware must be set before setup(), because onCreate logs and branches on it; setup() runs
	 * the activity through create, start and resume.
	 */
	private static ActivityController<DpvrActivity> launch(String hardware) {
		ShadowBuild.setHardware(hardware);
		return Robolectric.buildActivity(DpvrActivity.class).setup();
	}

	/**
	 * Keeps only message text, in logged order, so tests can compare exact sequences.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void headsetInitsAtwAndSwitchesVrModeWithResumeAndPause() {
		// Clearing the flag first proves that initAtw set it, rather than an earlier test.
		AvrAPI.setAtwEnable(false);
		// Resume and then pause should toggle VR mode on and then off, giving two setVrMode lines.
		launch(HEADSET).pause();
		assertTrue(AvrAPI.isAtwEnabled());
		assertEquals(List.of("onCreate: hardware " + HEADSET, "nativeAtwInit ret true"), logs("DpvrSdkActivity"));
		assertEquals(List.of("setVrMode success:true", "setVrMode success:false"), logs("AvrAPI"));
	}

	@Test
	public void otherHardwareRunsNoAvrApi() {
		launch("generic").pause();
		assertEquals(List.of("onCreate: hardware generic"), logs("DpvrSdkActivity"));
		assertEquals(List.of(), logs("AvrAPI"));
		assertNull(Settings.Secure.getString(resolver, LISTENERS));
	}

	@Test
	public void refusedInitKeepsAtwFlag() {
		DpvrActivity activity = launch("generic").get();
		// Tries both starting values to show that a refused init leaves either one unchanged.
		for (boolean was : new boolean[] {false, true}) {
			AvrAPI.setAtwEnable(was);
			assertFalse(AvrAPI.initAtw(activity, AvrAPI.MSAA_4X));
			assertEquals(was, AvrAPI.isAtwEnabled());
		}
	}

	@Test
	public void headsetLaunchEnablesVrListenerOnce() {
		String listener = "com.welrato.sdk/com.aw.vrsdk.VrListener";
		launch(HEADSET);
		assertTrue(Settings.Secure.getString(resolver, LISTENERS).contains(listener));
		// With a foreign entry already present, two more launches must append the listener once,
		// joined with a colon.
		Settings.Secure.putString(resolver, LISTENERS, "other/.Listener");
		launch(HEADSET);
		launch(HEADSET);
		assertEquals("other/.Listener:" + listener, Settings.Secure.getString(resolver, LISTENERS));
	}

	@Test
	public void setVrThreadLogsCallingThreadId() throws Exception {
		FutureTask<String> render = new FutureTask<>(() -> {
			AvrAPI.setVrThread();
			// /proc/thread-self resolves to the task directory of the current thread, so its name
			// is that thread's Linux id.
			return new File("/proc/thread-self").getCanonicalFile().getName();
		});
		new Thread(render).start();
		// get() blocks until the thread finishes, so the log is complete.
		assertEquals(List.of("setVrThread:" + render.get()), logs("AvrAPI"));
	}

	@Test
	public void vrListenerLogsItsComponent() {
		ComponentName vrActivity = new ComponentName(RuntimeEnvironment.getApplication(), DpvrActivity.class);
		VrListener listener = Robolectric.setupService(VrListener.class);
		listener.onCurrentVrActivityChanged(vrActivity);
		listener.onCurrentVrActivityChanged(null);
		assertEquals(List.of("onCurrentVrActivityChanged:com.welrato.sdk/com.welrato.sdk.DpvrActivity",
				"onCurrentVrActivityChanged:null"), logs("AvrAPI"));
	}
}
