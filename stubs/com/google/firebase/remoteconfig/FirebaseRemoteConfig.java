// Stand-in for FirebaseRemoteConfig (its server can't be reached here): fetch activates each key's value from data/remoteconfig.json on the class path; a key the file lacks answers as a never-set key does (false, "", 0).
package com.google.firebase.remoteconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.android.gms.tasks.Task;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private JsonObject values = new JsonObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    // Reads the file; the task fails when it can't be read.
    public Task<Boolean> fetchAndActivate() {
        try (Reader reader = new InputStreamReader(FirebaseRemoteConfig.class.getClassLoader()
                .getResourceAsStream("data/remoteconfig.json"), StandardCharsets.UTF_8)) {
            values = JsonParser.parseReader(reader).getAsJsonObject();
            return new Task<>(true, null);
        } catch (Exception e) {
            return new Task<>(false, e);
        }
    }

    private String value(String key) {
        JsonElement value = values.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(value(key));
    }

    public long getLong(String key) {
        return value(key).isEmpty() ? 0 : Long.parseLong(value(key));
    }

    public String getString(String key) {
        return value(key);
    }
}
