/*
 * Stores string settings in the private app_preferences file. Credentials read null when unset,
 * while other keys, such as cached counts, read "0".
 */
package com.quamelia.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's credentials, under "username" and "password", and cached values such as counts.
 */
public class AppPreferences {
    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getUsername() {
        return preferences.getString("username", null);
    }

    public String getPassword() {
        return preferences.getString("password", null);
    }

    public String getValueForKey(String key) {
        return preferences.getString(key, "0");
    }

    public void setKeyValue(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
