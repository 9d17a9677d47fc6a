/*
 * Lists schedule entries as table rows that show the schedule number, arrival time and stop time,
 * all from one layout. Rows alternate two background colors by position parity. The row whose
 * position equals selectedPosition gets a highlight background with white text instead.
 * selectedPosition(int) only stores the index, so the caller must trigger a rebind for the
 * highlight to show. Row taps reach ItemClickListener with the item and its position.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class SchedulesAdapter extends RecyclerView.Adapter<SchedulesAdapter.ViewHolder> {


    private final Context mContext;
    private final String viewName;
    private List<GetScheduleListResponse> scheduleListResponses = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until
     * selectedPosition is called.
     */
    int selectedPosition = -1;

    public SchedulesAdapter(Context context, String viewName) {
        this.mContext = context;
        this.viewName = viewName;
    }

    public SchedulesAdapter(Context context, String viewName, List<GetScheduleListResponse> scheduleListResponseList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.viewName = viewName;
        this.scheduleListResponses = scheduleListResponseList;
        this.itemClickListener = itemClickListener;
    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View   view = LayoutInflater.from(mContext).inflate(R.layout.row_schedules_table,
                        parent, false);
        return new SchedulesAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // With selectedPosition 3, row 3 is highlighted, rows 1 and 5 get the light blue
        // background, and rows 0, 2 and 4 get the grey one. Every branch sets both background and
        // text color, so recycled holders never keep old colors.
        if(selectedPosition==position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#009DBA"));
            changeColor(holder, "#FFFFFF");

        } else {
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#BFE6EE"));
                changeColor(holder, "#474747");
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                changeColor(holder, "#474747");
            }
        }


        final GetScheduleListResponse getScheduleListResponse = scheduleListResponses.get(position);


        holder.tv_train.setText(HelperMethods.checkNullForString(getScheduleListResponse.getScheduleNumber()));
        holder.tv_arrival.setText(HelperMethods.checkNullForString(getScheduleListResponse.getArrivalTime()));
        // The departure column is filled from getStopTime.
        holder.tv_departure.setText(HelperMethods.checkNullForString(getScheduleListResponse.getStopTime()));


        // The click reads the item again at the position captured in this bind.
        holder.itemView.setOnClickListener(view -> {
            itemClickListener.actionRequest(scheduleListResponses.get(position), position);

        });


    }
    /**
     * Sets the text color of all three columns, which changeColor's callers use for the highlight
     * and for normal rows.
     */
    private void changeColor(@NonNull ViewHolder holder, String color) {
        holder.tv_arrival.setTextColor(Color.parseColor(color));
        holder.tv_departure.setTextColor(Color.parseColor(color));
        holder.tv_train.setTextColor(Color.parseColor(color));

    }


    /**
     * Stores the index only and does not notify the adapter.
     */
    public void selectedPosition(int adapterPosition){
        this.selectedPosition=adapterPosition;

    }

    @Override
    public int getItemCount() {
        return scheduleListResponses.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_row_bg;

        CustomTextView tv_train, tv_departure, tv_arrival;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_train = itemView.findViewById(R.id.tv_train);
            tv_departure = itemView.findViewById(R.id.tv_departure);
            ll_row_bg = itemView.findViewById(R.id.ll_row_bg);
            tv_arrival = itemView.findViewById(R.id.tv_arrival);

        }
    }


    public interface ItemClickListener {
        void actionRequest(GetScheduleListResponse getScheduleListResponse, int position);

    }
}
