/*
 * Lists a vehicle's upcoming stops inside the vehicle info window, one row per
 * MinutesToNextStopResponse. The view name, compared ignoring case, controls each step.
 * getItemViewType turns it into a view type, onCreateViewHolder picks the layout from that type,
 * and onBindViewHolder fills the row as a train row or a bus row. Since the name is fixed per
 * adapter, all rows of one adapter share one layout.
 */
package com.solnovan.android.adapter.googlemapAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.dbhelper.DBHelper;
import com.solnovan.android.model.getVehicle.MinutesToNextStopResponse;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class VehicleInfoWindowAdapter extends RecyclerView.Adapter<VehicleInfoWindowAdapter.ViewHolder> {

    private Context mContext;
    private String viewName;
    /**
     * Empty by default for the two-argument constructor; otherwise the caller's list reference is
     * held as given and its size is the row count.
     */
    private List<MinutesToNextStopResponse> minutesToNextStopResponseList = new ArrayList<>();

    public VehicleInfoWindowAdapter(Context mContext, String viewName) {
        this.mContext = mContext;
        this.viewName = viewName;
    }

    public VehicleInfoWindowAdapter(Context mContext, String viewName, List<MinutesToNextStopResponse> minutesToNextStopResponses) {
        this.mContext = mContext;
        this.viewName = viewName;
        this.minutesToNextStopResponseList = minutesToNextStopResponses;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.row_info_window_detail, viewGroup, false);
                break;
            case 2:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.row_bus_info_window_detail, viewGroup, false);
                break;
            default:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.row_info_window_detail, viewGroup, false);
                break;
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MinutesToNextStopResponse minutesToNextStopResponse = minutesToNextStopResponseList.get(i);
        if (viewName.equalsIgnoreCase("Train")) {
            setFont(viewHolder, true);

            // Made visible explicitly so that a recycled holder shows the track column on train
            // rows.
            viewHolder.tv_track_id.setVisibility(View.VISIBLE);
            viewHolder.tv_location_name.setText(HelperMethods.getStationName(mContext, Integer.parseInt(minutesToNextStopResponse.getStopID())));
            viewHolder.tv_track_id.setText(HelperMethods.checkNullForString(minutesToNextStopResponse.getTrack()));
            viewHolder.tv_time.setText(HelperMethods.checkNullForString(minutesToNextStopResponse.getSchedule()));
            viewHolder.tv_status.setText(HelperMethods.checkNullForString(minutesToNextStopResponse.getStatus()));

        } else if (viewName.equalsIgnoreCase("Bus")) {
            setFont(viewHolder, false);

            // Bus rows look the stop ID up through the DAO's getStopName and never touch
            // tv_track_id.
            viewHolder.tv_location_name.setText(DBHelper.getInstance(mContext).dataItemDao().getStopName(Integer.parseInt(minutesToNextStopResponse.getStopID())));
            viewHolder.tv_time.setText(HelperMethods.checkNullForString(minutesToNextStopResponse.getSchedule()));
            viewHolder.tv_status.setText(HelperMethods.checkNullForString(minutesToNextStopResponse.getStatus()));
        }
    }

    /**
     * Track is resized only for trains, which matches the bind code: it fills tv_track_id only for
     * train rows.
     */
    private void setFont(ViewHolder viewHolder, boolean isTrain) {
        viewHolder.tv_location_name.setTextSize(9);
        viewHolder.tv_time.setTextSize(9);
        viewHolder.tv_status.setTextSize(9);
        if (isTrain)
            viewHolder.tv_track_id.setTextSize(9);
    }

    @Override
    public int getItemCount() {
        return minutesToNextStopResponseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (viewName.equalsIgnoreCase("Train")) {
            return 1;
        } else if (viewName.equalsIgnoreCase("Bus")) {
            return 2;
        } else {
            return 1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView tv_location_name, tv_track_id, tv_time, tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_location_name = itemView.findViewById(R.id.tv_location_name);
            tv_track_id = itemView.findViewById(R.id.tv_track_id);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
