/*
 * Shared static helpers used across the app. They cover text and number checks, a network check,
 * styled toasts and a one-button dialog, dial and email intents, dp/px conversion, a persisted
 * device id, media-store image paths, bitmap rotation, date parsing and formatting, fixed tables
 * between station, route and fare ids and their labels, analytics bundles, and merging schedule
 * rows into departure and arrival pairs. The class has no fields; the only lasting state is the
 * device id kept through ApplicationSharedPreferences. Many helpers first pass text through
 * checkForValidString, so blank text and the literal word null count as missing. The lookup maps
 * are rebuilt from string resources on every call, so their labels follow the current locale.
 * timeDifference depends on strToDate's T2 output to compare clock times.
 */
package com.solnovan.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.utils.Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM;
import com.solnovan.android.utils.Constants.DATEFORMAT;
import com.solnovan.android.utils.Constants.SCREEN_ANALYTICS_NAME_ENUM;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every member is static and the class declares no fields, so nothing is kept between calls except
 * what getDeviceID writes to shared preferences.
 */
public class HelperMethods {

    /**
     * Getting App Version
     * @param mContext
     * @return
     */
    public static String getAppVersionName(Context mContext) {
        String version = "";
        try {
            // This returns the versionName, and gives "" when the package lookup fails.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Checking that the String is not null or empty
     * @param mString
     * @return
     */
    public static boolean checkForValidString(String mString) {
        // Text counts as missing when it is null, only whitespace, or the word null once trimmed.
        // For example, "  null " and "   " give false, while " 0 " gives true. The trimmed forms
        // are checked, but the caller's string is left unchanged.
        return !(mString == null || mString.trim().equals("") || mString.trim().equals("null") || mString.trim().length() <= 0);
    }

    /**
     * checking here that the string is null or empty.
     * Returning it empty
     * @param mString
     * @return
     */
    public static String checkNullForString(Object mString) {
        // Any object is turned into text with toString, checked with checkForValidString, and
        // returned trimmed. Null, blank and "null" all come back as the empty string, so "  abc "
        // gives "abc" and null gives "".
        if (checkForValidString(mString == null ? null : mString.toString())) {
            return mString.toString().trim();
        }
        return "";
    }

    /**
     * checking here that the string is null or empty
     * @param mString
     * @return
     */
    public static String checkStringForNull(Object mString) {
        // The logic matches checkNullForString, but missing values come back as "N/A" so they can
        // be shown as they are. For example, null or "null" gives "N/A", and " 7 " gives "7".
        if (checkForValidString(mString == null ? null : mString.toString())) {
            return mString.toString().trim();
        }
        return "N/A";
    }

    /**
     * checking for the int is valid or not.
     * @param mInt
     * @return
     */
    public static int checkNullForInt(Object mInt) {
        // The value is first checked through its text form, so null gives 0. The cast then unboxes
        // the object, which must be an Integer for this to succeed.
        if (checkForValidString(mInt == null ? null : mInt.toString())) {
            return (int) mInt;
        } else
            return 0;
    }

    /**
     * checking for the boolean is valid or not!
     * @param object
     * @return
     */
    public static boolean checkBooleanForNull(Object object) {
        // Boolean.parseBoolean ignores case, so only text equal to true in any case gives true.
        // Null, "yes", "1" and everything else give false.
        return object != null && Boolean.parseBoolean(object.toString());
    }

    /**
     * Valid number or not check
     * @param number
     * @return
     */
    public static boolean checkForValidNumber(double number) {
        // The number must be 8 to 13 digits with nothing else. For example, 12345678.0 becomes
        // "12345678" and matches, 1234567.0 has only seven digits and fails, and any negative or
        // fractional value fails because of the "-" or ".".
        String regexStr = "[0-9]{8,13}+";
        // A whole number is written without the ".0" or exponent that a double's text carries.
        String num = number % 1 == 0 ? String.valueOf((long) number) : String.valueOf(number);
        Pattern pattern = Pattern.compile(regexStr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    /**
     * Valid Integer or not check
     * @param number
     * @return
     */
    public static boolean checkForValidInteger(int number) {
        // An int prints as at most ten digits, so this matches every value from 0 upward. Any
        // negative value fails on its leading "-".
        String regexStr = "[0-9]{0,10}+";
        String num = number + "";
        Pattern pattern = Pattern.compile(regexStr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    /**
     * Valid Long number or not check
     * @param number
     * @return
     */
    public static boolean checkForValidLong(long number) {
        // Unlike the int case, a long can exceed ten digits. Only values from 0 to 9999999999
        // match, so 12345678901 (eleven digits) and any negative value give false.
        String regexStr = "[0-9]{0,10}+";
        String num = number + "";
        Pattern pattern = Pattern.compile(regexStr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    /**
     * This Method use to get application class instance.
     * @param mContext
     * @return
     */
    public static SolnoVanApplication getAppClassInstance(Context mContext) {
        // The cast assumes the application object is SolnoVanApplication.
        return ((SolnoVanApplication) mContext.getApplicationContext());
    }

    /**
     * A null context gives false right away. Otherwise the result depends on whether the active
     * network is up, using the capabilities API from Android 10 and the older NetworkInfo API
     * below it.
     */
    public static boolean checkNetwork(Context mContext) {
        if (mContext == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            //For 29 api or above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // When there is no active network, the capabilities come back null and the method
                // falls through to false. A network on some other transport, for example one with
                // only a VPN transport, also gives false.
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
            //For below 29 api
            else {
                try {
                    // On older releases, a network that exists but is not connected, such as one
                    // still connecting, gives false. Errors from the lookup are printed and also
                    // end in false.
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null)
                        if (activeNetwork.isConnected())
                            return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Empty, blank or "null" messages show nothing. From Android 11 the toast gets its look from
     * the custom_toast layout; below that the stock toast view is restyled in place.
     */
    public static void showToast(Context mContext, String msg) {
        if (checkForValidString(msg)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Get the Layout Inflater
                LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The view is inflated without a parent because the toast attaches it itself.
                View customView = inflater.inflate(R.layout.custom_toast, null);

                TextView textView = customView.findViewById(R.id.toast_tv_msg);
                textView.setText(msg);

                Toast toast = new Toast(mContext); //context here is the reference to current Context
                // The toast sits at the bottom, 40 pixels up from the edge, with no horizontal
                // shift.
                toast.setGravity(Gravity.BOTTOM, 0, 40);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(customView);
                // Both callbacks only defer to the default behaviour, so showing and hiding add no
                // extra work.
                toast.addCallback(new Toast.Callback() {
                    @Override
                    public void onToastShown() {
                        super.onToastShown();
                    }

                    @Override
                    public void onToastHidden() {
                        super.onToastHidden();
                    }
                });
                toast.show();

            } else {
                Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                // On these older releases getView returns the stock toast view, so its background
                // and message text can be reached and changed.
                View v = toast.getView();
                // SRC_IN keeps the background's shape and fills it with black; the message is then
                // set to white and centred so it stays readable.
                v.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                TextView tv = v.findViewById(android.R.id.message);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                toast.show();
            }

        }
    }


    /**
     * This follows the same Android 11 path as showToast with the same layout and position, but
     * uses LENGTH_LONG so errors stay on screen longer.
     */
    public static void showToastError(Context mContext, String msg) {

        if (checkForValidString(msg)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // Get the Layout Inflater
                LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.custom_toast, null);

                TextView textView = customView.findViewById(R.id.toast_tv_msg);
                textView.setText(msg);

                Toast toast = new Toast(mContext); //context here is the reference to current Context
                toast.setGravity(Gravity.BOTTOM, 0, 40);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(customView);
                toast.addCallback(new Toast.Callback() {
                    @Override
                    public void onToastShown() {
                        super.onToastShown();
                    }

                    @Override
                    public void onToastHidden() {
                        super.onToastHidden();
                    }
                });
                toast.show();

            } else {
                Toast toast = Toast.makeText(mContext, mContext.getString(R.string.no_real_time_data), Toast.LENGTH_LONG);
                View v = toast.getView();
                v.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                TextView tv = v.findViewById(android.R.id.message);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                toast.show();
            }
        }
    }

    /**
     * This shows the fixed something_went_wrong string as a short toast, with the same two version
     * paths as showToast. No message check is needed because the text is a resource.
     */
    public static void showGeneralSWWToast(Context mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Get the Layout Inflater
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.custom_toast, null);

            TextView textView = customView.findViewById(R.id.toast_tv_msg);
            textView.setText(mContext.getString(R.string.something_went_wrong));

            Toast toast = new Toast(mContext); //context here is the reference to current Context
            toast.setGravity(Gravity.BOTTOM, 0, 40);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(customView);
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastShown() {
                    super.onToastShown();
                }

                @Override
                public void onToastHidden() {
                    super.onToastHidden();
                }
            });
            toast.show();

        } else {
            Toast toast = Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            View v = toast.getView();
            v.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            TextView tv = v.findViewById(android.R.id.message);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            toast.show();
        }
    }

    /**
     * This shows the fixed no_internet_connection string as a long toast, built the same way as
     * showGeneralSWWToast.
     */
    public static void showGeneralNICToast(Context mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Get the Layout Inflater
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.custom_toast, null);

            TextView textView = customView.findViewById(R.id.toast_tv_msg);
            textView.setText(mContext.getString(R.string.no_internet_connection));

            Toast toast = new Toast(mContext); //context here is the reference to current Context
            toast.setGravity(Gravity.BOTTOM, 0, 40);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(customView);
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastShown() {
                    super.onToastShown();
                }

                @Override
                public void onToastHidden() {
                    super.onToastHidden();
                }
            });
            toast.show();

        } else {

            Toast toast = Toast.makeText(mContext, mContext.getString(R.string.no_internet_connection), Toast.LENGTH_LONG);
            View v = toast.getView();
            v.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            TextView tv = v.findViewById(android.R.id.message);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            toast.show();
        }
    }


