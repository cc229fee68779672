// Stand-in for React Native's ReactActivity (host framework): the activity that hosts the JS app;
// there is no JS here, so it is a plain Activity.
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {
}
