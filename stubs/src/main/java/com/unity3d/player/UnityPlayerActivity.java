// Stand-in for Unity's UnityPlayerActivity: a plain Activity with no Unity player; BranoRoActivity
// extends it and overrides the lifecycle methods android.app.Activity already has.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
