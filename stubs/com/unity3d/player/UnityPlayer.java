// Stand-in for Unity's player (not Unity): holds the activity that the game runs in, which
// Unity sets when it starts the game and the plug-in reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