    /**
     * Email validation code
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        String emailPattern =
                "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))" +
                        "@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE);
        // The match covers the whole string, so trailing spaces make it fail. For a looser check
        // based on the platform's own pattern, see isEmailValid.
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * common logic for hiding keyboard
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // The focused view supplies the window token. With nothing focused, the keyboard is
            // left as it is.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * common logic for dialing up the number
     *
     * @param mContext
     * @param mPhoneNumber
     */
    public static void dialContactPhone(Context mContext, final String mPhoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // Uri.fromParts escapes the number as the tel scheme part. If no activity can handle
            // the intent, the error is caught and a short toast is shown.
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mPhoneNumber, null)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(mContext, "Not valid number");
        }
    }

    public static void sendEmail(Context mContext, String[] mEmailAddress, String mSubject, String mMsgBody) {
        String mNewEmailAddress = "";
        for (String emailAddress : mEmailAddress) {
            mNewEmailAddress = mNewEmailAddress + emailAddress + ",";
        }
        // Subject and body are percent-encoded with Uri.encode so spaces and '&' cannot break the
        // query. The addresses are inserted as they are.
        String uriText = "mailto:" + mNewEmailAddress +
                "?subject=" + Uri.encode(mSubject) +
                "&body=" + Uri.encode(mMsgBody);
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse(uriText));
        // ACTION_SENDTO with a mailto URI limits the chooser to mail handlers. Unlike
        // dialContactPhone, this does not catch errors from startActivity.
        mContext.startActivity(mailIntent);
    }


    /**
     * common logic to convert dp to px
     *
     * @param mContext
     * @param dp
     * @return
     */

    public static int dpToPx(Context mContext, float dp) {
        // This uses the physical horizontal dpi against 160 rather than the density bucket. For
        // example, xdpi 480 gives a factor of 3, so 10dp becomes 30px.
        return Math.round(dp * (mContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * common logic to convert px to dp
     *
     * @param mContext
     * @param px
     * @return
     */
    public static int pxToDp(Context mContext, float px) {
        // This is the inverse of dpToPx, using the same xdpi/160 factor. At xdpi 480, 30px becomes
        // 10dp.
        return Math.round(px / (mContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This needs no context: it reads the system's density bucket, not xdpi as dpToPx does.
        // For example, densityDpi 440 gives a factor of 2.75, so 10dp becomes 27.5 and rounds to
        // 28, returned as 28.0.
        return Math.round(dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Getting Device's Unique id
     *
     * @param mContext
     * @return
     */
    public static String getDeviceID(Context mContext) {
        String deviceUUID = "";
        // The first call finds no stored value, creates a random UUID and saves it under the
        // PREFS_DEVICE_UUID key. Later calls return that saved value, so the id stays the same
        // until the app's preferences are cleared.
        if (TextUtils.isEmpty(ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_DEVICE_UUID), "", mContext))) {
            UUID uuid = UUID.randomUUID();
            deviceUUID = uuid.toString();
            ApplicationSharedPreferences.set(mContext.getString(R.string.PREFS_DEVICE_UUID), deviceUUID, mContext);
            // The same UUID that was just stored is returned, so the first call and later calls
            // agree.
            return uuid.toString();
        } else {
            return ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_DEVICE_UUID), "", mContext);
        }
    }

    @Nullable
    public static String getPath(Context mContext, Uri uri) {
        try {
            String wholeID, id, path = "";

            // The first column of the first row of the given URI is read as an id string. Only the
            // text after its last ':' is kept, so "image:42" gives "42", and a value with no ':'
            // is kept whole.
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                wholeID = cursor.getString(0);
                id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
                cursor.close();

                // The id is then looked up as a MediaStore image _ID so its DATA column, a file
                // path, can be read.
                Cursor imageCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);

                imageCursor.moveToFirst();
                try {
                    // If reading DATA fails, the image is copied into MediaStore through
                    // getImageUrlWithAuthority, and the same two lookups are repeated on the new
                    // content URI.
                    path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = getImageUrlWithAuthority(mContext, uri);
                    cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    wholeID = cursor.getString(0);
                    id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
                    cursor.close();
                    cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                }
                imageCursor.close();
            }
            // A null first cursor skips every step and returns the empty string. Any exception in
            // the outer block returns null instead.
            return path;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static Uri getImageUrlWithAuthority(Context context, Uri uri) {
        InputStream is = null;
        // Only URIs with an authority are read; any other URI gives null.
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                // The full image is decoded into memory and then written out as a new MediaStore
                // entry. The stream is closed in finally whether or not this succeeds.
                Bitmap mBitmap = BitmapFactory.decodeStream(is);
                return writeToTempImageAndGetPathUri(context, mBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Write to temporary image file
     *
     * @param inContext : Context
     * @param inImage   : Bitmap
     * @return
     */
    public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds the bitmap to the shared image collection with the title "Title" and
        // returns the new entry's content URI as a string, which is parsed here.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * @param btm              : Bitmap
     * @param degree           : rotation angle in degrees
     * @param shouldCompressed : boolean
     * @return
     */
    public static Bitmap rotateImage(Bitmap btm, int degree, boolean shouldCompressed) {
        Matrix mx = new Matrix();
        // The matrix rotates about the origin. createBitmap then fits the output to the rotated
        // bounds, so a 400x300 image turned 90 degrees comes out 300x400.
        mx.postRotate(degree);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (shouldCompressed) {
                // The bitmap is sent through a JPEG encode and decode before rotating. Quality 70
                // shrinks the data, and 100 keeps it as close as JPEG allows. Either way JPEG
                // keeps no alpha, so transparent pixels do not survive.
                btm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            } else {
                btm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            Bitmap imageSizeDecreased = BitmapFactory.decodeStream(is);
            // The final true turns on filtering, which smooths pixels for angles that are not
            // multiples of 90.
            return Bitmap.createBitmap(imageSizeDecreased, 0, 0, imageSizeDecreased.getWidth(), imageSizeDecreased.getHeight(), mx, true);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            // Running out of memory while encoding, decoding or rotating gives null, so callers
            // must check for it.
            return null;
        }
    }

    /**
     * The dialog does not wait for the user, so the confirmation comes through onPositive when the
     * positive button is tapped.
     */
    public static void showAlertDialog(Context mContext, String tittle, String message, String posButton_tittle, DialogInterface.OnClickListener onPositive) {

        // The androidx builder needs a context whose theme comes from AppCompat.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(tittle);

        //Setting message manually and performing action on button click
        builder.setMessage(message)
                .setPositiveButton(posButton_tittle, (dialog, id) -> {
                    // The dialog is dismissed before the caller's listener runs, so the listener
                    // sees it already closing. The dialog has only this one button.
                    dialog.dismiss();
                    onPositive.onClick(dialog, id);
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks whether the passed times are at most 30 minutes apart
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean timeDifference(String startTime, String endTime, boolean isRoundTrip) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mmaa");
        long difference;
        boolean isLessThan30min = false;

        try {
            Date startDate = null;
            Date endDate = null;
            // Both sides are parsed as clock times only, so they fall on the same epoch day and
            // any date part of the inputs is lost. For example, 10:00PM and 10:20PM differ by 20
            // minutes.
            // startTime is a ride time, which the server writes in English.
            startDate = new SimpleDateFormat("hh:mmaa", Locale.US).parse(startTime);
            // endTime is a full timestamp. strToDate turns it into T2 text such as "10:15AM",
            // which is then parsed back in the default locale, because strToDate wrote it in that
            // locale.
            endDate = simpleDateFormat.parse(strToDate(endTime, DATEFORMAT.T2));
            difference = endDate.getTime() - startDate.getTime();
            long minutes = TimeUnit.MILLISECONDS.toMinutes(difference);
            // The absolute value makes the order of the two times irrelevant. For example, 09:50AM
            // and 10:15AM are 25 minutes apart and give true, while 09:00AM and 10:00AM are 60
            // minutes apart and give false.
            if (Math.abs(minutes) <= 30) {
                isLessThan30min = true;
            }
        } catch (Exception e) {

        }

        // Any parse failure, including blank input or strToDate returning "", ends in false.
        return isLessThan30min;
    }

    public static boolean is30min(long startTime, long endTime) {
        // toMinutes drops partial minutes toward zero. So 29 minutes 59 seconds gives 29 and
        // false, exactly 30 minutes gives true, and a negative span, where end is before start,
        // gives false.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(endTime - startTime);

        return minutes >= 30;
    }


    public static long minutesBetween(long date1, long date2) {

        // The result is date1 minus date2 in whole minutes, positive when date1 is later. For
        // example, 150000 ms gives 2.
        return TimeUnit.MILLISECONDS.toMinutes(date1 - date2);
    }

    /**
     * @return current Date in specified format
     */
    public static String currentDateFormatted() {
        Calendar calendar = Calendar.getInstance();
        // The output is local wall-clock time with milliseconds and no zone marker, such as
        // "…T14:05:09.123". This is the same pattern that strToDate parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        dateFormat.setTimeZone(calendar.getTimeZone());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * @param inputDateStr
     * @param dateformat   to return
     * @return
     */
    public static String strToDate(String inputDateStr, DATEFORMAT dateformat) {
        // The input must match this pattern in the default time zone. parse reads from the start
        // and ignores trailing text, so a value ending in "Z" after the milliseconds still parses,
        // but one without milliseconds throws and gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        DateFormat outputformat = null;
        Date date;
        try {
            if (HelperMethods.checkForValidString(inputDateStr)) {
                date = format.parse(inputDateStr);
                // The output pattern depends only on the enum case. For example, T gives "10:15
                // AM" and T2 gives "10:15AM" with no space, the form that timeDifference reads
                // back. AM and PM text follows the default locale.
                switch (dateformat) {
                    case DDMMYY:
                        outputformat = new SimpleDateFormat("dd MMM yyyy");
                        break;
                    case DDMMYYT:
                        outputformat = new SimpleDateFormat("MM/d/yyyy | hh:mm a");
                        break;
                    case T:
                        outputformat = new SimpleDateFormat("hh:mm a");
                        break;
                    case T2:
                        outputformat = new SimpleDateFormat("hh:mma");
                        break;
                    case T12Hours:
                        outputformat = new SimpleDateFormat("dd MMM yyyy");
                        break;
                    case DDMMYYT24Hours:
                        outputformat = new SimpleDateFormat("dd MMM yyyy\nHH:mm:ss a");
                        break;
                    case DDMMYYT12Hours:
                        outputformat = new SimpleDateFormat("EEEE : d/MM/yyyy");
                        break;
                    case T24Hours:
                        outputformat = new SimpleDateFormat("HH:mma");
                        break;
                    case DDMMMYYY:
                        outputformat = new SimpleDateFormat("dd MMM yyyy");
                        break;
                    case DDMMYYT24HoursNB:
                        outputformat = new SimpleDateFormat("dd MMM yyyy|HH:mm:ss a");
                        break;
                    case DDMMMYYYYSHHMM:
                        outputformat = new SimpleDateFormat("dd MMM yyyy | HH:mm:ss");
                        break;
                    case YYYYMMDDTHHMMSS:
                        outputformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        break;
                }
                return outputformat.format(date);
            }

            // Blank, null or "null" input gives the empty string without trying to parse.
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param dateformat to be return
     * @return Current Date in specified format
     */
    public static String currentDateFormatted(DATEFORMAT dateformat) {
        DateFormat outputformat = null;
        Date date = new Date();
        // The same enum names map to different patterns than in strToDate. For example, DDMMYY
        // here gives the weekday and "MM/d/yyyy", and T24Hours gives 12-hour "hh:mma" text.
        switch (dateformat) {
            case DDMMYY:
                outputformat = new SimpleDateFormat("EEEE : MM/d/yyyy");
                break;
            case DDMMYYT:
                outputformat = new SimpleDateFormat("dd MMM yyyy\nHH:mm:ss");
                break;
            case T:
                outputformat = new SimpleDateFormat("hh:mm a");
                break;
            case T24Hours:
                outputformat = new SimpleDateFormat("hh:mma");
                break;
            case T12Hours:
                outputformat = new SimpleDateFormat("dd MMM yyyy");
                break;
            case DDMMYYT24Hours:
                outputformat = new SimpleDateFormat("dd MMM yyyy\nHH:mm:ss a");
                break;
            case DDMMYYT12Hours:
                outputformat = new SimpleDateFormat("dd MMM yyyy");
                break;
            case DDMMMYYYYSHHMM:
                outputformat = new SimpleDateFormat("dd MMM yyyy | HH:mm");
                break;
            case YYYYMMDDTHHMMSS:
                outputformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                break;

        }
        // The current moment is formatted in the default time zone and locale.
        return outputformat.format(date);
    }


    public static String getStationName(Context context, int stationId) {
        //0: N/A, 1: Mangonia Park, 2: West Palm Beach, 3: Lake Worth, 4: Boynton Beach, 5: Delray Beach, 6: Boca Raton, 7: Deerfield Beach, 8: Pompano Beach,
        // 9: Cypress Creek, 10: Fort Lauderdale, 11: Fort Lauderdale Airport, 12: Sheridan Street, 13: Hollywood, 14: Golden Glades,
        //15: Opa-Locka, 16: MetroRail Transfer, 17: Hialeah Market, 18: Miami Airport, 19: Miami Central Station
        Map<Integer, String> stationNameMAp = new HashMap<>();
        // Id 0 maps to the fixed text "N/A". Ids 1 to 19 map to localized names from string
        // resources, and any other id gives null.
        stationNameMAp.put(0, "N/A");
        stationNameMAp.put(1, context.getResources().getString(R.string.hm_train_station_mangonia_park));
        stationNameMAp.put(2, context.getResources().getString(R.string.hm_train_station_west_palm_beach));
        stationNameMAp.put(3, context.getResources().getString(R.string.hm_train_station_lake_worth));
        stationNameMAp.put(4, context.getResources().getString(R.string.hm_train_station_boynton_beach));
        stationNameMAp.put(5, context.getResources().getString(R.string.hm_train_station_delray_beach));
        stationNameMAp.put(6, context.getResources().getString(R.string.hm_train_station_boca_raton));
        stationNameMAp.put(7, context.getResources().getString(R.string.hm_train_station_deerfield_beach));
        stationNameMAp.put(8, context.getResources().getString(R.string.hm_train_station_pompano_beach));
        stationNameMAp.put(9, context.getResources().getString(R.string.hm_train_station_cypress_creek));
        stationNameMAp.put(10, context.getResources().getString(R.string.hm_train_station_fort_lauderdale));
        stationNameMAp.put(11, context.getResources().getString(R.string.hm_train_station_fort_lauderdale_airport));
        stationNameMAp.put(12, context.getResources().getString(R.string.hm_train_station_sheridan_street));
        stationNameMAp.put(13, context.getResources().getString(R.string.hm_train_station_hollywood));
        stationNameMAp.put(14, context.getResources().getString(R.string.hm_train_station_golden_glades));
        stationNameMAp.put(15, context.getResources().getString(R.string.hm_train_station_opa_locka));
        stationNameMAp.put(16, context.getResources().getString(R.string.hm_train_station_metrorail_transfer));
        stationNameMAp.put(17, context.getResources().getString(R.string.hm_train_station_hialeah_market));
        stationNameMAp.put(18, context.getResources().getString(R.string.hm_train_station_miami_airport));
        stationNameMAp.put(19, context.getResources().getString(R.string.hm_train_station_miami_central_station));
        return stationNameMAp.get(stationId);
    }

    public static String getStationShortName(Context context, int stationId) {
        //0: N/A, 1: Mangonia Park, 2: West Palm Beach, 3: Lake Worth, 4: Boynton Beach, 5: Delray Beach, 6: Boca Raton, 7: Deerfield Beach, 8: Pompano Beach,
        // 9: Cypress Creek, 10: Fort Lauderdale, 11: Fort Lauderdale Airport, 12: Sheridan Street, 13: Hollywood, 14: Golden Glades,
        //15: Opa-Locka, 16: MetroRail Transfer, 17: Hialeah Market, 18: Miami Airport, 19: Miami Central Station
        Map<Integer, String> stationNameMAp = new HashMap<>();
        stationNameMAp.put(0, "N/A");
        // These three-letter codes are fixed text and are not localized. They use the same ids 0
        // to 19 as getStationName, and other ids give null.
        stationNameMAp.put(1, "MAN");
        stationNameMAp.put(2, "WPB");
        stationNameMAp.put(3, "LAK");
        stationNameMAp.put(4, "BOY");
        stationNameMAp.put(5, "DEL");
        stationNameMAp.put(6, "BOC");
        stationNameMAp.put(7, "DFB");
        stationNameMAp.put(8, "POM");
        stationNameMAp.put(9, "CYP");
        stationNameMAp.put(10, "FTL");
        stationNameMAp.put(11, "FLA");
        stationNameMAp.put(12, "SHE");
        stationNameMAp.put(13, "HOL");
        stationNameMAp.put(14,  "GOL");
        stationNameMAp.put(15,  "OPL");
        stationNameMAp.put(16,  "MET");
        stationNameMAp.put(17,  "HIA");
        stationNameMAp.put(18,  "MIA");
        stationNameMAp.put(19,  "MCS");
        return stationNameMAp.get(stationId);
    }


    public static String getWeekType(Context context, int TypeId) {

        //0: N/A, 1: WeekDay, 2: Weekend/Holiday
        Map<Integer, String> weekTypeList = new HashMap<>();
        // Ids 0 to 2 map to "N/A" or a localized label, and anything else gives null. Here
        // weekend/holiday is 2, while getTravelDay maps that same label to 0.
        weekTypeList.put(0, "N/A");
        weekTypeList.put(1, context.getResources().getString(R.string.hm_type_week_type_weekday));
        weekTypeList.put(2, context.getResources().getString(R.string.hm_type_week_type_weekend_holiday));
        return weekTypeList.get(TypeId);
    }

    public static String getRouteName(Context context, int routeId) {
        Map<Integer, String> routeNameList = new HashMap<>();
        // The route ids are not consecutive, and there is no entry for 0. Any id not listed, such
        // as 53, gives null.
        routeNameList.put(1, context.getResources().getString(R.string.hm_type_routes_name_tri_rail));
        routeNameList.put(51, context.getResources().getString(R.string.hm_type_routes_name_wpb_1));
        routeNameList.put(52, context.getResources().getString(R.string.hm_type_routes_name_lkw_1));
        routeNameList.put(54, context.getResources().getString(R.string.hm_type_routes_name_br_1));
        routeNameList.put(55, context.getResources().getString(R.string.hm_type_routes_name_db_1));
        routeNameList.put(57, context.getResources().getString(R.string.hm_type_routes_name_db_2));
        routeNameList.put(59, context.getResources().getString(R.string.hm_type_routes_name_pb_1));
        routeNameList.put(61, context.getResources().getString(R.string.hm_type_routes_name_cc_1));
        routeNameList.put(62, context.getResources().getString(R.string.hm_type_routes_name_cc_2));
        routeNameList.put(64, context.getResources().getString(R.string.hm_type_routes_name_cc_3));
        routeNameList.put(66, context.getResources().getString(R.string.hm_type_routes_name_fl_1));
        routeNameList.put(67, context.getResources().getString(R.string.hm_type_routes_name_fl_2));
        routeNameList.put(68, context.getResources().getString(R.string.hm_type_routes_name_fl_3_weekend));
        routeNameList.put(69, context.getResources().getString(R.string.hm_type_routes_name_fla_1_weekday));
        routeNameList.put(70, context.getResources().getString(R.string.hm_type_routes_name_fla_1_weekend));
        routeNameList.put(71, context.getResources().getString(R.string.hm_type_routes_name_ss_1));
        routeNameList.put(72, context.getResources().getString(R.string.hm_type_routes_name_bus_bridge_special_event));
        return routeNameList.get(routeId);
    }

    public static Integer getStopId(Context context, String stationName) {
        //1: Mangonia Park, 2: West Palm Beach, 3: Lake Worth, 4: Boynton Beach, 5: Delray Beach, 6: Boca Raton, 7: Deerfield Beach, 8: Pompano Beach,
        // 9: Cypress Creek, 10: Fort Lauderdale, 11: Fort Lauderdale Airport, 12: Sheridan Street, 13: Hollywood, 14: Golden Glades,
        //15: Opa-Locka, 16: MetroRail Transfer, 17: Hialeah Market, 18: Miami Airport, 19: Miami Central Station
        Map<String, Integer> stopIdList = new HashMap<>();
        // This reverses getStationName for ids 1 to 19. The key is the localized resource text, so
        // the caller must pass the label exactly as the current locale shows it; "N/A" and any
        // other text give null.
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_mangonia_park), 1);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_west_palm_beach), 2);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_lake_worth), 3);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_boynton_beach), 4);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_delray_beach), 5);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_boca_raton), 6);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_deerfield_beach), 7);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_pompano_beach), 8);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_cypress_creek), 9);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_fort_lauderdale), 10);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_fort_lauderdale_airport), 11);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_sheridan_street), 12);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_hollywood), 13);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_golden_glades), 14);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_opa_locka), 15);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_metrorail_transfer), 16);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_hialeah_market), 17);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_miami_airport), 18);
        stopIdList.put(context.getResources().getString(R.string.hm_train_station_miami_central_station), 19);
        // The result is an Integer that can be null, so callers that unbox it must handle unknown
        // names.
        return stopIdList.get(stationName);
    }


    public static Integer getFareType(Context context, String fareValue) {
        //1: One Way, 2: Round Trip, 3: 12 Trip, 4: Monthly Pass, 5: REG Monthly Pass
        Map<String, Integer> fareTypeList = new HashMap<>();
        // Each localized fare label maps to a code from 1 to 5. Matching is exact and
        // case-sensitive, and unknown labels give null.
        fareTypeList.put(context.getResources().getString(R.string.hm_type_of_trip_one_way), 1);
        fareTypeList.put(context.getResources().getString(R.string.hm_type_of_trip_round_trip), 2);
        fareTypeList.put(context.getResources().getString(R.string.hm_type_of_trip_12_trip), 3);
        fareTypeList.put(context.getResources().getString(R.string.hm_type_of_trip_monthly), 4);
        fareTypeList.put(context.getResources().getString(R.string.hm_type_of_trip_reg_month_pass), 5);
        return fareTypeList.get(fareValue);
    }

    public static Integer getTravelDay(Context context, String travelDay) {
        //0: Weekend/Holiday, 1: Weekday
        Map<String, Integer> travelDayList = new HashMap<>();
        // Weekday maps to 1 and weekend/holiday to 0. These codes differ from getWeekType's
        // numbering, where weekend/holiday is 2.
        travelDayList.put(context.getResources().getString(R.string.hm_type_week_type_weekend_holiday), 0);
        travelDayList.put(context.getResources().getString(R.string.hm_type_week_type_weekday), 1);
        return travelDayList.get(travelDay);
    }

    public static Integer getZoneType(Context context, int stationId) {
        // station id -> fare zone (1 to 6)
        Map<Integer, Integer> zoneTypeList = new HashMap<>();
        // Each station id from 1 to 19 maps to a fare zone, with neighbouring stations sharing a
        // zone. For example, station 10 is in zone 4, and stations 14 to 19 are all in zone 6. Id
        // 0 and unknown ids give null.
        zoneTypeList.put(1, 1);
        zoneTypeList.put(2, 1);
        zoneTypeList.put(3, 1);
        zoneTypeList.put(4, 2);
        zoneTypeList.put(5, 2);
        zoneTypeList.put(6, 3);
        zoneTypeList.put(7, 3);
        zoneTypeList.put(8, 3);
        zoneTypeList.put(9, 4);
        zoneTypeList.put(10, 4);
        zoneTypeList.put(11, 5);
        zoneTypeList.put(12, 5);
        zoneTypeList.put(13, 5);
        zoneTypeList.put(14, 6);
        zoneTypeList.put(15, 6);
        zoneTypeList.put(16, 6);
        zoneTypeList.put(17, 6);
        zoneTypeList.put(18, 6);
        zoneTypeList.put(19, 6);
        return zoneTypeList.get(stationId);
    }


    public static String formatHoursAndMinutes(long minutes) {
        String locationETAString;
        try {
            // The minutes part is padded to two digits. For example, 135 gives "2HR/15MIN", 60
            // gives "1HR/00MIN", and 5 gives "05MIN" with no hour part.
            String strMinutes = Integer.toString((int) (minutes % 60));
            if (strMinutes.length() == 1) {
                strMinutes = "0" + strMinutes;
            }

            // The hour part appears only when there is at least one full hour. A negative input
            // gives -5 as the remainder for -5, which is two characters and so is not padded,
            // giving "-5MIN".
            locationETAString = (minutes / 60 > 0 ? minutes / 60 + "HR/" : "") + (strMinutes) + "MIN";
        } catch (Exception e) {
            locationETAString = "N/A";
        }

        return locationETAString;
    }

    public static String formatTime(long periodMillis) {
        String output = "N/A";

        try {

            // The input is in milliseconds. For example, 5400000 gives 1 hour and 30 minutes, so
            // "1HR/30MIN".
            int hrs = (int) (periodMillis / 3600000);
            int mins = (int) (periodMillis / 60000) % 60;

            // Unlike formatHoursAndMinutes, the minutes are not padded. So 3900000 ms gives
            // "1HR/5MIN", and anything under a minute gives "0MIN".
            output = (hrs > 0 ? hrs + "HR/" : "") + (mins) + "MIN";

        } catch (Exception e) {
            output = "N/A";
        }

        return output;

    }

    public static int getPin(String vehicleType, String direction) {
        int pinIcon = R.drawable.ic_train_icon_south;

        if (checkForValidString(vehicleType)) {

            // The match is exact and case-sensitive. "Train" picks an icon by direction and "Bus"
            // picks the connector icon. Any other valid text gets the north icon, while blank or
            // null keeps the south icon set above.
            switch (vehicleType) {
                case "Train":
                    pinIcon = getPinIcon(direction);
                    break;
                case "Bus":
                    pinIcon = R.drawable.ic_commuter_connector;
                    break;
                default:
                    pinIcon = R.drawable.ic_train_icon_north;
                    break;
            }
        }

        return pinIcon;
    }

    private static int getPinIcon(String direction) {
        // A blank or null direction keeps the south icon.
        int pinIcon = R.drawable.ic_train_icon_south;

        if (checkForValidString(direction)) {

            // In Java the default branch is taken only when no case matches, whatever its
            // position. So "Bus" still reaches its own case, "South" gets the south icon, and
            // "North" and any other text get the north icon.
            switch (direction) {
                case "South":
                    pinIcon = R.drawable.ic_train_icon_south;
                    break;
                case "North":
                default:
                    pinIcon = R.drawable.ic_train_icon_north;
                    break;
                case "Bus":
                    pinIcon = R.drawable.ic_commuter_connector;
                    break;
            }
        }

        return pinIcon;
    }

    /**
     * @param currentDate EX:2021-12-12
     * @param firstlyOpenDate
     * @return number of days
     */
    public static String dayDifference(String currentDate, String firstlyOpenDate) {
        // Both inputs use the same pattern that getCurrentDate writes, so its output can be passed
        // as currentDate.
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
        long differenceInDays;
        try {

        Date fd = null;
        Date cd = null;
            // A missing or invalid date leaves its variable null. The subtraction below then
            // throws, and the catch turns that into "0".
            if (checkForValidString(firstlyOpenDate)) {
                fd = dates.parse(firstlyOpenDate);
            }

            if (checkForValidString(currentDate)) {
                cd = dates.parse(currentDate);
            }

            long difference = cd.getTime() - fd.getTime();
            // A first-open date later than the current date gives "0" instead of a negative count.
            if (difference < 0) {
                return "0";
            } else {

                // Whole days are counted by dividing the millisecond gap and dropping the rest.
                // For example, dates two calendar days apart give "2".
                differenceInDays = TimeUnit.MILLISECONDS.toDays(difference);
                return (int) differenceInDays + "";
            }

        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * @return CurrentDate in yyyy-MM-dd format
     */
    public static String getCurrentDate() {
        // The date is formatted in the default time zone, such as "…-12-12", which dayDifference
        // can parse.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setLenient(false);
        Date today = new Date();
        return dateFormat.format(today);
    }

    /**
     * @param analyticsView screen name to be added
     * @return return Bundle of screen name
     */
    public static Bundle getAnalyticsBundle(SCREEN_ANALYTICS_NAME_ENUM analyticsView) {
        Bundle bundle = new Bundle();
        // Each case stores the enum constant's own name under the key "ScreenName". A constant
        // with no case here gives an empty bundle.
        switch (analyticsView) {

            case SplashActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.SplashActivity.toString());
                break;
            case MainActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MainActivity.toString());
                break;
            case HomeFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.HomeFragment.toString());
                break;
            case MoreFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MoreFragment.toString());
                break;
            case FaresFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.FaresFragment.toString());
                break;
            case AlertsFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.AlertsFragment.toString());
                break;
            case MyRideActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MyRideActivity.toString());
                break;
            case FareWebActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.FareWebActivity.toString());
                break;
            case GeneralFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.GeneralFragment.toString());
                break;
            case LetsSetActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.LetsSetActivity.toString());
                break;
            case MyTrainFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MyTrainFragment.toString());
                break;
            case StationActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.StationActivity.toString());
                break;
            case AlertTabFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.AlertTabFragment.toString());
                break;
            case ContactUsActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.ContactUsActivity.toString());
                break;
            case RoundTripActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.RoundTripActivity.toString());
                break;
            case SchedulesFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.SchedulesFragment.toString());
                break;
            case LiveTrackerFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.LiveTrackerFragment.toString());
                break;
            case MyTrainRideActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MyTrainRideActivity.toString());
                break;
            case MyTrainTripActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MyTrainTripActivity.toString());
                break;
            case StationInfoFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.StationInfoFragment.toString());
                break;
            case TripPlannerActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.TripPlannerActivity.toString());
                break;
            case DestinationsActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.DestinationsActivity.toString());
                break;
            case NewsEventWebActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.NewsEventWebActivity.toString());
                break;
            case NextToArriveFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.NextToArriveFragment.toString());
                break;
            case SchedulesTabFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.SchedulesTabFragment.toString());
                break;
            case SystemMapWebActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.SystemMapWebActivity.toString());
                break;
            case TrainScheduleActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.TrainScheduleActivity.toString());
                break;
            case LiveTrackerTabFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.LiveTrackerTabFragment.toString());
                break;
            case NextToArriveTabFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.NextToArriveTabFragment.toString());
                break;
            case PrivacyPolicyWebActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.PrivacyPolicyWebActivity.toString());
                break;
            case CommuterConnectorActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.CommuterConnectorActivity.toString());
                break;
            case AboutUsWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.AboutUsWebViewActivity.toString());
                break;
            case TermsAndConditionWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.TermsAndConditionWebViewActivity.toString());
                break;
            case FaqWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.FaqWebViewActivity.toString());
                break;
            case SignUpWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.SignUpWebViewActivity.toString());
                break;
            case ForgotPasswordWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.ForgotPasswordWebViewActivity.toString());
                break;
            case LoginActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.LoginActivity.toString());
                break;
            case BuyPassesFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.BuyPassesFragment.toString());
                break;
            case WalletFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.WalletFragment.toString());
                break;
            case MyPassesTabFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.MyPassesTabFragment.toString());
                break;
            case HistoryTabFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.HistoryTabFragment.toString());
                break;
            case ProfileFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.ProfileFragment.toString());
                break;
            case PaymentFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.PaymentFragment.toString());
                break;
            case QrDataFragment:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.QrDataFragment.toString());
                break;
            case RidePartnerWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.RidePartnerWebViewActivity.toString());
                break;
            case SocialMediaActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.SocialMediaActivity.toString());
                break;
            case PassengerFeedbackWebViewActivity:
                bundle.putString("ScreenName", SCREEN_ANALYTICS_NAME_ENUM.PassengerFeedbackWebViewActivity.toString());
                break;
        }
        return bundle;
    }

    public static Bundle getActionAnalyticsBundle(BUTTON_ACTION_ANALYTICS_NAME_ENUM actionAnalyticsView) {
        Bundle bundle = new Bundle();
        // The key is "ButtonAction" and the value is the constant's name. Constants with no case
        // give an empty bundle.
        switch (actionAnalyticsView) {

            case TicketButtonAction:
                bundle.putString("ButtonAction", BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction.toString());
                break;
            case WalletButtonAction:
                bundle.putString("ButtonAction", BUTTON_ACTION_ANALYTICS_NAME_ENUM.WalletButtonAction.toString());
                break;
        }
        return bundle;
    }

    /**
     * This list of departure time selected by the user we are trying to join with the list of arrival time from database
     *
     * @param list
     * @param deptStopId
     * @param arriStopId
     * @return
     */
    public static List<GetScheduleListResponse> getScheduleList(List<GetScheduleListResponse> list, int deptStopId, int arriStopId) {

        // The output keeps one row per schedule number, in the order each number first appears in
        // the input. Each row holds only the schedule number, a departure stop time and an arrival
        // time.
        List<GetScheduleListResponse> scheduleListRes = new ArrayList<>();
        for (GetScheduleListResponse getScheduleListResponse : list) {
            GetScheduleListResponse scheduleRow = new GetScheduleListResponse();

            boolean isNewSchedule = true;
            if (scheduleListRes != null && !scheduleListRes.isEmpty()) {

                GetScheduleListResponse scheduleRes = null;
                Iterator<GetScheduleListResponse> iterator = scheduleListRes.iterator();
                while (iterator.hasNext()) {
                    scheduleRes = iterator.next();
                    try {
                        // A number counts as already handled when it matches an output row after
                        // trimming and ignoring case. The loop keeps going after a match, but the
                        // flag stays false.
                        if (scheduleRes.getScheduleNumber().trim().equalsIgnoreCase(getScheduleListResponse.getScheduleNumber().trim())) {
                            isNewSchedule = false;
                        }
                    } catch (Exception e) {
                        // An output row without a schedule number throws on the trim here and is
                        // skipped for this comparison.
                        e.getStackTrace();
                        continue;
                    }
                }

            }

            if (isNewSchedule) {
                // The departure row is the first row at deptStopId with this row's schedule
                // number. Rows with station id 0 or no schedule number never match.
                List<GetScheduleListResponse> departTimeList = list.stream().filter(item -> item.getStationID() != 0 &&
                        item.getStationID() == deptStopId &&
                        item.getScheduleNumber() != null &&
                        item.getScheduleNumber().equals(getScheduleListResponse.getScheduleNumber())).collect(Collectors.toList());

                // When no row exists for the departure stop, the new row keeps its schedule number
                // and stop time unset, but it is still added unless the number is PCON.
                if (!departTimeList.isEmpty()) {
                    scheduleRow.setScheduleNumber(departTimeList.get(0).getScheduleNumber());
                    scheduleRow.setStopTime(departTimeList.get(0).getStopTime());
                }

                // The arrival time is the stop time of the first row at arriStopId with the same
                // schedule number. Both lookups compare the number exactly, unlike the
                // case-insensitive duplicate check above.
                List<GetScheduleListResponse> arriTimeList = list.stream().filter(item -> item.getStationID() != 0 &&
                        item.getStationID() == arriStopId &&
                        item.getScheduleNumber() != null &&
                        item.getScheduleNumber().equals(getScheduleListResponse.getScheduleNumber())).collect(Collectors.toList());

                if (!arriTimeList.isEmpty()) {
                    scheduleRow.setArrivalTime(arriTimeList.get(0).getStopTime());

                }

                // Rows whose schedule number is "PCON" in any case are never added, even when both
                // stops were found.
                if (!getScheduleListResponse.getScheduleNumber().equalsIgnoreCase("PCON")) {
                    scheduleListRes.add(scheduleRow);
                }
            }
        }

        return scheduleListRes;
    }

    public static boolean isEmailValid(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Null and empty text give false. Otherwise the platform's built-in address pattern
            // decides, which is separate from the stricter regex in isValidEmail.
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static String parseDate(String strServerDate
            , String serverFormat, String displayFormat) {
        // Both formatters use the US locale, so month names and AM/PM are read and written in
        // English whatever the device language. For example, with "HH:mm" and "hh:mm a", "14:05"
        // becomes "02:05 PM".
        java.text.DateFormat dfActual = new SimpleDateFormat(serverFormat, Locale.US);
        java.text.DateFormat dfFinal = new SimpleDateFormat(displayFormat, Locale.US);
        try {
            // parse reads only as much of the input as the pattern needs and ignores the rest.
            // Unreadable input is printed and gives "".
            Date dateActual = dfActual.parse(strServerDate);
            if (dateActual != null) {
                return dfFinal.format(dateActual);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
        return "";
    }

    public static String parseDateWithMultipleFormat(String strServerDate
            , String serverFormat1, String serverFormat2, String displayFormat) {
        java.text.SimpleDateFormat dfActual1 = new SimpleDateFormat(serverFormat1, Locale.US);
        java.text.SimpleDateFormat dfActual2 = new SimpleDateFormat(serverFormat2, Locale.US);
        java.text.SimpleDateFormat dfFinal = new SimpleDateFormat(displayFormat, Locale.US);
        try {
            // The first format is tried first, and the second only when the first throws. For
            // example, with "yyyy-MM-dd'T'HH:mm:ss.SSS" then "yyyy-MM-dd'T'HH:mm:ss", a timestamp
            // without milliseconds fails the first and is read by the second.
            java.util.Date dateActual = dfActual1.parse(strServerDate);
            if (dateActual != null) {
                return dfFinal.format(dateActual);
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                java.util.Date dateActual = dfActual2.parse(strServerDate);
                if (dateActual != null) {
                    return dfFinal.format(dateActual);
                }
            } catch (Exception ne) {
                ne.printStackTrace();
            }
            // When both formats fail, the result is the empty string.
            return "";
        }
        return "";
    }

    public static boolean checkForValidFloat(float inputValue) {
        // The cast drops the fraction toward zero, so 3.5f leaves 0.5 and gives false, while 3.0f
        // and -2.0f give true. A value beyond the int range is clamped by the cast, so 3e9f leaves
        // a nonzero gap and gives false.
        int i = (int) inputValue;
        float f = inputValue - i;
        // NaN also gives false, since NaN minus 0 is still NaN and NaN never equals 0.
        return f == 0;
    }
}
