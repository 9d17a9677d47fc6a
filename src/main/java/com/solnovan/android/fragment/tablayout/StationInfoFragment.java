/*
 * Shows the stations of one ride and lets the user open details or navigation for each.
 * initComponents takes the ride from the "MY_RIDE" entry of mBundle, and prepareViews sets up a
 * vertical list and loads it from the local database by the ride's departure and arrival station
 * IDs. prepareViews relies on initComponents having run first, because it uses the RecyclerView
 * and ride model assigned there. Row taps come back through actionRequest, which either opens
 * StationActivity or starts transit navigation to the station's coordinates.
 */
package com.solnovan.android.fragment.tablayout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.activity.StationActivity;
import com.solnovan.android.adapter.StationInfoAdapter;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.model.getStops.StationInfoModel;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.List;

public class StationInfoFragment extends BaseFragment implements StationInfoAdapter.ItemCommentClickListener {
    private static final String TAG = "StationInfoFragment";
    private RecyclerView rv_station_info;
    private MyRideResponseModel myRideResponseModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_station_info, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.StationInfoFragment);
    }

    @Override
    public void initComponents(View view) {
        if (mBundle != null) {
            // The model stays null when the key is absent, and the same "MY_RIDE" key name is
            // reused in actionRequest for a single station.
            myRideResponseModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
        }
        rv_station_info = view.findViewById(R.id.rv_station_info);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void prepareViews() {
        // The RecyclerView's own size does not depend on its contents here, so adapter changes
        // need not trigger a relayout of the list view itself.
        rv_station_info.setHasFixedSize(true);
        rv_station_info.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fetchingStationInfo(myRideResponseModel);
    }

    private void fetchingStationInfo(MyRideResponseModel myRideResponseModel) {
        // The query is keyed on both endpoint station IDs taken from the ride.
        List<StationInfoModel> stationInfoModelList = dbHelper.dataItemDao().fetchStationInfo(myRideResponseModel.getDepartureStationID(), myRideResponseModel.getArrivalStationID());
        updateStationInfo(stationInfoModelList);
    }

    private void updateStationInfo(List<StationInfoModel> stationInfoModelList) {
        // On a null or empty result only a generic toast is shown and no adapter is set, so the
        // list stays blank.
        if (stationInfoModelList == null || stationInfoModelList.isEmpty()) {
            HelperMethods.showGeneralSWWToast(mContext);
        } else {
            // Passing this as the listener routes row actions back into actionRequest.
            StationInfoAdapter stationInfoAdapter = new StationInfoAdapter(mContext, " Station Info", stationInfoModelList, this);
            rv_station_info.setAdapter(stationInfoAdapter);
        }
    }

    @Override
    public void actionRequest(int position, boolean isMoreInfo, StationInfoModel infoModel) {
        // A true isMoreInfo flag opens the station details screen; a false one starts navigation
        // instead.
        if (isMoreInfo) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("MY_RIDE", infoModel);
            startDesireIntent(StationActivity.class, mContext, false, 0, bundle);
        } else {
            openDirectionIntent(infoModel);
        }
    }

    private void openDirectionIntent(StationInfoModel infoModel) {
        // Coordinates are concatenated as they are, so a latitude of 12.5 and a longitude of 77.1
        // give "google.navigation:q=12.5,77.1&mode=Transit".
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + infoModel.getLat() + "," + infoModel.getLng() + "&mode=Transit");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Pinning the package means a device without that app throws ActivityNotFoundException,
        // which is caught below and shown as a toast.
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            HelperMethods.showToast(mContext, "Goggle maps not found");
        }
    }
}
