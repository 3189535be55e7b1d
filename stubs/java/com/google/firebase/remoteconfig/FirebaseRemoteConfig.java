// Stand-in for Firebase Remote Config: the "server" is a local JSON file (an object of key -> string value)
// named by the system property "firebase.remoteconfig.file".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activatedValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Every fetchAndActivate reads the file again, so there is no fetch interval to set. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Succeeds with true when the activated values changed, false when the file held the same values.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        String path = System.getProperty("firebase.remoteconfig.file");
        if (path == null) {
            source.setException(new IOException("Remote Config server is not reachable"));
            return source.getTask();
        }
        Map<String, String> fetched = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fetched.put(key, json.getString(key));
            }
        } catch (Exception e) {
            source.setException(e);
            return source.getTask();
        }
        boolean changed = !fetched.equals(activatedValues);
        activatedValues.clear();
        activatedValues.putAll(fetched);
        source.setResult(changed);
        return source.getTask();
    }

    public synchronized String getString(String key) {
        String value = activatedValues.get(key);
        return value == null ? "" : value;
    }

    public synchronized Task<Void> reset() {
        activatedValues.clear();
        return Tasks.forResult(null);
    }
}
