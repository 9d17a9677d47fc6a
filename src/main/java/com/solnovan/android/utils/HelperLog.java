/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message, or a null exception
 * message, into the text "null" before it is logged.
 */
package com.solnovan.android.utils;

import android.util.Log;

/**
 * Logging helpers used across the app.
 */
public class HelperLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printExceptionStack(Exception e) {
        printExceptionStack("SolnoVan", e);
    }

    public static void printExceptionStack(String tag, Exception e) {
        // Passing e as the third argument makes Log write the full stack trace after the message.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
