/*
 * Shows passes in up to two sections: activated passes, each with a live countdown to its expiry,
 * then purchased passes with their date and time, each section under its own header row. A section
 * and its header appear only when its list is non-empty. getItemCount and getItemViewType derive
 * the same row layout from the two list sizes, and onBindViewHolder maps a position back to a list
 * index with the same offsets, so the three must change together. Countdown timers live on each
 * activated row's holder and also in a map keyed by that row's text view, which cancelAllTimers
 * walks to stop them.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.history.HistoryModelResponse;
import com.solnovan.android.model.mypasses.MyPassesModelResponse;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.utils.tooltips.InfoTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MyPassesSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the four
     * values must stay distinct.
     */
    private final static int ACTIVATED_LIST_ITEM_VIEW = 1;
    private final static int ACTIVATED_LIST_HEADER_VIEW = 2;
    private final static int PURCHASED_LIST_ITEM_VIEW = 3;
    private final static int PURCHASED_LIST_HEADER_VIEW = 4;
    private final Context mContext;
    private List<MyPassesModelResponse> activatedPassesList = new ArrayList<>();
    private List<HistoryModelResponse> purchasedPassesList = new ArrayList<>();
    /**
     * One parser shared by every activated row; its time zone is set again before each parse in
     * onBindViewHolder.
     */
    private final SimpleDateFormat sdfExpiredTime = new SimpleDateFormat(Constants.SERVER_DATE_FORMAT1, Locale.getDefault());
    private final ItemClickListener itemClickListener;

    /**
     * Running countdowns keyed by the hash code of the row's expiry text view, so rebinding the
     * same holder replaces its entry rather than adding a second one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Holds the last tooltip shown from the purchased header so dismissTooltip can close it later.
     */
    private InfoTooltip mInfoTooltip;

    public MyPassesSectionAdapter(Context mContext, Handler handlerQrCode, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
        // The map exists from construction on, so cancelAllTimers can be called before any row is
        // bound.
        countDownMap = new SparseArray<>();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both headers inflate the same section layout and differ only in the holder and how it is
        // bound; the final else also catches any unknown type as a purchased item.
        if (viewType == ACTIVATED_LIST_HEADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_passes_section, parent, false);
            return new ActivatedListHeaderViewHolder(view);
        } else if (viewType == ACTIVATED_LIST_ITEM_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_passes_list, parent, false);
            return new ActivatedListItemViewHolder(view);
        } else if (viewType == PURCHASED_LIST_HEADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_passes_section, parent, false);
            return new PurchasedListHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_available_passes, parent, false);
            return new PurchasedListItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is printed and the row keeps whatever it showed before, so a
        // bad item does not crash the list.
        try {

            if (holder instanceof ActivatedListHeaderViewHolder) {
                ActivatedListHeaderViewHolder headerHolder = (ActivatedListHeaderViewHolder) holder;
                headerHolder.mTvSectionTitle.setText(mContext.getString(R.string.activated_passes));
            } else if (holder instanceof ActivatedListItemViewHolder) {

                ActivatedListItemViewHolder vhItem = (ActivatedListItemViewHolder) holder;
                // Position 0 is the activated header whenever this section exists, so row 1 maps
                // to list index 0.
                final int index = position - 1;
                final MyPassesModelResponse activatedResponse = activatedPassesList.get(index);
                // Defaults mark the pass expired with no time left; only a future expiry below
                // switches it back to active.
                activatedResponse.setExpiredTimeDifference(0L);
                activatedResponse.setIsTimeExpired(true);
                // Holders are recycled, so an earlier timer may still be writing to these views
                // for another pass. It is cancelled before any branch, so two countdowns never
                // update the same row and an expired pass gets no countdown.
                if (vhItem.countDownTimer != null) {
                    vhItem.countDownTimer.cancel();
                }
                try {
                    // The expiry string is read as New York time, and "now" is taken in the same
                    // zone, so the difference is a plain millisecond gap between two instants.
                    sdfExpiredTime.setTimeZone(TimeZone.getTimeZone("America/New_York"));
                    Date date = sdfExpiredTime.parse(activatedResponse.getExpirationTimestamp());
                    if (date != null) {
                        Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
                        Calendar currentCalExpiredTime = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
                        currentCalExpiredTime.setTimeInMillis(date.getTime());
                        // Milliseconds left until expiry; zero or negative means the pass has
                        // already expired and gets no timer.
                        long difDate = currentCalExpiredTime.getTimeInMillis() - currentCal.getTimeInMillis();
                        if (difDate > 0) {
                            activatedResponse.setIsTimeExpired(false);
                            activatedResponse.setExpiredTimeDifference(difDate);
                            vhItem.tvExpiredTimeLabel.setVisibility(View.VISIBLE);
                            // Ticks once per second for the remaining time and writes straight
                            // into this holder's views, which is why the old timer is cancelled
                            // first.
                            vhItem.countDownTimer = new CountDownTimer(activatedResponse.getExpiredTimeDifference(), 1000) {
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // Splits the remaining milliseconds into days, hours,
                                        // minutes and seconds by subtracting each whole unit
                                        // before taking the next: 90,061,000 ms gives 1 day, then
                                        // 3,661,000 ms gives 1 hour, 61,000 ms gives 1 minute,
                                        // 1,000 ms gives 1 second.
                                        int noOfDays = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                                        long daysInMilli = TimeUnit.DAYS.toMillis(noOfDays);
                                        millisUntilFinished -= daysInMilli;
                                        int noOfHour = (int) TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                                        long hoursInMilli = TimeUnit.HOURS.toMillis(noOfHour);
                                        millisUntilFinished -= hoursInMilli;
                                        int noOfMin = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                                        long minutesInMilli = TimeUnit.MINUTES.toMillis(noOfMin);
                                        millisUntilFinished -= minutesInMilli;
                                        int noOfSec = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                                        // Under a day left: show hh:mm:ss, otherwise the number of days
                                        if (noOfDays == 0) {
                                            vhItem.tvExpiredTimeLabel.setVisibility(View.VISIBLE);
                                            vhItem.tvExpiredTime.setText(twoDigitString(noOfHour) + ":" + twoDigitString(noOfMin) + ":" + twoDigitString(noOfSec));
                                        } else {
                                            vhItem.tvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                                            // With a day or more left only the day count shows,
                                            // e.g. 90,061,000 ms renders as "01 Days" with the
                                            // label hidden.
                                            vhItem.tvExpiredTime.setText(twoDigitString(noOfDays) + " Days");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                public void onFinish() {
                                    try {
                                        // The listener is told first, then the row switches to the
                                        // expired text; the listener call is inside the try, so an
                                        // exception from it skips the text update.
                                        itemClickListener.onItemPassesExpired();
                                        vhItem.tvExpiredTime.setText(mContext.getString(R.string.expired_time));
                                        vhItem.tvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                            // Registered so cancelAllTimers can stop it; keying by the text view
                            // means a recycled holder overwrites its own earlier entry.
                            countDownMap.put(vhItem.tvExpiredTime.hashCode(), vhItem.countDownTimer);
                        } else {
                            vhItem.tvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                            vhItem.tvExpiredTime.setText(mContext.getString(R.string.expired_time));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A timestamp that does not parse shows as expired.
                    vhItem.tvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                    vhItem.tvExpiredTime.setText(mContext.getString(R.string.expired_time));
                }
                // The three text parts are joined with line breaks before the null check runs on
                // the combined string.
                vhItem.tvPassDetails.setText(HelperMethods.checkNullForString(activatedResponse.getText1() + "\n" + activatedResponse.getText2() + "\n" + activatedResponse.getText3()));
                // The listener gets the index within the activated list, not the adapter position.
                vhItem.itemView.setOnClickListener(view -> itemClickListener.onItemClick(activatedResponse, index));

            } else if (holder instanceof PurchasedListHeaderViewHolder) {

                PurchasedListHeaderViewHolder headerHolder = (PurchasedListHeaderViewHolder) holder;
                headerHolder.mTvSectionTitle.setText(mContext.getString(R.string.available_passes));
                headerHolder.mIvAlert.setVisibility(View.VISIBLE);
                // A new tooltip is built on every tap and replaces the stored reference, so
                // dismissTooltip only reaches the most recent one.
                headerHolder.mIvAlert.setOnClickListener(view -> {
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    mWindowManager.getDefaultDisplay().getMetrics(metrics);

                    mInfoTooltip = new InfoTooltip.Builder(mContext)
                            .anchorView(headerHolder.mIvAlert)
                            .text(mContext.getResources().getString(R.string.str_up_coming_passes_info))
                            .gravity(Gravity.TOP)
                            .animated(false)
                            .modal(true)
                            .margin(0f)
                            .transparentOverlay(true)
                            .setWidth((int) (metrics.widthPixels / 1.5))
                            .arrowColor(mContext.getResources().getColor(R.color.colorWhite))
                            .contentView(R.layout.tooltip_info, R.id.tooltip_tv_info)
                            .build();
                    mInfoTooltip.show();
                });

            } else {

                final PurchasedListItemViewHolder itemHolder = (PurchasedListItemViewHolder) holder;
                int index;
                // With activated rows present, the purchased items start after the activated
                // header, the activated items and the purchased header; e.g. 3 activated passes
                // put the first purchased item at position 5, and 5 - 3 - 2 = 0.
                if (activatedPassesList != null && activatedPassesList.size() != 0) {
                    index = position - activatedPassesList.size() - 2;
                } else {
                    // Without activated rows the purchased header sits at 0, so position 1 is
                    // index 0.
                    index = position - 1;
                }
                HistoryModelResponse purchasedResponse = purchasedPassesList.get(index);
                itemHolder.tvProductName.setText(HelperMethods.checkNullForString(purchasedResponse.getProductName()));
                // Date and time are only set when the insertion timestamp is non-empty; otherwise
                // the recycled views keep their previous text.
                if (!purchasedResponse.getInsertedDtm().isEmpty()) {
                    itemHolder.tvDate.setText(HelperMethods.parseDate(purchasedResponse.getInsertedDtm(), Constants.SERVER_DATE_FORMAT, Constants.DISPLAY_DATE_FORMAT));
                    itemHolder.tvTime.setText(HelperMethods.parseDate(purchasedResponse.getInsertedDtm(), Constants.SERVER_DATE_FORMAT, Constants.DISPLAY_TIME_FORMAT));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts one header per non-empty list plus its items, e.g. 3 activated and 2 purchased give 3
     * + 2 + 2 = 7 rows; null lists count as empty.
     */
    @Override
    public int getItemCount() {
        if (purchasedPassesList == null && activatedPassesList == null) {
            return 0;
        } else {
            int pfSize;
            if (purchasedPassesList != null) {
                pfSize = purchasedPassesList.size();
            } else {
                pfSize = 0;
            }
            int afSize;
            if (activatedPassesList != null) {
                afSize = activatedPassesList.size();
            } else {
                afSize = 0;
            }
            if (pfSize > 0 && afSize > 0) {
                return afSize + pfSize + 2;
            } else if (pfSize > 0) {
                return pfSize + 1;
            } else if (afSize > 0) {
                return afSize + 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Mirrors getItemCount: with 3 activated and 2 purchased, position 0 is the activated header,
     * 1 to 3 activated items, 4 the purchased header and 5 to 6 purchased items.
     */
    @Override
    public int getItemViewType(int position) {

        if (purchasedPassesList == null && activatedPassesList == null) {
            // Falls back to the default type only when there are no rows, which getItemCount
            // reports as zero, so it is not reached while binding.
            return super.getItemViewType(position);
        } else {
            int pfSize;
            if (purchasedPassesList != null) {
                pfSize = purchasedPassesList.size();
            } else {
                pfSize = 0;
            }
            int afSize;
            if (activatedPassesList != null) {
                afSize = activatedPassesList.size();
            } else {
                afSize = 0;
            }
            if (pfSize > 0 && afSize > 0) {
                if (position == 0) {
                    return ACTIVATED_LIST_HEADER_VIEW;
                } else if (position == afSize + 1) {
                    return PURCHASED_LIST_HEADER_VIEW;
                } else if (position > afSize + 1) {
                    return PURCHASED_LIST_ITEM_VIEW;
                } else {
                    return ACTIVATED_LIST_ITEM_VIEW;
                }
            } else if (pfSize > 0) {
                if (position == 0) {
                    return PURCHASED_LIST_HEADER_VIEW;
                } else {
                    return PURCHASED_LIST_ITEM_VIEW;
                }
            } else if (afSize > 0) {
                if (position == 0) {
                    return ACTIVATED_LIST_HEADER_VIEW;
                } else {
                    return ACTIVATED_LIST_ITEM_VIEW;
                }
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    /**
     * Only swaps the list reference and closes an open tooltip; it does not notify the adapter, so
     * the caller has to refresh the list afterwards.
     */
    public void setActivatedPassesList(List<MyPassesModelResponse> afList) {
        activatedPassesList = afList;
        dismissTooltip();
    }

    /**
     * Swaps the list reference without notifying the adapter; a null list is treated as empty by
     * the counting methods.
     */
    public void setPurchasedPassesList(List<HistoryModelResponse> pfList) {
        purchasedPassesList = pfList;
    }

    public void dismissTooltip() {
        if (mInfoTooltip != null && mInfoTooltip.isShowing()) {
            mInfoTooltip.dismiss();
        }
    }

    /**
     * Callbacks to the screen hosting the list: a tap on an activated pass, and the end of a
     * pass's countdown.
     */
    public interface ItemClickListener {
        void onItemClick(MyPassesModelResponse response, int position);

        void onItemPassesExpired();
    }

    private static class ActivatedListHeaderViewHolder extends RecyclerView.ViewHolder {

        CustomTextView mTvSectionTitle;

        public ActivatedListHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvSectionTitle = itemView.findViewById(R.id.row_passes_tv_header);
        }
    }

    /**
     * Holder for one activated pass row, which also keeps the timer currently driving its expiry
     * text.
     */
    private static class ActivatedListItemViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clMain;
        CustomTextView tvExpiredTime;
        CustomTextView tvExpiredTimeLabel;
        CustomTextView tvPassDetails;
        /**
         * The timer now writing to this row's views, or null before the first future expiry is
         * bound; onBindViewHolder cancels it before reuse.
         */
        public CountDownTimer countDownTimer;

        public ActivatedListItemViewHolder(@NonNull View itemView) {
            super(itemView);

            clMain = itemView.findViewById(R.id.cl_main);
            tvExpiredTime = itemView.findViewById(R.id.row_my_passes_list_tv_expired_time);
            tvExpiredTimeLabel = itemView.findViewById(R.id.row_my_passes_list_tv_time_label);
            tvPassDetails = itemView.findViewById(R.id.row_my_passes_list_tv_pass_details);
        }
    }

    /**
     * Holder for the purchased section header, which adds an info icon that opens the tooltip.
     */
    private static class PurchasedListHeaderViewHolder extends RecyclerView.ViewHolder {

        CustomTextView mTvSectionTitle;
        AppCompatImageView mIvAlert;
        ConstraintLayout mConstraintLayout;

        public PurchasedListHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvSectionTitle = itemView.findViewById(R.id.row_passes_tv_header);
            mIvAlert = itemView.findViewById(R.id.row_passes_iv_alert);
            mConstraintLayout = itemView.findViewById(R.id.row_passes_cl_header);
        }
    }

    /**
     * Holder for one purchased pass row showing its product name and the date and time it was
     * inserted.
     */
    private static class PurchasedListItemViewHolder extends RecyclerView.ViewHolder {

        CustomTextView tvDate;
        CustomTextView tvTime;
        CustomTextView tvProductName;

        public PurchasedListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.row_available_passes_tv_date);
            tvTime = itemView.findViewById(R.id.row_available_passes_tv_time);
            tvProductName = itemView.findViewById(R.id.row_available_passes_tv_product_name);
        }
    }

    /**
     * Cancels the given timer, then starts a one-second countdown over the given milliseconds that
     * writes into the two text views. The new timer is not returned or stored on a holder; it is
     * reachable only through countDownMap under the text view's hash code. listPosition is not
     * read.
     */
    private void startCountDown(CountDownTimer mCountDownTimer, TextView mTvExpiredTime, TextView mTvExpiredTimeLabel, int listPosition, long milliseconds) {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        CountDownTimer newCountDownTimer = new CountDownTimer(milliseconds, 1000) {

            public void onTick(long millisUntilFinished) {
                try {
                    int noOfDays = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long daysInMilli = TimeUnit.DAYS.toMillis(noOfDays);
                    millisUntilFinished -= daysInMilli;
                    int noOfHour = (int) TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    long hoursInMilli = TimeUnit.HOURS.toMillis(noOfHour);
                    millisUntilFinished -= hoursInMilli;
                    int noOfMin = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    long minutesInMilli = TimeUnit.MINUTES.toMillis(noOfMin);
                    millisUntilFinished -= minutesInMilli;
                    int noOfSec = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                    // Under a day left: show hh:mm:ss, otherwise the number of days
                    if (noOfDays == 0) {
                        mTvExpiredTimeLabel.setVisibility(View.VISIBLE);
                        mTvExpiredTime.setText(twoDigitString(noOfHour) + ":" + twoDigitString(noOfMin) + ":" + twoDigitString(noOfSec));
                    } else {
                        mTvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                        mTvExpiredTime.setText(twoDigitString(noOfDays) + " Days");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same finish sequence as the inline timer: notify the listener, then show the expired
            // text and hide the label.
            public void onFinish() {
                try {
                    itemClickListener.onItemPassesExpired();
                    mTvExpiredTime.setText(mContext.getString(R.string.expired_time));
                    mTvExpiredTimeLabel.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        countDownMap.put(mTvExpiredTime.hashCode(), newCountDownTimer);
    }

    /**
     * Cancels every timer recorded in the map, for example when the screen goes away. Entries are
     * not removed, so calling it again just cancels the same timers again.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }

        Log.e("TAG", "size :  " + countDownMap.size());
        // The size is read once; the loop only reads from the map, so it does not change during
        // the walk.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Pads a non-negative value below ten with a leading zero: 0 gives "00", 7 gives "07", and 12
     * or 125 are returned unchanged.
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
}
