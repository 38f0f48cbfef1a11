// Stand-in for the Unity engine's player activity: an Activity and nothing more. The engine is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, whereas Unity's class creates its player view in onCreate.
 */
public class UnityPlayerActivity extends Activity {
}
