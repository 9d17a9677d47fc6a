/*
 * Lays out a parent item's passes in a nested RecyclerView, where the row at position 1 uses a QR
 * code layout and every other row uses a plain one. Each bind cancels the countdown stored on the
 * row's expiry text view and, for a pass with time left, starts a new one-second CountDownTimer
 * that reports the parent's position to the listener when it finishes. For the QR row of a
 * swiped-to pass, a runnable on the handler redraws the code every second from the server QR data
 * plus a time-based key. runnableQrCode is static, so every instance shares one loop, which
 * onPageSwipe, a finished countdown or the next schedule removes.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.mypasses.MyPassesModelResponse;
import com.solnovan.android.model.mypasses.QrDataModelResponse;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MyPassesChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so all instances share the one QR redraw runnable: scheduling from any adapter
     * replaces it, and removeCallbacks from any adapter stops whichever runnable is current.
     */
    private static Runnable runnableQrCode;
    private final Context mContext;
    private final List<MyPassesModelResponse> activatedPassesList;
    private final ItemClickListener itemClickListener;
    SimpleDateFormat serverDateFormat2 = new SimpleDateFormat(Constants.SERVER_DATE_FORMAT1, Locale.US);
    /**
     * Pool of lowercase letters from which getRandomString draws the three characters mixed into
     * the QR key.
     */
    private static final String ALLOWED_CHARACTERS = "qwertyuiopasdfghjklzxcvbnm";
    /**
     * Position of the enclosing parent item, passed to onPassTimeExpired instead of the child
     * row's position.
     */
    private final int parentItemPosition;
    /**
     * Supplied by the caller and may be null, in which case no QR refresh is ever posted.
     */
    private final Handler handlerQrCode;

    public MyPassesChildAdapter(Context mContext, int parentPosition, List<MyPassesModelResponse> activatedPassesList, Handler handlerQrCode, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.parentItemPosition = parentPosition;
        this.handlerQrCode = handlerQrCode;
        this.activatedPassesList = activatedPassesList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from getItemViewType for position 1, and both layouts are set to
        // fill the parent in both directions.
        if (viewType == 1) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.row_my_passes_qr_list, parent, false);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return new ViewHolderQrCode(view);
        } else {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.row_my_passes_list, parent, false);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return new ViewHolderPasses(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyPassesModelResponse customerPassesResponse = activatedPassesList.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolderPasses viewHolderPasses = (ViewHolderPasses) holder;
                // A rebound or recycled row may still run the timer of its earlier pass.
                if (viewHolderPasses.tvExpiredTime.getTag() instanceof CountDownTimer) {
                    ((CountDownTimer) viewHolderPasses.tvExpiredTime.getTag()).cancel();
                }

                // A difference of zero or less shows the expired text at once with no timer, and
                // the label is hidden but still takes up its space.
                if (customerPassesResponse.getExpiredTimeDifference() > 0) {
                    viewHolderPasses.tvExpiredTimeLabel.setVisibility(View.VISIBLE);
                    startCountDown(viewHolderPasses.tvExpiredTime, viewHolderPasses.tvExpiredTimeLabel, parentItemPosition, customerPassesResponse.getExpiredTimeDifference());
                } else {
                    viewHolderPasses.tvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                    viewHolderPasses.tvExpiredTime.setText(mContext.getString(R.string.expired_time));
                }

                viewHolderPasses.tvPassDetails.setText(HelperMethods.checkNullForString(customerPassesResponse.getText1() + "\n" + customerPassesResponse.getText2() + "\n" + customerPassesResponse.getText3()));
                viewHolderPasses.itemView.setOnClickListener(v -> itemClickListener.onItemClick(activatedPassesList.get(position), position));
                break;

            case 1:
                ViewHolderQrCode viewHolderQrCode = (ViewHolderQrCode) holder;
                if (viewHolderQrCode.tvExpiredTime.getTag() instanceof CountDownTimer) {
                    ((CountDownTimer) viewHolderQrCode.tvExpiredTime.getTag()).cancel();
                }

                if (customerPassesResponse.getExpiredTimeDifference() > 0) {
                    viewHolderQrCode.tvExpiredTimeLabel.setVisibility(View.VISIBLE);
                    startCountDown(viewHolderQrCode.tvExpiredTime, viewHolderQrCode.tvExpiredTimeLabel, parentItemPosition, customerPassesResponse.getExpiredTimeDifference());
                    // The QR redraw starts only when the pass both has time left and is flagged as
                    // swiped to; otherwise the view keeps whatever image it already holds.
                    if (customerPassesResponse.getIsPageSwipe()) {
                        scheduleQrCodeCall1(viewHolderQrCode.ivQrCode, customerPassesResponse.getQrData());
                    }
                } else {
                    viewHolderQrCode.tvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                    viewHolderQrCode.tvExpiredTime.setText(mContext.getString(R.string.expired_time));
                }

                viewHolderQrCode.tvPassDetails.setText(HelperMethods.checkNullForString(customerPassesResponse.getText1() + "\n" + customerPassesResponse.getText2() + "\n" + customerPassesResponse.getText3()));
                viewHolderQrCode.itemView.setOnClickListener(v -> itemClickListener.onItemClick(activatedPassesList.get(position), position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return activatedPassesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the second row uses the QR layout, so a list with a single item never shows a QR
        // row.
        return position == 1 ? 1 : 0;
    }

    private static class ViewHolderPasses extends RecyclerView.ViewHolder {
        CustomTextView tvExpiredTime;
        CustomTextView tvExpiredTimeLabel;
        CustomTextView tvPassDetails;
        ConstraintLayout clMain;

        private ViewHolderPasses(@NonNull View itemView) {
            super(itemView);
            clMain = itemView.findViewById(R.id.cl_main);
            tvExpiredTime = itemView.findViewById(R.id.row_my_passes_list_tv_expired_time);
            tvExpiredTimeLabel = itemView.findViewById(R.id.row_my_passes_list_tv_time_label);
            tvPassDetails = itemView.findViewById(R.id.row_my_passes_list_tv_pass_details);
        }
    }

    private static class ViewHolderQrCode extends RecyclerView.ViewHolder {
        ConstraintLayout clMain;
        AppCompatImageView ivQrCode;
        CustomTextView tvExpiredTime;
        CustomTextView tvExpiredTimeLabel;
        CustomTextView tvPassDetails;

        private ViewHolderQrCode(@NonNull View itemView) {
            super(itemView);
            clMain = itemView.findViewById(R.id.cl_qr_main);
            ivQrCode = itemView.findViewById(R.id.row_my_passes_qr_iv_qr_code);
            tvExpiredTime = itemView.findViewById(R.id.row_my_passes_list_qr_tv_expired_time);
            tvExpiredTimeLabel = itemView.findViewById(R.id.row_my_passes_list_qr_tv_time_label);
            tvPassDetails = itemView.findViewById(R.id.row_my_passes_list_qr_tv_pass_details);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MyPassesModelResponse activatedPassesModelResponse, int itemPosition);

        void onPassTimeExpired(int itemPosition);
    }

    /**
     * Stops the shared QR redraw loop by removing the current static runnable from the handler;
     * nothing restarts it until scheduleQrCodeCall1 runs on a later bind.
     */
    public void onPageSwipe() {
        if (handlerQrCode != null) {
            handlerQrCode.removeCallbacks(runnableQrCode);
        }
    }

    /**
     * Encodes the text as a QR BitMatrix sized to _100sdp in both directions, copies it pixel by
     * pixel into an ARGB_8888 bitmap and returns the bitmap, or null if any step fails.
     */
    private Bitmap generateBitmap(String qrCodeData) throws WriterException {
        Bitmap bitmap = null;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(qrCodeData, BarcodeFormat.QR_CODE, (int) mContext.getResources().getDimension(R.dimen._100sdp), (int) mContext.getResources().getDimension(R.dimen._100sdp), null);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // The pixel array is row-major: cell (x, y) lands at index y * width + x, black for a
            // set module and white otherwise. For width 200, cell (3, 2) goes to index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, (int) mContext.getResources().getDimension(R.dimen._100sdp), 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        }
        return bitmap;
    }

    /**
     * Counts down timeDifference milliseconds with a tick every second and writes either days or
     * hh:mm:ss to tvExpireTime; when it finishes, it reports listPosition, shows the expired text
     * and stops the QR loop.
     */
    private void startCountDown(TextView tvExpireTime, TextView tvTimeLabel, int listPosition, long timeDifference) {
        // Kept on its text view, so the next bind of the row can cancel it.
        tvExpireTime.setTag(new CountDownTimer(timeDifference, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // The remaining time is split by peeling off whole days, then hours, then
                    // minutes; for example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
                    // second.
                    int days = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                    int hours = (int) TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                    int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                    // Under a day, the row shows hh:mm:ss with the label, so 3,661,000 ms reads
                    // 01:01:01. At a day or more, the label is hidden and only the day count is
                    // shown, so 90,061,000 ms reads 01 Days.
                    if (days == 0) {
                        tvTimeLabel.setVisibility(View.VISIBLE);
                        tvExpireTime.setText(twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds));
                    } else {
                        tvTimeLabel.setVisibility(View.INVISIBLE);
                        tvExpireTime.setText(twoDigitString(days) + " Days");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs once when the count reaches zero: the listener gets the parent item's position,
            // then the row shows the expired text and the shared QR runnable is removed from the
            // handler.
            @Override
            public void onFinish() {
                try {
                    itemClickListener.onPassTimeExpired(listPosition);
                    tvExpireTime.setText(mContext.getString(R.string.expired_time));
                    tvTimeLabel.setVisibility(View.INVISIBLE);
                    if (handlerQrCode != null) {
                        handlerQrCode.removeCallbacks(runnableQrCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start());
    }

    /**
     * Pads values below 10 with a leading zero, so 0 gives 00 and 7 gives 07, while 12 or 123 are
     * returned unchanged.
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
     * Removes the runnable already posted under the static field before replacing it, so the
     * earlier loop stops before the new one starts.
     */
    private void scheduleQrCodeCall1(AppCompatImageView imageViewQrCode, String strServerQrData) {
        if (handlerQrCode != null) {
            handlerQrCode.removeCallbacks(runnableQrCode);
        }

        // Regenerates the QR code every second while the pass is shown
        runnableQrCode = () -> {
            try {
                Bitmap bitmap = generateBitmap(generateQRData(strServerQrData));
                if (bitmap != null) {
                    imageViewQrCode.setImageBitmap(null);
                    imageViewQrCode.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // The lambda reposts whatever runnableQrCode holds at the moment it runs, so the loop
            // repeats every 1000 ms until removeCallbacks takes it off the handler.
            if (handlerQrCode != null)
                handlerQrCode.postDelayed(runnableQrCode, 1000L);
        };

        // The first redraw runs on the handler's next message rather than after a one-second
        // delay.
        if (handlerQrCode != null) {
            handlerQrCode.post(runnableQrCode);
        }
    }

    /**
     * Builds a JSON string from a QrDataModelResponse that holds a time-based key and the server
     * QR data; the key mixes fields of the shared server calendar with three random letters.
     */
    private String generateQRData(String strServerQrData) {
        Calendar mCalendarServerTime = Constants.mCalendarServerTime;
        // Sets the time zone on the shared Constants.mCalendarServerTime object itself, so the
        // change is visible to any other code that uses it.
        mCalendarServerTime.setTimeZone(TimeZone.getTimeZone("America/New_York"));

        int year = mCalendarServerTime.get(Calendar.YEAR);
        int month = mCalendarServerTime.get(Calendar.MONTH) + 1;

        int hour = mCalendarServerTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendarServerTime.get(Calendar.MINUTE);
        int sec = mCalendarServerTime.get(Calendar.SECOND);

        String code = getRandomString();
        // Each value is XORed with the month; for month 3 and hour 14, 3 ^ 14 = 13.
        int YEAR_MONTH = year ^ month;
        int HOUR_MINUTE_SECOND = month ^ hour;

        // The key alternates numbers and letters: year^month, letter 1, month^hour, letter 2,
        // month^minute, letter 3, month^second. For month 3, hour 14, minute 5, second 0 and the
        // letters abc, everything after the first number reads a13b6c3.
        String key = "" + YEAR_MONTH + code.charAt(0) + HOUR_MINUTE_SECOND + code.charAt(1) + (month ^ minute) + code.charAt(2) + (month ^ sec);
        QrDataModelResponse qrDataModelResponse = new QrDataModelResponse(key, strServerQrData);

        return new Gson().toJson(qrDataModelResponse);
    }

    /**
     * Draws three letters with replacement from ALLOWED_CHARACTERS, using a new Random on each
     * call, so letters may repeat.
     */
    private String getRandomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(3);
        for (int i = 0; i < 3; i++) {
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }
        return sb.toString();
    }
}
