/*
 * Lets the user pick a departure station, an arrival station and a day of travel from three
 * spinners, then reads matching schedules from the local database through dbHelper and shows them
 * in one or two RecyclerView panels. Each selection is copied into static fields on Constants, so
 * reloadSpinnerSelection can restore it when the fragment is built again. The show button and the
 * swap toggle both lead to schedulesShow, which picks the route queries and decides which panels,
 * transfer notice and bottom margin are visible; a later spinner change hides the panels again. An
 * advertisement image is fetched with Retrofit when the views are prepared and again whenever
 * connectivity returns, then loaded into the ad view with Glide.
 */
package com.solnovan.android.fragment.tablayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovan.android.R;
import com.solnovan.android.adapter.SchedulesAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.model.AdvertisementModel;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.stationinfo.StationDataProvider;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.AdvertisementClient;
import com.solnovan.android.webservice.AdvertisementInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulesTabFragment extends BaseFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener, CompoundButton.OnCheckedChangeListener, SchedulesAdapter.ItemClickListener {

    private static final String TAG = "SchedulesTabFragment";

    private Spinner sp_departure_station, sp_arrival_station, sp_day_of_travel;

    /**
     * departureId and arrivalId hold the getId() of the selected stop rows, and dayId holds the
     * day spinner position; schedulesShow treats zero in any of them as not chosen.
     */
    private int departureId, arrivalId, dayId;

    private LinearLayout ll_schedules_first, ll_schedules_second;

    private RecyclerView rv_schedule_first, rv_schedule_second;

    /**
     * Raw results of the last main query and the last connecting-leg query; schedulesShow replaces
     * both on every search.
     */
    private List<GetScheduleListResponse> scheduleListResponsesFirst = new ArrayList<>();
    private List<GetScheduleListResponse> scheduleListResponsesSecond = new ArrayList<>();

    /**
     * Backing lists for the two station spinners; spinner positions match list indexes, so the
     * listeners and getPositionById index them directly.
     */
    private List<GetStopListResponse> departureStationList = new ArrayList<>();
    private List<GetStopListResponse> arrivalStationList = new ArrayList<>();

    private CustomButton btn_show_schedule;

    private ToggleButton tb_swap;

    /**
     * Direction label passed to every schedule query; schedulesShow sets it to "North" or "South"
     * just before each query.
     */
    private String mBoundName = "";

    private CustomTextView tv_schedule_detail_first, tv_schedule_detail_second;

    private ImageView add_image, ic_disclosure_msg;

    /**
     * Set by onCheckedChanged before it moves both spinners, so the selection listeners keep the
     * results of the swapped search visible; the arrival listener resets it to false the next time
     * it fires.
     */
    private boolean isSwapButtonClicked = false;

    private NestedScrollView nested_scrollview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.SchedulesTabFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's view is attached to the container by the
        // fragment framework, not by the inflater.
        return inflater.inflate(R.layout.fragment_schedules_tab, container, false);
    }

    @Override
    public void initComponents(View view) {
        ll_schedules_first = view.findViewById(R.id.ll_schedules_first);
        ll_schedules_second = view.findViewById(R.id.ll_schedules_second);

        rv_schedule_first = view.findViewById(R.id.rv_schedule_first);
        rv_schedule_second = view.findViewById(R.id.rv_schedule_second);

        sp_departure_station = view.findViewById(R.id.sp_departure_station);
        sp_arrival_station = view.findViewById(R.id.sp_arrival_station);
        sp_day_of_travel = view.findViewById(R.id.sp_day_of_travel);

        tv_schedule_detail_first = view.findViewById(R.id.tv_schedule_detail_first);
        tv_schedule_detail_second = view.findViewById(R.id.tv_schedule_detail_second);

        btn_show_schedule = view.findViewById(R.id.btn_show_schedule);

        tb_swap = view.findViewById(R.id.tb_swap);
        add_image = view.findViewById(R.id.add_image);
        ic_disclosure_msg = view.findViewById(R.id.ic_disclosure_msg);
        nested_scrollview = view.findViewById(R.id.nested_scrollview);

        // Starts with the smaller bottom margin because the transfer notice is hidden at first.
        setMainPageBottomMargin(nested_scrollview, false);
    }

    @Override
    public void setListener() {
        btn_show_schedule.setOnClickListener(this);
        tb_swap.setOnCheckedChangeListener(this);

        // The rotation is only visual and plays on each tap; the actual swap runs in
        // onCheckedChanged, registered just above.
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        tb_swap.setOnClickListener(v -> tb_swap.startAnimation(rotate));

        sp_departure_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes departureStationList, so picking the placeholder row stores
                // its id and counts as no selection.
                departureId = departureStationList.get(position).getId();
                Constants.selectedDepartureStation = departureId;
                // During a swap the panels are left alone, so results just shown for the swapped
                // route stay on screen.
                if (!isSwapButtonClicked) {
                    ll_schedules_first.setVisibility(View.GONE);
                    ll_schedules_second.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_arrival_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                arrivalId = arrivalStationList.get(position).getId();
                Constants.selectedArrivalStation = arrivalId;

                // The arrival listener consumes the swap flag; after that, any change to either
                // station hides the results, the notice and the extra margin again.
                if (isSwapButtonClicked) {
                    isSwapButtonClicked = false;
                } else {
                    ll_schedules_first.setVisibility(View.GONE);
                    ll_schedules_second.setVisibility(View.GONE);
                    ic_disclosure_msg.setVisibility(View.GONE);
                    setMainPageBottomMargin(nested_scrollview, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_day_of_travel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The day is stored as the spinner position, so position 0 reads as no day chosen,
                // and the same number drives getWeekType and the query's day string.
                dayId = position;
                Constants.selectedDayOfTravel = dayId;
                ll_schedules_first.setVisibility(View.GONE);
                ll_schedules_second.setVisibility(View.GONE);
                ic_disclosure_msg.setVisibility(View.GONE);
                setMainPageBottomMargin(nested_scrollview, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void prepareViews() {
        btn_show_schedule.setVisibility(View.VISIBLE);
        ic_disclosure_msg.setVisibility(View.GONE);
        setMainPageBottomMargin(nested_scrollview, false);

        ll_schedules_first.setVisibility(View.GONE);
        rv_schedule_first.setHasFixedSize(true);
        rv_schedule_first.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        ll_schedules_second.setVisibility(View.GONE);
        rv_schedule_second.setHasFixedSize(true);
        rv_schedule_second.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        settingSpinnerValue();
        callGetAdvertisement();
    }

    private void settingSpinnerValue() {
        // With an empty stop table the lists come from StationDataProvider; otherwise both lists
        // are read from the database and a placeholder row with id 0 is inserted at position 0 of
        // each.
        if (dbHelper.dataItemDao().stopCount() == 0) {
            departureStationList = StationDataProvider.departureStopListResponses;
            arrivalStationList = StationDataProvider.arrivalStopListResponses;
        } else {
            departureStationList = dbHelper.dataItemDao().getAlLStops();
            departureStationList.add(0, new GetStopListResponse(0, 0, "Choose Departure Station", 0.0, 0.0, "0", "0", null, 0));
            arrivalStationList = dbHelper.dataItemDao().getAlLStops();
            arrivalStationList.add(0, new GetStopListResponse(0, 0, "Choose Arrival Station", 0.0, 0.0, "0", "0", null, 0));
        }

        // A raw ArrayAdapter shows each stop through its toString().
        ArrayAdapter departureAdapter = new ArrayAdapter(mContext, R.layout.row_down_arrow, departureStationList);
        departureAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_departure_station.setAdapter(departureAdapter);

        ArrayAdapter arrivalAdapter = new ArrayAdapter(mContext, R.layout.row_down_arrow, arrivalStationList);
        arrivalAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_arrival_station.setAdapter(arrivalAdapter);

        ArrayAdapter<CharSequence> dayAdapter = ArrayAdapter.createFromResource(mContext, R.array.day_of_travel, R.layout.row_down_arrow);
        dayAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_day_of_travel.setAdapter(dayAdapter);

        // Restoring runs only after all three adapters are attached, because setSelection needs an
        // adapter to pick from.
        reloadSpinnerSelection();
    }

    public void reloadSpinnerSelection() {
        // Skipped while the fragment is not attached, since the spinners and panels are used
        // below.
        if (isAdded()) {

            // A stored value of -1 means nothing was selected. The stored values live in static
            // Constants, so they outlast this fragment instance. Stations are stored by id and
            // selected at that id's position in the current list.
            if (Constants.selectedDepartureStation != -1 && sp_departure_station != null)
                sp_departure_station.setSelection(getPositionById(departureStationList, Constants.selectedDepartureStation));

            if (Constants.selectedArrivalStation != -1 && sp_arrival_station != null)
                sp_arrival_station.setSelection(getPositionById(arrivalStationList, Constants.selectedArrivalStation));

            if (Constants.selectedDayOfTravel != -1 && sp_day_of_travel != null)
                sp_day_of_travel.setSelection(Constants.selectedDayOfTravel);

            ll_schedules_first.setVisibility(View.GONE);
            ll_schedules_second.setVisibility(View.GONE);
        }
    }

    private void schedulesShow() {

        // Example: departure 5, arrival 0 and any day shows the err_select_all_field toast and
        // runs no query; departure 5 and arrival 5 shows the not-same toast instead.
        if (departureId == 0 || arrivalId == 0 || dayId == 0) {
            HelperMethods.showToast(mContext, getResources().getString(R.string.err_select_all_field));
        } else if (departureId == arrivalId) {
            HelperMethods.showToast(mContext, getResources().getString(R.string.arrival_departure_not_same));
        } else {
            // The loading dialog is dismissed once the queries below are done, also when they
            // return no rows.
            showDialog();
            // weekType is computed once from dayId and used in every detail label below.
            String weekType = HelperMethods.getWeekType(mContext, dayId);
            // When station 19 is at either end, two labels are set: departure to 16 and 16 to
            // arrival; any other pair gets a single departure-to-arrival label in the first panel.
            if (departureId == 19) {
                //trips from or to station 19 are split into two legs through station 16
                String firstLegDetail = getString(R.string.schedule_detail, HelperMethods.getStationName(mContext, departureId), HelperMethods.getStationName(mContext, 16), weekType);
                String secondLegDetail = getString(R.string.schedule_detail, HelperMethods.getStationName(mContext, 16), HelperMethods.getStationName(mContext, arrivalId), weekType);
                tv_schedule_detail_first.setText(firstLegDetail);
                tv_schedule_detail_second.setText(secondLegDetail);
            } else if (arrivalId == 19) {
                String firstLegDetail = getString(R.string.schedule_detail, HelperMethods.getStationName(mContext, departureId), HelperMethods.getStationName(mContext, 16), weekType);
                String secondLegDetail = getString(R.string.schedule_detail, HelperMethods.getStationName(mContext, 16), HelperMethods.getStationName(mContext, arrivalId), weekType);
                tv_schedule_detail_first.setText(firstLegDetail);
                tv_schedule_detail_second.setText(secondLegDetail);
            } else {
                String firstLegDetail = getString(R.string.schedule_detail, HelperMethods.getStationName(mContext, departureId), HelperMethods.getStationName(mContext, arrivalId), weekType);
                tv_schedule_detail_first.setText(firstLegDetail);
            }

            // Any trip touching station 19 shows the second panel and the transfer notice with the
            // larger bottom margin; the next checks can narrow this.
            if (Constants.selectedDepartureStation == 19 || Constants.selectedArrivalStation == 19) {
                ic_disclosure_msg.setVisibility(View.VISIBLE);
                ll_schedules_second.setVisibility(View.VISIBLE);
                setMainPageBottomMargin(nested_scrollview, true);
            } else {
                ic_disclosure_msg.setVisibility(View.GONE);
                ll_schedules_second.setVisibility(View.GONE);
                setMainPageBottomMargin(nested_scrollview, false);
            }

            // Since && binds tighter than ||, this matches exactly the pairs 16 to 19 and 19 to
            // 16, which show only the first panel with no notice.
            if (Constants.selectedDepartureStation == 16 && Constants.selectedArrivalStation == 19 || Constants.selectedDepartureStation == 19 && Constants.selectedArrivalStation == 16) {
                ll_schedules_first.setVisibility(View.VISIBLE);
                ic_disclosure_msg.setVisibility(View.GONE);
                ll_schedules_second.setVisibility(View.GONE);
                setMainPageBottomMargin(nested_scrollview, false);
            } else {
                ll_schedules_first.setVisibility(View.VISIBLE);
            }

            // Trips between 19 and 17 or 18 keep the second panel but hide the notice and go back
            // to the small margin.
            if (Constants.selectedDepartureStation == 19 && (Constants.selectedArrivalStation == 17 || Constants.selectedArrivalStation == 18) || Constants.selectedArrivalStation == 19 && (Constants.selectedDepartureStation == 17 || Constants.selectedDepartureStation == 18)) {
                ic_disclosure_msg.setVisibility(View.GONE);
                setMainPageBottomMargin(nested_scrollview, false);
            }

            // For the direct pair the bound is North when the departure id is greater, so 19 to 16
            // is North and 16 to 19 is South; one query fills the first panel.
            if ((departureId == 19 && arrivalId == 16) || (arrivalId == 19 && departureId == 16)) {
                //direct trip between station 16 and station 19
                if (departureId > arrivalId) {
                    mBoundName = "North";
                } else {
                    mBoundName = "South";
                }
                // A dayId of 1 passes "12345" and any other day passes "67"; the same choice is
                // repeated in every query below.
                scheduleListResponsesFirst = dbHelper.dataItemDao().getScheduleBasedOnRouteID(departureId, arrivalId, dayId == 1 ? "12345" : "67", mBoundName, 2);
                if (scheduleListResponsesFirst != null && !scheduleListResponsesFirst.isEmpty()) {
                    updateScheduleListFirst(HelperMethods.getScheduleList(scheduleListResponsesFirst, departureId, arrivalId));
                } else {
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            } else if (departureId > arrivalId) {
                // Descending ids: the bound is South only for 19 to 17 or 18, otherwise North.
                if (departureId == 19 && (arrivalId == 17 || arrivalId == 18)) {
                    mBoundName = "South";
                } else {
                    mBoundName = "North";
                }
                // With departure 19 the main query starts at 16. Example: 19 to 17 queries 16 to
                // 17 South, shows it in the second panel, then queries 19 to 16 North for the
                // first panel, matching the two labels.
                int fromId = departureId == 19 ? 16 : departureId;
                scheduleListResponsesFirst = dbHelper.dataItemDao().getScheduleBasedOnRouteID(fromId, arrivalId, dayId == 1 ? "12345" : "67", mBoundName, 1);
                if (scheduleListResponsesFirst != null && !scheduleListResponsesFirst.isEmpty()) {
                    List<GetScheduleListResponse> scheduleList = HelperMethods.getScheduleList(scheduleListResponsesFirst, fromId, arrivalId);
                    // With station 19 at neither end the single result belongs in the first panel.
                    if (departureId != 19 && arrivalId != 19) {
                        updateScheduleListFirst(scheduleList);
                    } else {
                        updateScheduleListSecond(scheduleList);
                    }
                } else {
                    HelperMethods.showGeneralSWWToast(mContext);
                }

                // Connecting leg from the departure station to 16, queried with last argument 2
                // and shown in the first panel above the main leg.
                if (departureId == 19 || arrivalId == 19) {
                    //leg from the departure station to station 16
                    mBoundName = "North";
                    scheduleListResponsesSecond = dbHelper.dataItemDao().getScheduleBasedOnRouteID(departureId, 16, dayId == 1 ? "12345" : "67", mBoundName, 2);
                    if (scheduleListResponsesSecond != null && !scheduleListResponsesSecond.isEmpty()) {
                        updateScheduleListFirst(HelperMethods.getScheduleList(scheduleListResponsesSecond, departureId, 16));
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }
            } else {
                // Ascending ids: the bound is North only for 17 or 18 to 19, otherwise South.
                if ((departureId == 17 || departureId == 18) && arrivalId == 19) {
                    mBoundName = "North";
                } else {
                    mBoundName = "South";
                }
                // With arrival 19 the main query ends at 16. Example: 17 to 19 queries 17 to 16
                // North for the first panel, then 16 to 19 South for the second panel.
                int toId = arrivalId == 19 ? 16 : arrivalId;
                scheduleListResponsesFirst = dbHelper.dataItemDao().getScheduleBasedOnRouteID(departureId, toId, dayId == 1 ? "12345" : "67", mBoundName, 1);
                if (scheduleListResponsesFirst != null && !scheduleListResponsesFirst.isEmpty()) {
                    updateScheduleListFirst(HelperMethods.getScheduleList(scheduleListResponsesFirst, departureId, toId));
                } else {
                    HelperMethods.showGeneralSWWToast(mContext);
                }

                if (departureId == 19 || arrivalId == 19) {
                    //leg from station 16 to the arrival station
                    mBoundName = "South";
                    scheduleListResponsesSecond = dbHelper.dataItemDao().getScheduleBasedOnRouteID(16, arrivalId, dayId == 1 ? "12345" : "67", mBoundName, 2);
                    if (scheduleListResponsesSecond != null && !scheduleListResponsesSecond.isEmpty()) {
                        updateScheduleListSecond(HelperMethods.getScheduleList(scheduleListResponsesSecond, 16, arrivalId));
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }
            }
            dismissDialog();

        }

    }

    /**
     * Builds new FrameLayout params on each call, so width becomes match-parent, height
     * wrap-content and only the bottom margin is kept: 110sdp with the transfer notice, 50sdp
     * without. A null view does nothing.
     */
    private void setMainPageBottomMargin(NestedScrollView nestedscrollview, boolean isTransferStationLabelVisible) {
        if (nestedscrollview != null) {
            if (isTransferStationLabelVisible) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int bottomMargin = getResources().getDimensionPixelSize(R.dimen._110sdp);
                params.setMargins(0, 0, 0, bottomMargin);
                nestedscrollview.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int bottomMargin = getResources().getDimensionPixelSize(R.dimen._50sdp);
                params.setMargins(0, 0, 0, bottomMargin);
                nestedscrollview.setLayoutParams(params);
            }
        }
    }

    /**
     * dismissDialog runs here as well as at the end of schedulesShow. A null or empty list leaves
     * the panel's current adapter in place; otherwise a new adapter replaces it.
     */
    private void updateScheduleListFirst(List<GetScheduleListResponse> scheduleListResponses) {
        dismissDialog();
        if (scheduleListResponses != null && !scheduleListResponses.isEmpty()) {
            SchedulesAdapter schedulesAdapter = new SchedulesAdapter(mContext, "Schedules", scheduleListResponses, this);
            rv_schedule_first.setAdapter(schedulesAdapter);
        }
    }

    /**
     * Same as updateScheduleListFirst but for the second panel, which holds the leg beyond station
     * 16.
     */
    private void updateScheduleListSecond(List<GetScheduleListResponse> scheduleListResponses) {
        dismissDialog();
        if (scheduleListResponses != null && !scheduleListResponses.isEmpty()) {
            SchedulesAdapter schedulesAdapter = new SchedulesAdapter(mContext, "Schedules", scheduleListResponses, this);
            rv_schedule_second.setAdapter(schedulesAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the show-schedule button is registered with this listener.
        int id = view.getId();
        if (id == R.id.btn_show_schedule) {
            schedulesShow();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // isChecked is ignored, so every toggle swaps. Example: departure 3 and arrival 7 become
        // departure 7 and arrival 3, both spinners move to those ids, and schedules for 7 to 3 are
        // shown.
        int id = buttonView.getId();
        if (id == R.id.tb_swap) {
            isSwapButtonClicked = true;
            int temp = departureId;
            departureId = arrivalId;
            arrivalId = temp;
            sp_departure_station.setSelection(getPositionById(departureStationList, departureId));
            sp_arrival_station.setSelection(getPositionById(arrivalStationList, arrivalId));
            // Equal ids after the swap, including both being 0, give the not-same toast and no
            // search.
            if (departureId == arrivalId) {
                HelperMethods.showToast(mContext, getResources().getString(R.string.arrival_departure_not_same));
            } else {
                //call to get schedules
                schedulesShow();
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Losing the connection does nothing; regaining it fetches the advertisement again.
        if (isConnected) {
            callGetAdvertisement();
        }
    }

    private void callGetAdvertisement() {
        // Without a network the request is skipped, a no-connection toast is shown and
        // updateLiveIcon(false) is called.
        if (HelperMethods.checkNetwork(mContext)) {
            AdvertisementClient.getClient().create(AdvertisementInterface.class).getAdvertisement(getHeaderValue(1))
                    .enqueue(new Callback<AdvertisementModel>() {
                        @Override
                        public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                            // An unsuccessful response or a failed call leaves the ad view exactly
                            // as it was.
                            if (response.isSuccessful()) {
                                AdvertisementModel advertisementModel = response.body();
                                if (advertisementModel != null) {
                                    setAdvertisementModel(advertisementModel);
                                    HelperLog.i(TAG, "onResponse: " + advertisementModel);
                                } else {
                                    add_image.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AdvertisementModel> call, Throwable t) {

                        }
                    });
        } else {
            HelperMethods.showGeneralNICToast(mContext);
            updateLiveIcon(false);
        }
    }


    private void setAdvertisementModel(AdvertisementModel advertisementModel) {

        add_image.setVisibility(View.VISIBLE);

        // Glide shows the ic_ad drawable while loading and when the image cannot be loaded.
        String strImageURL = HelperMethods.checkNullForString(advertisementModel.getImageUrl());

        Glide.with(mContext).load(strImageURL).placeholder(R.drawable.ic_ad)
                .error(R.drawable.ic_ad).into(add_image);

        // A click handler is set only for links that URLUtil.isValidUrl accepts; it opens the link
        // with an ACTION_VIEW intent.
        if (advertisementModel.getLink() != null) {
            Uri linkUri = Uri.parse(advertisementModel.getLink());
            if (URLUtil.isValidUrl(HelperMethods.checkNullForString(advertisementModel.getLink()))) {
                add_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Linear search by stop id, returning the first matching index or -1 when absent. Example: ids
     * [0, 4, 9] with id 9 returns 2.
     */
    public int getPositionById(List<GetStopListResponse> arrayList, int id) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId() == id)
                return i;
        }
        return -1;
    }

    @Override
    public void actionRequest(GetScheduleListResponse getScheduleListResponse, int position) {

    }

}
