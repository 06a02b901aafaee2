// Stand-in for the Firebase Remote Config SDK and server: a fetch reads key=value lines from the
// file named by the system property remoteconfig.file; activateFetched makes them the active values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();
    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        info.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    /** Reads the file on every call; there is no cache, so cacheSeconds is not used. */
    public Task<Void> fetch(long cacheSeconds) {
        // The task completes before fetch returns here, whereas the SDK completes it later, after
        // a network call.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String name = System.getProperty("remoteconfig.file");
        if (name == null) {
            source.setException(new IOException("system property remoteconfig.file is not set"));
            return source.getTask();
        }
        try (InputStream in = new FileInputStream(name)) {
            Properties values = new Properties();
            values.load(in);
            fetched = values;
            source.setResult(null);
        } catch (IOException e) {
            source.setException(new IOException("cannot read remote config file " + name, e));
        }
        return source.getTask();
    }

    /** Returns false when nothing was fetched since the last activation. */
    public boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case reads as true here; the SDK also accepts values such as 1, yes
        // and on.
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
