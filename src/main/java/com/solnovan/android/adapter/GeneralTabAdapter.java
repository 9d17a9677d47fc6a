/*
 * Feeds a ViewPager with one row_genral page per MyRideResponseModel in the list. instantiateItem
 * inflates the page, fills its text views, adds it to the container and returns the page view
 * itself as the page key. isViewFromObject matches a page to its key by identity, and destroyItem
 * removes that same view, so all three methods rely on the key being the view. Only the station
 * name comes from the model; every other label is set from fixed text.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.my_ride.MyRideResponseModel;

import java.util.ArrayList;
import java.util.List;

public class GeneralTabAdapter extends PagerAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Stays empty when the one-argument constructor is used, so getCount returns 0 and the pager
     * shows no pages.
     */
    private List<MyRideResponseModel> myRideResponseModels = new ArrayList<>();

    /**
     * Holds the page's text views, which are found once when the page is inflated; each page gets
     * its own holder, stored as the page view's tag.
     */
    private static class ViewHolder {
        CustomTextView tv_train_name;
        CustomTextView tv_station_name;
        CustomTextView tv_departure_time_current_station;
        CustomTextView tv_status;
        CustomTextView tv_time;
        CustomTextView tv_departure_time;
        CustomTextView tv_next;
        CustomTextView tv_next_stop_name;
        CustomTextView tv_arrived_at;
        CustomTextView tv_arrival_station_name;
        CustomTextView tv_arrival_time;

        public ViewHolder(View view) {
            tv_train_name = view.findViewById(R.id.tv_train_name);
            tv_station_name = view.findViewById(R.id.tv_station_name);
            tv_departure_time_current_station = view.findViewById(R.id.tv_departure_time_current_station);
            tv_status = view.findViewById(R.id.tv_status);
            tv_time = view.findViewById(R.id.tv_time);
            tv_departure_time = view.findViewById(R.id.tv_departure_time);
            tv_next = view.findViewById(R.id.tv_next);
            tv_next_stop_name = view.findViewById(R.id.tv_next_stop_name);
            tv_arrived_at = view.findViewById(R.id.tv_arrived_at);
            tv_arrival_station_name = view.findViewById(R.id.tv_arrival_station_name);
            tv_arrival_time = view.findViewById(R.id.tv_arrival_time);
        }
    }

    public GeneralTabAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public GeneralTabAdapter(Context mContext, List<MyRideResponseModel> myRideResponseModels) {
        this.mContext = mContext;
        this.myRideResponseModels = myRideResponseModels;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return myRideResponseModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This is an identity test: the object is the View returned by instantiateItem, so a page
        // matches only its own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The pager passes positions from 0 to getCount() - 1, so this read follows the list's
        // current size.
        MyRideResponseModel myRideResponseModel = myRideResponseModels.get(position);
        View itemView = mInflater.inflate(R.layout.row_genral, container, false);
        ViewHolder holder = new ViewHolder(itemView);

        holder.tv_train_name.setText("TRAIN 1234 DEPARTS FROM ");
        holder.tv_station_name.setText(myRideResponseModel.getStationName());
        holder.tv_departure_time_current_station.setText("AT 7:00 AM ON TRACK 1");
        holder.tv_status.setText("ON TIME");
        holder.tv_departure_time.setText("ESTIMATED DEPARTURE TIME ");
        holder.tv_next.setText("Next Stop");
        holder.tv_arrived_at.setText("ARRIVES AT");
        holder.tv_arrival_station_name.setText(" Boca Raton");
        holder.tv_arrival_time.setText("7:30 AM");

        itemView.setTag(holder);
        // The page must be attached to the container here, because the pager does not add it;
        // destroyItem later removes this same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

}
