// Stand-in for Unity's player activity (not Unity): the game's launcher activity, which the
// notification opens.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
