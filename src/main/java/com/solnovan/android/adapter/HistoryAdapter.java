/*
 * Binds purchase history entries to row_history rows in a RecyclerView and reports row taps to an
 * ItemClickListener. Each bind shows the product name, the unit price to two decimals inside the
 * unit_price_value string, and the inserted timestamp split into a date and a time. Both the date
 * and the time are parsed from the same string, with two accepted server formats. The list is held
 * by reference, so its current size sets the row count.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.history.HistoryModelResponse;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final Context mContext;
    private final List<HistoryModelResponse> historyList;
    private final ItemClickListener itemClickListener;

    public HistoryAdapter(Context mContext, List<HistoryModelResponse> historyList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.historyList = historyList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.row_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.ViewHolder holder, int position) {
        HistoryModelResponse historyModelResponse = historyList.get(position);
        holder.tvProductName.setText(HelperMethods.checkNullForString(historyModelResponse.getProductName()));
        // %.2f rounds to two decimals, so 3.5 becomes 3.50, and it uses the default locale, so the
        // decimal separator follows the device settings.
        holder.tvUnitPrice.setText(mContext.getString(R.string.unit_price_value, String.format("%.2f", historyModelResponse.getUnitPrice())));

        // Clearing both fields when the timestamp is empty also wipes text left from a recycled
        // row's earlier entry.
        if (!historyModelResponse.getInsertedDtm().isEmpty()) {
            holder.tvDate.setText(HelperMethods.parseDateWithMultipleFormat(historyModelResponse.getInsertedDtm(), Constants.SERVER_DATE_FORMAT, Constants.SERVER_DATE_FORMAT2, Constants.DISPLAY_DATE_FORMAT));
            holder.tvTime.setText(HelperMethods.parseDateWithMultipleFormat(historyModelResponse.getInsertedDtm(), Constants.SERVER_DATE_FORMAT, Constants.SERVER_DATE_FORMAT2, Constants.DISPLAY_TIME_FORMAT));
        } else {
            holder.tvDate.setText("");
            holder.tvTime.setText("");
        }
        // The lambda keeps the position given to this bind and looks the entry up again when
        // tapped, so the listener gets whatever item sits at that index when the tap happens.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(historyList.get(position),position));
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView tvProductName;
        CustomTextView tvUnitPrice;
        CustomTextView tvDate;
        CustomTextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.row_history_tv_date);
            tvTime = itemView.findViewById(R.id.row_history_tv_time);
            tvProductName = itemView.findViewById(R.id.row_history_tv_product_name);
            tvUnitPrice = itemView.findViewById(R.id.row_history_tv_unit_price);
        }
    }

    /**
     * Receives the tapped entry together with the index it was bound at.
     */
    public interface ItemClickListener {
        void onItemClick(HistoryModelResponse historyModelResponse,int position);
    }
}
