/*
 * Static helpers that read, write and remove typed values in one app-wide preference file, with
 * every call routed through getSharedPrefs. That method builds a MasterKey and an
 * EncryptedSharedPreferences instance on first use and keeps both in static fields for reuse. If
 * setting either one up throws, it returns the plain preferences file of the same name instead.
 * Writes use apply, so the in-memory value changes at once and the disk write follows later.
 * Objects are stored as Gson JSON strings and parsed back by class.
 */
package com.solnovan.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solnovan.android.R;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class ApplicationSharedPreferences {

    public final static String APPLICATION_PREFERENCES_NAME = "SolnoVan";
    /**
     * Only getSharedPrefs fills these and nothing resets them, so deleteSharedPrefs clears the
     * entries but keeps the same key and instance.
     */
    static MasterKey mainKey;
    static SharedPreferences mEncryptedSharedPreferences;

    /**
     * Use the sharedPreferences of the context to get the information
     * of the variable name
     **/
    public static boolean firstTimeRent(Context context, String name, boolean isNew) {
        SharedPreferences sp = getSharedPrefs(context);
        // Returns isNew only when the key is missing; a stored false comes back as false.
        return sp.getBoolean(name, isNew);
    }

    public static void deleteSharedPrefs(Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every entry in the file, including login state and anything stored by
        // saveObject.
        editor.clear();
        editor.apply();
    }

    /**
     * Same effect as set(String, int, Context); the overloads differ only in argument order, so
     * both forms work on the same key.
     */
    public static void set(Context context, String variableName, int value) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(variableName, value);
        editor.apply();
    }

    /**
     * Use the sharedPreferences of the context to save the information
     * of the variable name
     **/
    public static void set(Context context, String variableName, boolean value) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(variableName, value);
        editor.apply();
    }

    public static boolean containsKey(Context context, String key) {
        SharedPreferences prefs = getSharedPrefs(context);
        // True for a key holding any type. Still true after resetSharedPrefs, which stores empty
        // strings and false rather than removing keys.
        return prefs.contains(key);
    }

    /**
     * Use the sharedPreferences of the context to save the trimmed information of the variable name
     */
    public static void set(String variableName, String value, Context context) {
        // Non-null text is trimmed, so "  abc " is stored as "abc"; a null value reaches putString
        // as null, which the editor treats like removing the key.
        if (value != null) {
            value = value.trim();
        }
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(variableName, value);
        editor.apply();
    }

    public static void set(String variableName, int value, Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(variableName, value);
        editor.apply();
    }

    public static void set(String variableName, float value, Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(variableName, value);
        editor.apply();
    }

    /**
     * Use the sharedPreferences of the context to save the information
     * of the variable name
     **/
    public static void set(String variableName, boolean value, Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(variableName, value);
        editor.apply();
    }

    /**
     * Use the sharedPreferences of the context to delete the information
     * of the variable name
     **/
    public static void removeKeyAndValue(Context context, String variableName) {
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(variableName);
        editor.apply();
    }

    /**
     * Use the sharedPreferences of the context to get the information
     * of the variable name
     **/
    public static String getStringValue(String variableName, String default_value, Context context) {
        SharedPreferences sp = getSharedPrefs(context);
        return sp.getString(variableName, default_value);
    }

    public static int getIntValue(String variableName, int default_value, Context context) {
        SharedPreferences sp = getSharedPrefs(context);
        // Throws ClassCastException if the key holds another type, such as a value saved through
        // the float overload; the default is used only when the key is absent.
        return sp.getInt(variableName, default_value);
    }

    public static float getFloatValue(String variableName, float default_value, Context context) {
        SharedPreferences sp = getSharedPrefs(context);
        return sp.getFloat(variableName, default_value);
    }

    /**
     * Use the sharedPreferences of the context to get the information
     * of the variable name
     **/
    public static Boolean getBooleanValue(String variableName, boolean default_value, Context context) {
        SharedPreferences sp = getSharedPrefs(context);
        // The primitive result is boxed, so this Boolean is never null.
        return sp.getBoolean(variableName, default_value);
    }

    public static void set(String variableName, long value, Context context) {

        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(variableName, value);
        editor.apply();

    }

    public static long getLongValue(String variableName, long default_value, Context context) {

        SharedPreferences sp = getSharedPrefs(context);
        return sp.getLong(variableName, default_value);

    }

    /**
     * Use the sharedPreferences of the context to save the information in an Object
     **/
    public static void saveObject(String key, Object value, Context context) {
        // A null value leaves any earlier value for the key in place rather than removing it.
        if (value == null) {
            return;
        }
        Gson gson = new Gson();
        // Serializes by the object's runtime class, so getSavedObject must be given that same
        // class to rebuild it.
        String valueToString = gson.toJson(value);
        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, valueToString);
        editor.apply();
    }

    /**
     * Use the sharedPreferences of the context to get the information
     * from an Object
     **/
    public static Object getSavedObject(String key, Object default_value, Class<?> className, Context context) {

        SharedPreferences sp = getSharedPrefs(context);
        // A missing key and a stored empty string both fall through to default_value.
        String savedJson = sp.getString(key, "");

        if (savedJson != null && !savedJson.isEmpty()) {
            Gson gson = new Gson();

            try {
                // The result is an instance of className typed as Object, so callers cast it; on
                // malformed JSON the exception is printed and the caller's default is returned
                // unchanged.
                default_value = gson.fromJson(savedJson, className);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return default_value;

    }

    public static void resetSharedPrefs(Context context) {
        // Overwrites the logged-in flag, user id and token with false and empty strings instead of
        // removing them; the key names come from string resources.
        ApplicationSharedPreferences.set(context.getString(R.string.PREFS_LOGGED_IN), false, context);
        ApplicationSharedPreferences.set(context.getString(R.string.PREFS_USER_ID), "", context);
        ApplicationSharedPreferences.set(context.getString(R.string.PREFS_USER_TOKEN), "", context);
    }

    /**
     * Use the sharedPreferences of the context to get the information
     * of encrypted SharedPreferences
     **/
    private static SharedPreferences getSharedPrefs(Context context) {

        // The plain file is fetched first so it can be returned as it is if building the encrypted
        // one throws.
        SharedPreferences sharedPreferences = context.getSharedPreferences(APPLICATION_PREFERENCES_NAME, Context.MODE_PRIVATE);

        try {

            if (mainKey == null) {
                mainKey = new MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
            }

            if (mEncryptedSharedPreferences == null) {

                // Keys use the deterministic AES256_SIV scheme, so one name always maps to the
                // same stored entry; values use AES256_GCM. The instance keeps the context passed
                // on the first successful call.
                mEncryptedSharedPreferences = EncryptedSharedPreferences.create(
                        context,
                        APPLICATION_PREFERENCES_NAME,
                        mainKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            }

            sharedPreferences = mEncryptedSharedPreferences;

        } catch (GeneralSecurityException | IOException e) {
            // Failure is only printed and this call returns the plain file; because the cached
            // field stays null, the next call tries to create the encrypted file again.
            e.printStackTrace();
        }

        return sharedPreferences;
    }

}
