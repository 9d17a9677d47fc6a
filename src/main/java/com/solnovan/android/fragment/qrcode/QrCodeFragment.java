/*
 * Shows a pass as a QR code that is rebuilt every second, next to a ticking device clock and a
 * countdown to the pass's expiry. The pass arrives as a parcelable in the fragment arguments.
 * Nothing is drawn until a connectivity change reaches onNetworkConnectionChanged. It must then
 * pass the network check and the server authentication check in showInternetLayout, and only then
 * does initQrData start the countdown timer and the two self-reposting handler loops. Those loops
 * and the timer are shared fields stopped in onDestroyView, while the connectivity receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.solnovan.android.fragment.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.model.mypasses.MyPassesModelResponse;
import com.solnovan.android.model.mypasses.QrDataModelResponse;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class QrCodeFragment extends BaseFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Pool of the 26 lowercase letters from which getRandomString draws the three separators
     * placed between the time numbers in each QR payload.
     */
    private static final String ALLOWED_CHARACTERS = "qwertyuiopasdfghjklzxcvbnm";
    private ImageButton ivBack;
    private ConstraintLayout clQrContent;
    private CustomTextView mTvCurrentTime;
    private CustomTextView mTvExpiredTime;
    private CustomTextView mTvPassesDetails;
    private View mViewNoInternet;
    private AppCompatImageView ivAppLogo, ivQrCode;
    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * creates the fragment; each carries a single runnable that reposts itself every second.
     */
    private final Handler handlerQrCode = new Handler();
    private final Handler handlerCurrentTime = new Handler();
    /**
     * Kept so that a new countdown, or onDestroyView, can cancel the running one before it writes
     * to a view that is gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Parses the pass expiration timestamp; initQrData sets its time zone before each parse.
     */
    private final SimpleDateFormat sdfExpiredTime = new SimpleDateFormat(Constants.SERVER_DATE_FORMAT1, Locale.getDefault());

    private Runnable runnableQrCode;
    private Runnable runnableCurrentTime;
    /**
     * Pass to show, read from the "qr_code_data" argument; when it is null, initQrData does
     * nothing and the header falls back to the default title.
     */
    private MyPassesModelResponse mMyPassesModelResponse;
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.QrDataFragment);

        // Registered only when an activity is attached; onDestroy unregisters it inside a try
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code, container, false);
    }

    @Override
    public void initComponents(View view) {
        if (mBundle != null) {
            // A missing key leaves the pass null instead of failing, so every later step checks
            // it.
            mMyPassesModelResponse = mBundle.containsKey("qr_code_data") ? mBundle.getParcelable("qr_code_data") : null;
        }

        ivBack = view.findViewById(R.id.ivBack);
        clQrContent = view.findViewById(R.id.frgQrCodeClMainContent);

        ivQrCode = view.findViewById(R.id.frgQrCodeIvQrCode);
        ivAppLogo = view.findViewById(R.id.frgQrCodeIvLogo);
        mTvExpiredTime = view.findViewById(R.id.frgQrCodeTvExpiredTime);
        mTvPassesDetails = view.findViewById(R.id.frgQrCodeTvPassDetails);
        mTvCurrentTime = view.findViewById(R.id.frgQrCodeTvCurrentTime);
        mViewNoInternet = view.findViewById(R.id.layout_no_internet);
    }

    /**
     * Fills the pass views and decides whether the pass is still valid. Only the status 0 branch
     * of the authentication callback calls it, and it can run again on each reconnect, which is
     * why the scheduling methods cancel their previous runnables.
     */
    private void initQrData() {

        if (mMyPassesModelResponse != null) {

            // A pass whose fare instrument id equals this fixed value gets a different logo
            // drawable; any other id gets the standard one.
            if (mMyPassesModelResponse.getFareInstrumentId().equals("27668")) {
                ivAppLogo.setImageResource(R.drawable.ic_tri_rail_m);
            } else {
                ivAppLogo.setImageResource(R.drawable.ic_tri_rail_logo);
            }

            mTvExpiredTime.setText("");
            // Joins the non-empty texts with line breaks, the third without a trailing one; texts
            // "A", "" and "C" give "A\nC".
            String strPassDetails = "";
            if (!mMyPassesModelResponse.getText1().isEmpty())
                strPassDetails += (mMyPassesModelResponse.getText1() + "\n");
            if (!mMyPassesModelResponse.getText2().isEmpty())
                strPassDetails += (mMyPassesModelResponse.getText2() + "\n");
            if (!mMyPassesModelResponse.getText3().isEmpty())
                strPassDetails += (mMyPassesModelResponse.getText3());
            mTvPassesDetails.setText(strPassDetails);

            // Defaults to expired with no time left, so a parse failure or a null date keeps the
            // pass expired and closes the screen below.
            mMyPassesModelResponse.setExpiredTimeDifference(0);
            mMyPassesModelResponse.setIsTimeExpired(true);
            try {
                sdfExpiredTime.setTimeZone(TimeZone.getTimeZone("America/New_York"));
                Date dtExpiryDate = sdfExpiredTime.parse(mMyPassesModelResponse.getExpirationTimestamp());
                if (dtExpiryDate != null) {
                    Calendar myDate = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
                    Calendar calExpiryDate = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
                    // Both calendars hold epoch milliseconds, so the zone does not change the
                    // difference, which is expiry minus now: an expiry 90 seconds away gives 90000
                    // and a 90 second countdown.
                    calExpiryDate.setTimeInMillis(dtExpiryDate.getTime());
                    long myDateMilli = myDate.getTimeInMillis();
                    long calExpiryDateMilli = calExpiryDate.getTimeInMillis();
                    long expiredTimeDifference = (calExpiryDateMilli - myDateMilli);
                    if (expiredTimeDifference > 0) {
                        mMyPassesModelResponse.setIsTimeExpired(false);
                        mMyPassesModelResponse.setExpiredTimeDifference(expiredTimeDifference);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A zero or negative difference is never stored, so this branch also covers passes
            // that expired before the screen opened.
            if (mMyPassesModelResponse.getExpiredTimeDifference() > 0) {
                startCountDown(mTvExpiredTime, mMyPassesModelResponse.getExpiredTimeDifference());
                scheduleQrCodeCall1(ivQrCode, mMyPassesModelResponse.getQrData());
                // refresh the current time on the UI every second
                scheduleCurrentTime();
            } else {
                // An expired pass shows zero time, stops the QR loop and leaves the screen.
                mTvExpiredTime.setText(mContext.getString(R.string.str_passes_expired_on, "00:00:00"));
                handlerQrCode.removeCallbacks(runnableQrCode);
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        if (mMyPassesModelResponse != null) {
            // The header title is the pass's second text when a pass exists, otherwise the generic
            // QR code title string.
            setHeaderView(R.color.colorBlue, true, false,
                    false, mMyPassesModelResponse.getText2(),
                    R.color.colorWhite, false, false,
                    false, 0, 0, false);
        } else {
            setHeaderView(R.color.colorBlue, true, false,
                    false, getResources().getString(R.string.qr_code_title),
                    R.color.colorWhite, false, false,
                    false, 0, 0, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Setting the listener on each resume routes connectivity changes from the
        // application-wide receiver to onNetworkConnectionChanged.
        super.onResume();
        // register connection status listener
        SolnoVanApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop the QR code and current time refresh, and the count down that writes to this view
        handlerQrCode.removeCallbacksAndMessages(null);
        handlerCurrentTime.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showInternetLayout(isConnected);
    }

    /**
     * Hides the QR content first, so a pass is shown only after authentication succeeds. The
     * no-internet view appears when disconnected, when the helper's network check fails, or when
     * authentication returns a status other than 0 or 1.
     */
    private void showInternetLayout(boolean isConnected) {
        if (isAdded()) {
            clQrContent.setVisibility(View.INVISIBLE);
            if (isConnected) {
                mViewNoInternet.setVisibility(View.GONE);
                if (HelperMethods.checkNetwork(mContext)) {
                    checkAuthenticateUserOrNotApi(true, true, status -> {
                        // The authentication callback arrives later, so the fragment may already
                        // be removed when it runs.
                        if (isAdded()) {
                            // Status 0 shows the content and starts the pass display. Status 1
                            // clears stored preferences, flags the authentication-failure alert
                            // and goes back. Any other status falls through to the no-internet
                            // state.
                            if (status == 0) {
                                clQrContent.setVisibility(View.VISIBLE);
                                initQrData();
                            } else if (status == 1) {
                                ApplicationSharedPreferences.resetSharedPrefs(mContext); // reset shared prefs
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                                mActivity.onBackPressed();
                            } else {
                                showInternetLayout(false);
                            }
                        }
                    });
                } else {
                    showInternetLayout(false);
                }
            } else {
                mViewNoInternet.setVisibility(View.VISIBLE);
                clQrContent.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Starts the count down until the pass expires and closes the screen when it ends.
     * @param tvTime text view updated with the remaining time.
     * @param duration remaining time in milliseconds.
     **/
    private void startCountDown(final TextView tvTime, long duration) {
        // Cancelling first keeps a single timer writing to the view when initQrData runs again.
        if (this.mCountDownTimer != null)
            mCountDownTimer.cancel();

        // Ticks every 1000 ms and splits the remaining time by removing whole days, then hours,
        // then minutes. For example, 3725000 ms is 0 days, 1 hour, 2 minutes and 5 seconds and
        // shows "01:02:05", while 90061000 ms has 1 day and shows only "01 Days".
        this.mCountDownTimer = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                if (isAdded()) {
                    try {
                        int days = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.DAYS.toMillis(days);
                        int hours = (int) TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);
                        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                        if (days == 0) {
                            tvTime.setText(mContext.getString(R.string.str_passes_expired_on, twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds)));
                        } else {
                            tvTime.setText(mContext.getString(R.string.str_passes_expired_on, twoDigitString(days) + " Days"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // When the time runs out it shows zero time, stops the QR loop and closes the screen,
            // matching the already-expired path in initQrData.
            public void onFinish() {
                if (isAdded()) {
                    try {
                        tvTime.setText(mContext.getString(R.string.str_passes_expired_on, "00:00:00"));
                        handlerQrCode.removeCallbacks(runnableQrCode);
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Pads single-digit values with a leading zero: 7 gives "07", 0 gives "00" and 12 stays "12".
     */
    private String twoDigitString(long number) {
        if (number == 0) {
            return "00";
        }
        if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);

    }

    /**
     * Builds the payload and bitmap at once, then again every second. The runnable reposts itself
     * even while the fragment is detached, so only removeCallbacks here and in the expiry paths,
     * or onDestroyView, stop it.
     */
    private void scheduleQrCodeCall1(AppCompatImageView imageViewQrCode, String strServerQrData) {
        // cancel any previous refresh schedule
        handlerQrCode.removeCallbacks(runnableQrCode);

        runnableQrCode = () -> {
            try {
                if (isAdded()) {
                    String code = generateQRData(strServerQrData);
                    Bitmap e = generateBitmap(code);
                    // A null bitmap from generateBitmap leaves the previous code on screen.
                    if (e != null) {
                        imageViewQrCode.setImageBitmap(null);
                        imageViewQrCode.setImageBitmap(e);
                    }
                }
            } catch (WriterException ex) {
                ex.printStackTrace();
            }
            // schedule qr code refresh after 1000 ms/1 sec
            handlerQrCode.postDelayed(runnableQrCode, 1000);
        };
        handlerQrCode.post(runnableQrCode);
    }

    private void scheduleCurrentTime() {
        // cancel any previous refresh schedule
        handlerCurrentTime.removeCallbacks(runnableCurrentTime);
        // Shows device time such as "02:05:09 PM", with the US locale fixing the AM/PM marker,
        // while the QR payload uses the server-time calendar.
        runnableCurrentTime = () -> {
            if (isAdded()) {
                mTvCurrentTime.setText(new SimpleDateFormat("hh:mm:ss a", Locale.US).format(new Date()));
            }
            // schedule current time after 1000 ms/1 sec
            handlerCurrentTime.postDelayed(runnableCurrentTime, 1000);
        };
        handlerCurrentTime.post(runnableCurrentTime);
    }

    /**
     * Builds the payload from the server-time calendar read in the New York zone. Year, hour,
     * minute and second are each XORed with the month and separated by three random letters. With
     * month 3, hour 14, minute 5 and second 30, the part after the year value and first letter
     * reads "13", letter, "6", letter, "29". The result is wrapped with the server QR data in a
     * QrDataModelResponse and serialized to JSON by Gson.
     */
    private String generateQRData(String strServerQrData) {
        Calendar intval = Constants.mCalendarServerTime;
        // setTimeZone changes the calendar object held in Constants itself, not a copy, and the
        // month gets 1 added because Calendar.MONTH counts from zero.
        intval.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        int year = intval.get(Calendar.YEAR);
        int month = intval.get(Calendar.MONTH) + 1;
        int hour = intval.get(Calendar.HOUR_OF_DAY);
        int min = intval.get(Calendar.MINUTE);
        int sec = intval.get(Calendar.SECOND);

        String random = getRandomString();
        String result = "" + (year ^ month) + random.charAt(0) + (hour ^ month) + random.charAt(1) + (min ^ month) + random.charAt(2) + (sec ^ month);
        QrDataModelResponse qrData = new QrDataModelResponse(result, strServerQrData);
        return new Gson().toJson(qrData);
    }

    /**
     * A new SecureRandom per call draws three independent indexes into the letter pool, giving
     * strings such as "kqa".
     */
    private String getRandomString() {
        Random rand = new SecureRandom();
        StringBuilder res = new StringBuilder(3);
        for (int i = 0; i < 3; i++) {
            int randIndex = rand.nextInt(ALLOWED_CHARACTERS.length());
            res.append(ALLOWED_CHARACTERS.charAt(randIndex));
        }
        return res.toString();
    }

    /**
     * Encodes the payload as a QR matrix, asking for qr_code_height pixels for both width and
     * height. It then writes each module as a black or white ARGB pixel row by row, at index y *
     * width + x. Any failure is printed and becomes a null result, which the caller treats as
     * keeping the current image.
     */
    private Bitmap generateBitmap(String qrCodeData) throws WriterException {
        Bitmap bmp = null;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(qrCodeData, BarcodeFormat.QR_CODE, (int) mContext.getResources().getDimension(R.dimen.qr_code_height), (int) mContext.getResources().getDimension(R.dimen.qr_code_height), null);
            int bitMatrixWidth = bitMatrix.getWidth();
            int bitMatrixHeight = bitMatrix.getHeight();
            int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
            for (int y = 0; y < bitMatrixHeight; y++) {
                int offset = y * bitMatrixWidth;
                for (int x = 0; x < bitMatrixWidth; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bmp = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        } catch (Exception e) {
            e.printStackTrace();
            if (bmp != null)
                bmp.recycle();
            return null;
        }
        return bmp;
    }

    /**
     * Converts pixels to density-independent pixels by dividing by the display density: 300 px at
     * density 2.0 gives 150.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
