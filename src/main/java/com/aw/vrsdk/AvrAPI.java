/*
 * Bridges Java to a native VR library loaded when the class is first used. initAtw stores the
 * activity, adds this app's VR listener service to the secure list of enabled VR listeners, then
 * runs native init and records success in a shared flag. setVrMode turns the platform VR mode on
 * or off for an activity on Android N and above, naming the same listener component. setVrThread
 * fetches a thread id from native code and, one second later on a background thread, passes it to
 * ActivityManager.setVrThread. All state is static, so one activity and one thread id are held per
 * process.
 */
package com.aw.vrsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.service.vr.VrListenerService;
import android.util.Log;

public class AvrAPI {
    /**
     * Constant switch; while true, setVrThread always schedules the delayed hand-off.
     */
    static final boolean OPT_ON = true;
    static final String TAG = "AvrAPI";
    static final int VR_DEOMON = 6;
    /**
     * Joined with the app's package name to build the listener component in both enableVrSetting
     * and setVrMode.
     */
    static final String LISTENER_NAME = "com.aw.vrsdk.VrListener";

    public static final int MODE_NORMAL = 1;
    /**
     * Flag bit ORed into the mode for initAtw, e.g. MODE_NORMAL | MSAA_4X = 0x0401.
     */
    public static final int MSAA_4X = 0x0400;    // MSAA 4x

    /**
     * Set by initAtw before enableVrSetting reads it.
     */
    private static Activity gActivity = null;
    /**
     * -1 means no id has been fetched yet, and setVrThreadAsync then does nothing.
     */
    private static int threadTid = -1;
    /**
     * initAtw sets this true on success but leaves it unchanged on failure.
     */
    private static boolean atwEnabled = true;

    private native static int nativeAtwInit(int mode);

    public static native int nativeEnableDevice();

    public static native int nativeDisableDevice();

    private native static int nativeGetTid();

    static {
        System.loadLibrary("dpvr_api");
    }

    /**
     * 初始化AtW
     *
     * @param act  Activity input
     * @param mode 模式:AvrAPI.MODE_NORMAL
     * @return true if the native init returned 0
     */
    public static boolean initAtw(Activity act, int mode) {
        // The activity must be stored first, because enableVrSetting reads it to build the
        // component name.
        gActivity = act;
        enableVrSetting();

        // Zero means success; any other value makes the method return false.
        int ret = nativeAtwInit(mode);
        if (ret == 0) {
            atwEnabled = true;
        }
        return ret == 0;
    }

    public static void setAtwEnable(boolean isEnable) {
        atwEnabled = isEnable;
    }

    public static boolean isAtwEnabled() {
        return atwEnabled;
    }

    @SuppressLint("NewApi")
    public static void setVrMode(Activity act, boolean on) {
        try {
            // Below API 24 the method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ComponentName name = new ComponentName(act.getPackageName(),
                        LISTENER_NAME);
                boolean packageEnabled = VrListenerService.isVrModePackageEnabled(act,
                        name);
                // The result is only logged; VR mode is requested whether or not the listener is
                // enabled.
                if (packageEnabled) {
                    Log.d(TAG, "isVrModePackageEnabled:" + packageEnabled);
                }
                act.setVrModeEnabled(on, name);
                Log.d(TAG, "setVrMode success:" + on);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "setVrMode fail!");
            e.printStackTrace();
        }
    }

    private static void enableVrSetting() {
        try {
            ComponentName name = new ComponentName(gActivity.getPackageName(),
                    LISTENER_NAME);
            // Null when no listener is set, so it becomes an empty string; entries are joined with
            // ':'.
            String sets = Settings.Secure
                    .getString(gActivity.getContentResolver(),
                            "enabled_vr_listeners");
            if (sets == null) {
                sets = "";
            }
            if (!sets.contains(name.flattenToShortString())) {
                sets += ":" + name.flattenToString();
                // Writing secure settings needs WRITE_SECURE_SETTINGS; without it the exception is
                // caught below, only logged, and initAtw still runs native init.
                Settings.Secure.putString(gActivity.getContentResolver(),
                        "enabled_vr_listeners", sets);
            }
        } catch (Exception e) {
            Log.d(TAG, "enableVrSetting fail!");
            e.printStackTrace();
        }
    }

    private static void setVrThreadAsync() {
        if (threadTid == -1) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // An interrupt only prints its trace; the hand-off still follows.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // Needs API 25. It uses the tid that was stored when setVrThread ran.
                    ActivityManager.setVrThread(threadTid);
                }
            }
        }).start();
    }

    public static void setVrThread() {
        // This must be stored before setVrThreadAsync, which skips when the value is -1.
        threadTid = nativeGetTid();
        Log.d(TAG, "setVrThread:" + threadTid);
        if (OPT_ON) {
            setVrThreadAsync();
        }
    }
}
