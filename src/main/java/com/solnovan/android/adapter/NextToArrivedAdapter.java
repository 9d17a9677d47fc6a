/*
 * Renders a stop's arrival list in which each EnRouteListResponse item is a header, a column-title
 * row or a vehicle row, chosen by its isHeader and isTittle flags. getItemViewType maps the flags
 * to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * that layout's views. Vehicle rows with route ID 1 or 2 are styled as train rows in one color.
 * Any other route is styled as a bus row with its route name in another color. When the adapter is
 * built with isOffline true, every vehicle row shows "N/A" instead of a time.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getStopEtas.EnRouteListResponse;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;

public class NextToArrivedAdapter extends RecyclerView.Adapter<NextToArrivedAdapter.ViewHolder> {
    /**
     * Holds the item of the most recent bind. It is overwritten on each onBindViewHolder call and
     * read only within that call.
     */
    private EnRouteListResponse enRouteListResponse;
    private ArrayList<EnRouteListResponse> enRouteList = new ArrayList<>();
    private Context mContext;
    private boolean isOffline;

    public NextToArrivedAdapter(Context context, ArrayList<EnRouteListResponse> enRouteListResponses, boolean isOffline) {
        this.mContext = context;
        // The caller's list is stored by reference, so its changes appear after a notify call.
        this.enRouteList = enRouteListResponses;
        this.isOffline = isOffline;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case Constants.IS_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_header,
                        parent, false);
                break;

            case Constants.IS_TITTLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_track,
                        parent, false);
                break;
            case Constants.IS_TRACK_DETAIL:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_track_detail,
                        parent, false);
                break;

            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_track_detail,
                        parent, false);
                break;
        }

        return new ViewHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        // isHeader is checked first, so an item flagged as both header and title is shown as a
        // header.
        if (this.enRouteList.get(position).isHeader()){
            return Constants.IS_HEADER;
        }else if(this.enRouteList.get(position).isTittle()){
            return Constants.IS_TITTLE;
        }else{
            return Constants.IS_TRACK_DETAIL;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        this.enRouteListResponse = this.enRouteList.get(position);

        if(this.enRouteListResponse!=null) {



            switch (holder.getItemViewType()) {

                case Constants.IS_HEADER:
                    // The station name is made visible again first, because a recycled header
                    // holder may have been hidden for a connector row.
                    holder.tv_station_name.setVisibility(View.VISIBLE);
                    holder.tv_direction.setText(HelperMethods.checkNullForString(this.enRouteListResponse.getScheduleNumber()));
                    holder.tv_station_name.setText(HelperMethods.checkNullForString(this.enRouteListResponse.getEquipmentID()));

                    // A null schedule number is no connector. The comparison ignores case.
                    if ("COMMUTER CONNECTOR".equalsIgnoreCase(this.enRouteListResponse.getScheduleNumber())) {
                        holder.tv_station_name.setVisibility(View.GONE);
                    }

                    break;

                case Constants.IS_TITTLE:
                    // All three column titles are reset to visible before the connector check.
                    // INVISIBLE in the connector case keeps their space in the layout, unlike
                    // GONE.
                    holder.line.setVisibility(View.VISIBLE);
                    holder.train.setVisibility(View.VISIBLE);
                    holder.track.setVisibility(View.VISIBLE);

                    if ("COMMUTER CONNECTOR".equalsIgnoreCase(this.enRouteListResponse.getScheduleNumber())) {
                        holder.line.setVisibility(View.INVISIBLE);
                        holder.train.setVisibility(View.INVISIBLE);
                        holder.track.setVisibility(View.INVISIBLE);
                    }

                    break;
                case Constants.IS_TRACK_DETAIL:
                    // Track visibility and label size are reset on each bind because the bus
                    // branch changes both. Without the reset, a recycled bus holder would carry
                    // those changes into a train row.
                    holder.tv_track_id.setVisibility(View.VISIBLE);
                    holder.tv_schedule_number.setText(HelperMethods.checkNullForString(this.enRouteListResponse.getScheduleNumber()));
                    holder.tv_vehicle_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dimen_10pt));

                    // Route IDs 1 and 2 are treated as train rows. Every other route ID, for
                    // example 7, takes the bus branch.
                    if (this.enRouteListResponse.getRouteID() == 1 || this.enRouteListResponse.getRouteID() == 2) {

                        holder.tv_vehicle_type.setText("TRI-RAIL");
                        changeColor(holder, "#009dba");


                    } else {
                        holder.tv_track_id.setVisibility(View.INVISIBLE);
                        // For buses, the schedule-number view shows the route name looked up from
                        // the route ID, cast to int, in place of the schedule number.
                        holder.tv_schedule_number.setText(HelperMethods.getRouteName(mContext, (int) this.enRouteListResponse.getRouteID()));
                        holder.tv_vehicle_type.setText("BUS");
                        holder.tv_vehicle_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dimen_17pt));
                        changeColor(holder, "#9acd66");
                    }

                    // The track text is set on bus rows too, but it stays hidden there.
                    holder.tv_track_id.setText(HelperMethods.checkNullForString(this.enRouteListResponse.getTrack()));

                    if (isOffline) {
                        holder.tv_time.setText("N/A");
                    } else {
                        // When online, the minutes value is turned into display text by
                        // HelperMethods.formatHoursAndMinutes.
                        holder.tv_time.setText(HelperMethods.checkNullForString(HelperMethods.formatHoursAndMinutes(this.enRouteListResponse.getMinutes())));
                    }

                    break;
            }

        }

    }

    /**
     * Applies one color to the vehicle label background, the train block background, the
     * schedule-number background and the img_tri tint. The string is parsed by Color.parseColor on
     * each use.
     */
    private void changeColor(@NonNull ViewHolder holder, String color) {
        holder.tv_vehicle_type.setBackgroundColor(Color.parseColor(color));
        holder.ll_train_bg.setBackgroundColor(Color.parseColor(color));
        holder.tv_schedule_number.setBackgroundColor(Color.parseColor(color));
        holder.img_tri.setColorFilter(Color.parseColor(color));
    }


    @Override
    public int getItemCount() {
        return enRouteList.size();
    }

    /**
     * One holder class serves all three layouts. findViewById returns null for ids the inflated
     * layout lacks, so each bind branch touches only the views of its own layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_row_bg,ll_train_bg;

        CustomTextView tv_direction,tv_station_name,tv_vehicle_type,tv_schedule_number,tv_track_id,tv_to_station,line,train,track,eta,tv_time;
        ImageView img_tri;

        ViewHolder(View itemView) {
            super(itemView);


            tv_direction = itemView.findViewById(R.id.tv_direction);
            tv_station_name = itemView.findViewById(R.id.tv_station_name);
            tv_vehicle_type = itemView.findViewById(R.id.tv_vehicle_type);
            tv_schedule_number = itemView.findViewById(R.id.tv_schedule_number);
            tv_track_id = itemView.findViewById(R.id.tv_track_id);
            tv_time = itemView.findViewById(R.id.tv_time);
           line = itemView.findViewById(R.id.line);
            train = itemView.findViewById(R.id.train);
            track = itemView.findViewById(R.id.track);
            eta = itemView.findViewById(R.id.eta);
            img_tri = itemView.findViewById(R.id.img_tri);
            tv_to_station = itemView.findViewById(R.id.tv_to_station);
            ll_train_bg = itemView.findViewById(R.id.ll_train_bg);



        }
    }

}
