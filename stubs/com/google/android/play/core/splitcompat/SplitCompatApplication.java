// Stand-in for the Play Core split-install library: the app ships no splits, so nothing to add.
package com.google.android.play.core.splitcompat;

import android.app.Application;

/**
 * Unlike the library, this class does not call SplitCompat.install in attachBaseContext.
 */
public class SplitCompatApplication extends Application {
}
