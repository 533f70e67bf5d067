// Stand-in for Unity's engine activity, for building and running off the engine; the game's own
// Unity class takes its place, so the plugin jar leaves this one out.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
