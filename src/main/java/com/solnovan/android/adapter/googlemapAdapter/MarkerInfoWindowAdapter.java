/*
 * Builds the map info window for station and vehicle markers by inflating one row layout per
 * adapter and refilling it on every request. Both map callbacks lead into renderWindowContent. It
 * reads the marker's tag to pick a branch and parses the marker's snippet with Gson into a stop or
 * vehicle response. It then shows the matching header section through a setViewFor helper and
 * attaches a StopInfoWindowAdapter or VehicleInfoWindowAdapter to the embedded list. Because one
 * inflated view serves every marker, each branch must reset the visibility and text that the
 * previous render left behind.
 */
package com.solnovan.android.adapter.googlemapAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.solnovan.android.R;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getStopEtas.EnRouteListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getVehicle.GetVehicleListResponse;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.List;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Inflated once per adapter with no parent and reused for every marker, so each render
     * overwrites the state left by the last one.
     */
    private final View mWindow;
    private Context mContext;
    private boolean isStation;

    LayoutInflater inflater = null;

    public MarkerInfoWindowAdapter(Context context) {
        this.mContext = context;
        mWindow = LayoutInflater.from(context).inflate(R.layout.row_info_window, null);
    }

    public MarkerInfoWindowAdapter(Context context, boolean isStation) {
        this.mContext = context;
        this.isStation = isStation;
        mWindow = LayoutInflater.from(context).inflate(R.layout.row_info_window, null);
    }

    /**
     * Renders into the shared view but returns null, which makes the map keep its default frame
     * and call getInfoContents for the body; that call renders the same view again.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        renderWindowContent(marker, mWindow);
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        renderWindowContent(marker, mWindow);
        return mWindow;
    }

    /**
     * Preconditions are that the marker's tag is non-null and that its snippet is JSON for the
     * response type the tag implies. Tags are compared ignoring case. A tag other than "staion" or
     * "Train" changes only the title size and the width, and leaves the rest of the view as the
     * previous render left it.
     */
    private void renderWindowContent(Marker marker, View view) {

        CustomTextView tv_train_name = view.findViewById(R.id.tv_train_name);
        tv_train_name.setTextSize(11);
        RecyclerView rv_snippet = view.findViewById(R.id.rv_snippet);
        LinearLayout ll_station = view.findViewById(R.id.ll_station);
        LinearLayout ll_tittle = view.findViewById(R.id.ll_tittle);
        LinearLayout ll_bus = view.findViewById(R.id.ll_bus);
        CustomTextView dr_station = view.findViewById(R.id.dr_station);
        CustomTextView route_station = view.findViewById(R.id.route_station);
        CustomTextView track_station = view.findViewById(R.id.track_station);
        CustomTextView eta_station = view.findViewById(R.id.eta_station);
        CustomTextView train_location = view.findViewById(R.id.train_location);
        CustomTextView train_track = view.findViewById(R.id.train_track);
        CustomTextView train_time = view.findViewById(R.id.train_time);
        CustomTextView train_status = view.findViewById(R.id.train_status);

        CustomTextView location_bus = view.findViewById(R.id.location_bus);
        CustomTextView time_bus = view.findViewById(R.id.time_bus);
        CustomTextView bus_status = view.findViewById(R.id.bus_status);

        if (marker.getTag().toString().equalsIgnoreCase("staion")) {
            tv_train_name.setBackgroundColor(Color.parseColor("#F5821F"));
            rv_snippet.setVisibility(View.VISIBLE);
            setViewForStation(dr_station, route_station, track_station, eta_station, ll_station, ll_tittle, ll_bus);

            // The snippet must hold GetStopListResponse JSON. Only the en-route list of the first
            // ETA entry is shown; with no entries the list is hidden, since the shared view may
            // still hold the previous marker's list.
            GetStopListResponse getStopListResponse = new Gson().fromJson(marker.getSnippet(), GetStopListResponse.class);
            rv_snippet.setHasFixedSize(true);
            rv_snippet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            if (getStopListResponse.getGetStopEtaListResponses() != null && !getStopListResponse.getGetStopEtaListResponses().isEmpty()) {
                List<EnRouteListResponse> enRouteListResponses = getStopListResponse.getGetStopEtaListResponses().get(0).getEnRoute();
                rv_snippet.setAdapter(new StopInfoWindowAdapter(mContext, "staion", enRouteListResponses));
            } else {
                rv_snippet.setVisibility(View.GONE);
            }

            tv_train_name.setText(marker.getTitle());
        } else if (marker.getTag().toString().equalsIgnoreCase("Train")) {
            tv_train_name.setBackgroundColor(Color.parseColor("#F5821F"));
            // Applied to every vehicle first; for a bus, setViewForBus below overrides these
            // visibilities, so it must run after this call.
            setViewForTrain(train_location, train_track, train_time, train_status, ll_station, ll_tittle, ll_bus);

            GetVehicleListResponse getVehicleListResponse = new Gson().fromJson(marker.getSnippet(), GetVehicleListResponse.class);
            // Example: title "Red" with direction "North" gives "Red Northbound"; for buses this
            // text is replaced just below.
            tv_train_name.setText(marker.getTitle() + " " + getVehicleListResponse.getDirection() + "bound");
            // getVehicleType must be non-null here; a bus gets a different header colour and shows
            // the route name looked up from its route ID, narrowed to int.
            if (getVehicleListResponse.getVehicleType().equalsIgnoreCase("Bus")) {
                tv_train_name.setBackgroundColor(Color.parseColor("#366C87"));
                tv_train_name.setText(HelperMethods.getRouteName(mContext, (int) getVehicleListResponse.getRouteID()));
                setViewForBus(location_bus, time_bus, bus_status, ll_station, ll_tittle, ll_bus);
            }

            rv_snippet.setHasFixedSize(true);
            rv_snippet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Visibility is set in both outcomes because the shared list may still be hidden from
            // an earlier marker that had no entries.
            if (getVehicleListResponse.getMinutesToNextStops() != null && !getVehicleListResponse.getMinutesToNextStops().isEmpty()) {
                rv_snippet.setVisibility(View.VISIBLE);
                rv_snippet.setAdapter(new VehicleInfoWindowAdapter(mContext, getVehicleListResponse.getVehicleType(), getVehicleListResponse.getMinutesToNextStops()));
            } else {
                rv_snippet.setVisibility(View.GONE);
            }
        }
        // Fixed width of 300 scaled by Constants.SCREEN_SCALE and truncated to int, e.g. a scale
        // of 1.5 gives 450; the height wraps the content.
        int width = (int) (300 * Constants.SCREEN_SCALE);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each setViewFor helper shows one of the station, train-title and bus sections and hides the
     * other two, then shrinks that section's labels to size 9.
     */
    private void setViewForBus(CustomTextView location_bus, CustomTextView time_bus, CustomTextView bus_status,
                               LinearLayout ll_station, LinearLayout ll_tittle, LinearLayout ll_bus) {
        ll_tittle.setVisibility(View.GONE);
        ll_bus.setVisibility(View.VISIBLE);
        ll_station.setVisibility(View.GONE);

        location_bus.setTextSize(9);
        time_bus.setTextSize(9);
        bus_status.setTextSize(9);
    }

    private void setViewForTrain(CustomTextView train_location, CustomTextView train_track,
                                 CustomTextView train_time, CustomTextView train_status,
                                 LinearLayout ll_station, LinearLayout ll_tittle, LinearLayout ll_bus) {
        ll_tittle.setVisibility(View.VISIBLE);
        ll_bus.setVisibility(View.GONE);
        ll_station.setVisibility(View.GONE);


        train_location.setTextSize(9);
        train_track.setTextSize(9);
        train_time.setTextSize(9);
        train_status.setTextSize(9);
    }

    private void setViewForStation(CustomTextView dr_station, CustomTextView route_station, CustomTextView track_station,
                                   CustomTextView eta_station,
                                   LinearLayout ll_station, LinearLayout ll_tittle, LinearLayout ll_bus) {
        ll_bus.setVisibility(View.GONE);
        ll_station.setVisibility(View.VISIBLE);
        ll_tittle.setVisibility(View.GONE);

        dr_station.setTextSize(9);
        route_station.setTextSize(9);
        track_station.setTextSize(9);
        eta_station.setTextSize(9);
    }

}
