// Stand-in for the Play Core split-install library: there are no splits to install.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        // Installs nothing and always reports success.
        return true;
    }
}
