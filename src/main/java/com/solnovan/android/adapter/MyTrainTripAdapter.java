/*
 * Shows saved train rides in a RecyclerView, with a round-trip or one-way row layout for each item
 * based on its isRoundTrip flag. getItemViewType picks the type and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills the outbound leg in both layouts, and the return leg
 * from the rr_ getters in round-trip rows only. Each item's isSelected flag tints the row
 * background, and its isSetVisible flag shows or hides the edit and delete buttons. Taps on the
 * row, on edit or on delete all reach the single ItemClickListener, with two boolean flags telling
 * which was pressed.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class MyTrainTripAdapter extends RecyclerView.Adapter<MyTrainTripAdapter.ViewHolder> {


    private Context mContext;
    /**
     * The context-only constructor leaves this empty list in place, so that adapter shows no rows.
     * The other constructor stores the caller's list reference rather than a copy, so the caller's
     * later changes appear after a notify call.
     */
    private List<MyRideResponseModel> myRideList = new ArrayList<>();
    private String viewName;
    private ItemClickListener itemClickListener;

    public MyTrainTripAdapter(Context context, List<MyRideResponseModel> myRideList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.myRideList = myRideList;
        this.itemClickListener = itemClickListener;
    }

    public MyTrainTripAdapter(Context context) {
        this.mContext = context;
    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is the value returned by getItemViewType for this row. Any unknown value falls
        // back to the one-way layout.
        switch (viewType) {
            case Constants.IS_ROUND_TRIP:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_round_trip,
                        parent, false);
                break;

            case Constants.ONE_WAY:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_my_train_trip,
                        parent, false);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_my_train_trip,
                        parent, false);
                break;
        }

        return new MyTrainTripAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final MyRideResponseModel myResponseModel = myRideList.get(position);


        // mutate() gives this row its own drawable state, so the color filter does not spread to
        // other rows that share the same background. Both branches set a filter, so a recycled
        // holder never keeps the previous row's tint.
        if (myResponseModel.isSelected()) {
            holder.cl_main.getBackground().mutate()
                    .setColorFilter(mContext.getResources().getColor(R.color.trainSelected), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.cl_main.getBackground().mutate()
                    .setColorFilter(mContext.getResources().getColor(R.color.trainDeSelect), PorterDuff.Mode.SRC_ATOP);
        }

        switch (holder.getItemViewType()) {
            case Constants.IS_ROUND_TRIP:

                // Visibility is set again on every bind because holders are reused; the
                // constructor only sets the starting state.
                holder.ib_delete.setVisibility(myResponseModel.isSetVisible() ? View.VISIBLE : View.GONE);
                holder.ib_edit.setVisibility(myResponseModel.isSetVisible() ? View.VISIBLE : View.GONE);
                holder.tv_day_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Only a weekdays value equal to "12345", ignoring case, shows "Weekday". Any
                // other value, such as "67", shows "Weekend/Holiday".
                holder.tv_day_name.setText(HelperMethods.checkNullForString(myResponseModel.getWeekdays().equalsIgnoreCase("12345") ? "Weekday" : "Weekend/Holiday"));
                holder.tv_time.setText(HelperMethods.checkNullForString(myResponseModel.getDepartureTime()));
                holder.tv_arrival_station.setText(HelperMethods.getStationName(mContext, myResponseModel.getDepartureStationID()));
                // The detail line joins schedule number, arrival station name and arrival time.
                // For example, schedule "601" and time "7:45" give "Train 601 Arrives at " +
                // station name + " 7:45".
                holder.tv_arrival_station_detail.setText("Train " + HelperMethods.checkNullForString(myResponseModel.getScheduleNumber()) + " " +
                        "Arrives at " + HelperMethods.getStationName(mContext, myResponseModel.getArrivalStationID()) + " " + HelperMethods.checkNullForString(myResponseModel.getArrivalTime()));

                // The return leg comes from the rr_ fields and is bound only for round-trip rows,
                // whose layout carries these extra views.
                holder.tv_round_time.setText(HelperMethods.checkNullForString(myResponseModel.getRr_departureTime()));
                holder.tv_departaure_station.setText(HelperMethods.getStationName(mContext, myResponseModel.getRr_departureStationID()));
                holder.tv_departaure_station_detail.setText("Train " + HelperMethods.checkNullForString(myResponseModel.getRr_scheduleNumber()) + " " +
                        "Arrives at " + HelperMethods.getStationName(mContext, myResponseModel.getRr_arrivalStationID()) + " " + HelperMethods.checkNullForString(myResponseModel.getRr_arrivalTime()));
                break;

            case Constants.ONE_WAY:
                holder.ib_delete.setVisibility(myResponseModel.isSetVisible() ? View.VISIBLE : View.GONE);
                holder.ib_edit.setVisibility(myResponseModel.isSetVisible() ? View.VISIBLE : View.GONE);
                holder.tv_day_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.tv_day_name.setText(HelperMethods.checkNullForString(myResponseModel.getWeekdays().equalsIgnoreCase("12345") ? "Weekday" : "Weekend/Holiday"));
                holder.tv_time.setText(HelperMethods.checkNullForString(myResponseModel.getDepartureTime()));
                holder.tv_arrival_station.setText(HelperMethods.getStationName(mContext, myResponseModel.getDepartureStationID()));
                holder.tv_arrival_station_detail.setText("Train " + HelperMethods.checkNullForString(myResponseModel.getScheduleNumber()) + " " +
                        "Arrives at " + HelperMethods.getStationName(mContext, myResponseModel.getArrivalStationID()) + " " + HelperMethods.checkNullForString(myResponseModel.getArrivalTime()));

                break;


        }

        // Each listener keeps the position from this bind and reads the item again from myRideList
        // when clicked. The flags (true, false) mean edit.
        holder.ib_edit.setOnClickListener(view -> {
            itemClickListener.actionRequest(myRideList.get(position), position, true,false);
        });

        // The flags (false, true) mean delete.
        holder.ib_delete.setOnClickListener(view -> {
            itemClickListener.actionRequest(myRideList.get(position), position, false,true);
        });

        // The flags (false, false) mean a plain tap on the row.
        holder.itemView.setOnClickListener(view -> {
            itemClickListener.actionRequest(myRideList.get(position), position, false,false);
        });



    }

    @Override
    public int getItemViewType(int position) {

        // This mapping must agree with the cases in onCreateViewHolder and onBindViewHolder. A
        // round-trip item gets the row_round_trip layout and the return-leg binding.
        return myRideList.get(position).isRoundTrip()?Constants.IS_ROUND_TRIP:Constants.ONE_WAY;
    }


    @Override
    public int getItemCount() {
        return myRideList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        CustomTextView tv_day_name, tv_time, tv_arrival_station, tv_arrival_station_detail;
        private CustomTextView tv_round_time, tv_departaure_station, tv_departaure_station_detail;
        ImageButton ib_edit, ib_delete;
        /**
         * cl_main's background drawable is tinted on every bind to mark selection.
         */
        private ConstraintLayout cl_main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_day_name = itemView.findViewById(R.id.tv_day_name);
            cl_main = itemView.findViewById(R.id.cl_main);
            tv_time = itemView.findViewById(R.id.tv_time);

            ib_edit = itemView.findViewById(R.id.ib_edit);
            tv_arrival_station = itemView.findViewById(R.id.tv_arrival_station);
            ib_delete = itemView.findViewById(R.id.ib_delete);
            tv_arrival_station_detail = itemView.findViewById(R.id.tv_arrival_station_detail);

            tv_round_time = itemView.findViewById(R.id.tv_round_time);
            tv_departaure_station = itemView.findViewById(R.id.tv_departaure_station);
            tv_departaure_station_detail = itemView.findViewById(R.id.tv_departaure_station_detail);

            // The buttons start hidden. onBindViewHolder then shows them for items whose
            // isSetVisible is true.
            ib_edit.setVisibility(View.GONE);
            ib_delete.setVisibility(View.GONE);
        }
    }


    /**
     * Exactly one of three cases comes from this adapter: edit (isEdit true), delete (isDelete
     * true), or row tap (both false). The two flags are never both true.
     */
    public interface ItemClickListener {
        void actionRequest(MyRideResponseModel myRideResponseModel, int postion, boolean isEdit,boolean isDelete);

    }
}
