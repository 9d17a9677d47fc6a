/*
 * Lists the en-route ETA entries for one stop inside the station info window, one row per entry.
 * MarkerInfoWindowAdapter creates it with the view name "staion" and the en-route list of the
 * first ETA entry. onBindViewHolder fills four labels per row and chooses what goes in each column
 * by route ID.
 */
package com.solnovan.android.adapter.googlemapAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getStopEtas.EnRouteListResponse;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class StopInfoWindowAdapter extends RecyclerView.Adapter<StopInfoWindowAdapter.ViewHolder> {

    private Context mContext;
    private String viewName;
    /**
     * Starts empty so the two-argument constructor leaves a non-null list; the three-argument
     * constructor replaces it with the caller's list reference as given.
     */
    private List<EnRouteListResponse> enRouteListResponses = new ArrayList<>();

    public StopInfoWindowAdapter(Context mContext, String viewName) {
        this.mContext = mContext;
        this.viewName = viewName;
    }

    public StopInfoWindowAdapter(Context mContext, String viewName, List<EnRouteListResponse> enRouteListResponses) {
        this.mContext = mContext;
        this.viewName = viewName;
        this.enRouteListResponses = enRouteListResponses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_station_info_window, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        setFont(viewHolder);
        EnRouteListResponse enRouteListResponse = enRouteListResponses.get(i);
        // Routes 1 and 2 fill direction abbreviation, schedule number and track. Any other route
        // puts its route name in the track column and blanks location and time, e.g. a route 5 row
        // reads empty, route name, empty, minutes. Minutes always pass through
        // formatHoursAndMinutes and then checkNullForString.
        if (enRouteListResponse.getRouteID() != 1 && enRouteListResponse.getRouteID() != 2) {
            viewHolder.tv_location_name.setText("");
            viewHolder.tv_track_id.setText(HelperMethods.getRouteName(mContext, (int) enRouteListResponse.getRouteID()));
            viewHolder.tv_time.setText("");
            viewHolder.tv_status.setText(HelperMethods.checkNullForString(HelperMethods.formatHoursAndMinutes(enRouteListResponse.getMinutes())));
        } else {
            viewHolder.tv_location_name.setText(HelperMethods.checkNullForString(
                    enRouteListResponse.getDirectionAbbr()));
            viewHolder.tv_track_id.setText(HelperMethods.checkNullForString(enRouteListResponse.getScheduleNumber()));
            viewHolder.tv_time.setText(HelperMethods.checkNullForString(enRouteListResponse.getTrack()));
            viewHolder.tv_status.setText(HelperMethods.checkNullForString(HelperMethods.formatHoursAndMinutes(enRouteListResponse.getMinutes())));
        }

    }

    private void setFont(ViewHolder viewHolder) {
        viewHolder.tv_location_name.setTextSize(9);
        viewHolder.tv_track_id.setTextSize(9);
        viewHolder.tv_time.setTextSize(9);
        viewHolder.tv_status.setTextSize(9);
    }

    @Override
    public int getItemCount() {
        if (viewName.equalsIgnoreCase("staion")) {
            return enRouteListResponses.size();
        } else
            return 2;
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
