/*
 * Feeds a spinner from the caller's station list. getItem returns the stop object and getItemId
 * its server id. getView and getDropDownView build the same one-line row from the name and mile.
 */
package com.solnovan.android.adapter.spinneradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnovan.android.R;
import com.solnovan.android.model.getStops.GetStopListResponse;

import java.util.List;

/**
 * Station spinner of Next to Arrive: each row shows the station's name and, when the phone's
 * location is known, its distance (the stop's mile text).
 */
public class NextToArrivedSpinnerAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes made to it appear once the spinner
     * redraws.
     */
    private final List<GetStopListResponse> stationList;

    public NextToArrivedSpinnerAdapter(Context mContext, List<GetStopListResponse> stationList) {
        this.mContext = mContext;
        this.stationList = stationList;
    }

    @Override
    public int getCount() {
        return stationList.size();
    }

    @Override
    public GetStopListResponse getItem(int position) {
        return stationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the stop's id, not its position, so ids stay fixed when the list order changes.
        return stationList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The root of row_spinner must be a TextView for the
        // cast to hold.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_spinner, parent, false));
        GetStopListResponse station = stationList.get(position);
        String mile = station.getMile();
        // A stop named "Central" with mile "1.4 mi" shows "Central  (1.4 mi)", with two spaces. A
        // null or empty mile shows just "Central".
        textView.setText(mile == null || mile.isEmpty() ? station.getName() : station.getName() + "  (" + mile + ")");
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list uses the same row as the closed spinner.
        return getView(position, convertView, parent);
    }
}
