/*
 * Fare calculator screen: the departure, arrival, trip-type and day spinners store their choice in
 * fields, and the station and day choices also go into static fields of Constants so they can be
 * restored after the spinners are rebuilt. Calculate turns the two stations into a zone count and
 * reads a fare row from the local database by trip type, zone count and fare day. When no row
 * matches, the fares are fetched from the server and stored, and the card shows N/A until the next
 * tap. setListener and prepareViews use the views that initComponents looks up, so initComponents
 * must run before them. prepareViews also loads an advertisement image that may open a link.
 */
package com.solnovan.android.fragment.tablayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.solnovan.android.R;
import com.solnovan.android.activity.webactivity.FareWebViewActivity;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.model.AdvertisementModel;
import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.fare.FareResponseModel;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.stationinfo.StationDataProvider;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.AdvertisementClient;
import com.solnovan.android.webservice.AdvertisementInterface;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaresFragment extends BaseFragment implements View.OnClickListener,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Log tag for the advertisement response.
     */
    private static final String TAG = FaresFragment.class.getSimpleName();
    private Spinner sp_departure_station;
    private Spinner sp_arrival_station;
    private Spinner sp_choose_your_trip;
    private Spinner sp_day_of_travel;
    private CustomButton btn_calculate;
    private CardView cv_fare_price;
    private CustomTextView tv_fare;
    private CustomTextView tv_discount_fare;
    private CustomTextView tv_edp_trip;
    private CustomButton btn_more_info;
    /**
     * Position in the trip-type spinner, used directly as the trip-type key of the fare lookup;
     * calculateFare treats position 0 as no choice made.
     */
    private int typeOfTrip;
    private ImageView add_image;
    /**
     * Stop id of the chosen departure station, not its spinner position; the prompt row has id 0,
     * so 0 means no station chosen.
     */
    private int departureId;
    private int arrivalId;
    /**
     * Position in the day spinner; calculateFare maps it to the fare day and treats 0 as no
     * choice.
     */
    private int dayId;


    /**
     * These lists back the station spinners, and the listeners index them by spinner position, so
     * a list must always be the one its current adapter was built from.
     */
    private List<GetStopListResponse> departureStationList = new ArrayList<>();
    private List<GetStopListResponse> arrivalStationList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.FaresFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fares, container, false);
    }


    @Override
    public void initComponents(View view) {

        sp_departure_station = view.findViewById(R.id.sp_departure_station);
        sp_arrival_station = view.findViewById(R.id.sp_arrival_station);
        sp_choose_your_trip = view.findViewById(R.id.sp_choose_your_trip);
        sp_day_of_travel = view.findViewById(R.id.sp_day_of_travel);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        cv_fare_price = view.findViewById(R.id.cv_fare_price);
        tv_fare = view.findViewById(R.id.tv_fare);
        tv_discount_fare = view.findViewById(R.id.tv_discount_fare);
        tv_edp_trip = view.findViewById(R.id.tv_edp_trip);
        btn_more_info = view.findViewById(R.id.btn_more_info);
        add_image = view.findViewById(R.id.add_image);
    }

    @Override
    public void setListener() {
        btn_calculate.setOnClickListener(this);
        btn_more_info.setOnClickListener(this);

        sp_choose_your_trip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the field is set, so reloadSpinnerSelection has nothing to restore the trip
                // type from.
                typeOfTrip = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_departure_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stop id, not the position, goes to Constants, so the choice can be found
                // again by positionOf after the lists are rebuilt in a different order.
                departureId = departureStationList.get(position).getId();
                Constants.selectedDepartureStation = departureId;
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
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_day_of_travel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dayId = position;
                Constants.selectedDayOfTravel = dayId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void prepareViews() {
        // The card stays hidden until Calculate succeeds in the checks, so no stale price shows on
        // entry.
        cv_fare_price.setVisibility(View.GONE);
        if (dbHelper.dataItemDao().fareCount() == 0) {
            // Fares are fetched only when the table is empty; a later missing row is fetched on
            // demand by calculateFare.
            callFareInfo(false);
        }
        // Zeros make settingSpinnerValue restore the choices saved in Constants instead of
        // explicit ones.
        settingSpinnerValue(0, 0, 0);
        callGetAdvertisement();
    }

    /**
     * Arguments are passed through in the same order: arrival id, departure id, day position.
     */
    public void updateSpinnereUI(int arrivalId, int departureId, int selectedDayOfTravel) {
        settingSpinnerValue(arrivalId, departureId, selectedDayOfTravel);
    }

    /**
     * isCalculate is true only when calculateFare found no matching row; the fetched fares are
     * then stored even if the table already has rows.
     */
    private void callFareInfo(boolean isCalculate) {
        if (HelperMethods.checkNetwork(mContext)) {
            // The progress dialog is dismissed in both onResponse and onFailure, so every started
            // request closes it.
            showDialog();
            HelperMethods.getAppClassInstance(mContext)
                    .getFareInterFace().getFareInfo()
                    .enqueue(new Callback<FareResponseModel>() {
                        @Override
                        public void onResponse(Call<FareResponseModel> call, Response<FareResponseModel> response) {
                            dismissDialog();
                            if (response.isSuccessful()) {
                                FareResponseModel fareResponseModel = response.body();
                                if (fareResponseModel != null) {
                                    if (fareResponseModel.getFares() != null && !fareResponseModel.getFares
                                            ().isEmpty()) {
                                        List<FareInfoModel> fareInfoList = fareResponseModel.getFares();
                                        // The count is checked again because the table may have
                                        // been filled between the request and the response. A
                                        // fetch for a fare missing from the table stores the fares
                                        // it gets (rows with the same id are replaced).
                                        if (isCalculate || dbHelper.dataItemDao().fareCount() == 0) {
                                            dbHelper.dataItemDao().insertFareInfo(fareInfoList);
                                        }
                                    } else if (fareResponseModel.getErrors() != null && !fareResponseModel
                                            .getErrors().isEmpty()) {
                                        // Only the first server error message is shown.
                                        HelperMethods.showToast(mContext, fareResponseModel.getErrors().get(0));
                                    }
                                } else {
                                    HelperMethods.showGeneralSWWToast(mContext);
                                }
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }
                        }

                        @Override
                        public void onFailure(Call<FareResponseModel> call, Throwable t) {
                            dismissDialog();
                            t.printStackTrace();
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    });
        } else {
            // Without a network nothing is stored, so the next Calculate for the same route shows
            // N/A again and retries.
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Rebuilds all four spinner adapters and then applies a selection; the two station lists get a
     * prompt row with id 0 at position 0 when they come from the database.
     */
    private void settingSpinnerValue(int arrivalId, int departureId, int selectedDayOfTravel) {
        if (dbHelper.dataItemDao().stopCount() == 0) {
            // With an empty stop table the lists from StationDataProvider are used as they are,
            // with no prompt row added here.
            departureStationList = StationDataProvider.departureStopListResponses;
            arrivalStationList = StationDataProvider.arrivalStopListResponses;
        } else {
            departureStationList = dbHelper.dataItemDao().getAlLStops();
            departureStationList.add(0, new GetStopListResponse(0, 0, "Choose Departure Station", 0.0, 0.0, "0", "0", null, 0));
            arrivalStationList = dbHelper.dataItemDao().getAlLStops();
            arrivalStationList.add(0, new GetStopListResponse(0, 0, "Choose Arrival Station", 0.0, 0.0, "0", "0", null, 0));
        }
        ArrayAdapter<GetStopListResponse> adapterDepartureStation = new ArrayAdapter<>(mContext, R.layout.row_down_arrow, departureStationList);
        adapterDepartureStation.setDropDownViewResource(R.layout.row_spinner);
        sp_departure_station.setAdapter(adapterDepartureStation);

        ArrayAdapter<GetStopListResponse> adapterArrivalStation = new ArrayAdapter<>(mContext, R.layout.row_down_arrow, arrivalStationList);
        adapterArrivalStation.setDropDownViewResource(R.layout.row_spinner);
        sp_arrival_station.setAdapter(adapterArrivalStation);

        // Trip types and days come from string arrays; their positions are the values stored by
        // the listeners.
        ArrayAdapter<CharSequence> adapterTypeOfTrip = ArrayAdapter.createFromResource(mContext,
                R.array.type_of_trip, R.layout.row_down_arrow);
        adapterTypeOfTrip.setDropDownViewResource(R.layout.row_spinner);
        sp_choose_your_trip.setAdapter(adapterTypeOfTrip);

        ArrayAdapter<CharSequence> adapterDayOfTravel = ArrayAdapter.createFromResource(mContext,
                R.array.day_of_travel, R.layout.row_down_arrow);
        adapterDayOfTravel.setDropDownViewResource(R.layout.row_spinner);
        sp_day_of_travel.setAdapter(adapterDayOfTravel);

        // Explicit selections apply only when all three values are nonzero. A single 0 skips all
        // three, and the selections stored in Constants are restored instead.
        if (arrivalId != 0 && departureId != 0 && selectedDayOfTravel != 0) {
            // Station ids are turned into positions with positionOf; an id not in the list selects
            // the prompt row, which the listener then reports as id 0.
            sp_arrival_station.setSelection(positionOf(arrivalStationList, arrivalId));
            sp_departure_station.setSelection(positionOf(departureStationList, departureId));
            // The day is already a position and is applied directly.
            sp_day_of_travel.setSelection(selectedDayOfTravel);
            // Any earlier price no longer matches the new choices, so the card is hidden.
            cv_fare_price.setVisibility(View.GONE);
        } else {
            reloadSpinnerSelection();
        }
    }

    /**
     * The position of the station with this id in the list, or 0, the prompt row, when it is not
     * listed.
     */
    private static int positionOf(List<GetStopListResponse> stations, int id) {
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Restores the station and day choices saved in Constants; -1 in a field means nothing was
     * saved, and isAdded stops it when the fragment is detached.
     */
    public void reloadSpinnerSelection() {
        if (isAdded()) {
            if (Constants.selectedDepartureStation != -1 && sp_departure_station != null)
                sp_departure_station.setSelection(positionOf(departureStationList, Constants.selectedDepartureStation));
            if (Constants.selectedArrivalStation != -1 && sp_arrival_station != null)
                sp_arrival_station.setSelection(positionOf(arrivalStationList, Constants.selectedArrivalStation));

            if (Constants.selectedDayOfTravel != -1 && sp_day_of_travel != null)
                sp_day_of_travel.setSelection(Constants.selectedDayOfTravel);
            cv_fare_price.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calculate:
                calculateFare();
                break;

            case R.id.btn_more_info:

                mBundle = new Bundle();
                // A fixed page address and title are passed in the bundle to the web view
                // activity.
                mBundle.putString("url", "https://www.railway.example/pages/view/discount-policy");
                mBundle.putString("TITTLE", "More Info");
                startDesireIntent(FareWebViewActivity.class, mContext, false, 0, mBundle);

                break;
        }
    }

    /**
     * Checks the four choices, then fills the three price fields from the local fare table or
     * falls back to a server fetch.
     */
    private void calculateFare() {
        // Each of these is 0 while its spinner sits on its first row.
        if (arrivalId == 0 || departureId == 0 || typeOfTrip == 0 || dayId == 0) {
            HelperMethods.showToast(mContext, getResources().getString(R.string.err_select_all_field));

        } else {
            // departure and arrival station can not be same
            if (departureId == arrivalId) {
                HelperMethods.showToast(mContext, getResources().getString(R.string.arrival_departure_not_same));
            } else {
                cv_fare_price.setVisibility(View.VISIBLE);
                // day position 2 is looked up with the fare day type 0
                int fareDay = dayId;
                if (fareDay == 2) {
                    fareDay = 0;
                }

                // Each stop is mapped to its zone number, so the fare depends on how far apart the
                // zones are, not on the stops themselves.
                int departureZone = HelperMethods.getZoneType(mContext, departureId);
                int arrivalZone = HelperMethods.getZoneType(mContext, arrivalId);

                // number of zones travelled, counting both ends
                int zoneCount = Math.abs(arrivalZone - departureZone) + 1;

                // For departure zone 3 and arrival zone 1, zoneCount is |1 - 3| + 1 = 3; for two
                // stops in the same zone it is 1, and the row is read by trip type, that count and
                // fareDay.
                FareInfoModel mFareInfoModel = dbHelper.dataItemDao().getFareInfo(typeOfTrip, zoneCount, fareDay);
                if (mFareInfoModel != null) {
                    // A price of exactly 0 is shown as N/A by formatedFareRate.
                    String mFare = HelperMethods.checkStringForNull(formatedFareRate(mFareInfoModel.getPriceFull()));
                    String mDiscountedFare = HelperMethods.checkStringForNull(formatedFareRate(mFareInfoModel.getPriceDiscount()));
                    String mEdpFare = HelperMethods.checkStringForNull(formatedFareRate(mFareInfoModel.getPriceEdp()));
                    tv_fare.setText(mFare);
                    tv_discount_fare.setText(mDiscountedFare);
                    tv_edp_trip.setText(mEdpFare);
                } else {
                    // The fetch runs in the background and stores the fares, but these fields are
                    // not refreshed when it ends; the user must tap Calculate again to see the
                    // price.
                    callFareInfo(true);
                    tv_fare.setText("N/A");
                    tv_discount_fare.setText("N/A");
                    tv_edp_trip.setText("N/A");
                }

            }
        }
    }

    /**
     * Formats with the default locale's number format plus a dollar prefix and exactly two
     * decimals; in a locale with comma grouping and a dot decimal, 1234.5 gives $1,234.50.
     */
    private String formatedFareRate(double fare) {
        if (fare == 0) {
            return "N/A";
        } else {
            DecimalFormat decim = (DecimalFormat) NumberFormat.getInstance();
            decim.setGroupingUsed(true);
            decim.setPositivePrefix("$");
            decim.setMinimumFractionDigits(2);
            decim.setMaximumFractionDigits(2);
            return decim.format(fare);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect only the advertisement is reloaded; fares are not fetched again here.
        if (isConnected) {
            callGetAdvertisement();
        }
    }


    /**
     * Requests the advertisement with the header value built by getHeaderValue(1); without a
     * network only the live icon is updated.
     */
    private void callGetAdvertisement() {
        if (HelperMethods.checkNetwork(mContext)) {
            AdvertisementInterface service = AdvertisementClient.getClient().create(AdvertisementInterface.class);
            Call<AdvertisementModel> getADCall = service.getAdvertisement(getHeaderValue(1));
            getADCall.enqueue(new Callback<AdvertisementModel>() {
                @Override
                public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                    // An unsuccessful response, like a failure, leaves the image as it was.
                    if (response.isSuccessful()) {
                        AdvertisementModel advertisementModel = response.body();
                        if (advertisementModel != null) {
                            setAdvertisementModel(advertisementModel);
                            HelperLog.i(TAG, "onResponse: " + advertisementModel);
                        } else {
                            // An empty body hides the advertisement image.
                            add_image.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AdvertisementModel> call, Throwable t) {
                }
            });
        } else updateLiveIcon(false);
    }

    private void setAdvertisementModel(AdvertisementModel advertisementModel) {
        // The same drawable is used as placeholder and error image, so a missing or bad image
        // address still shows an icon.
        add_image.setVisibility(View.VISIBLE);
        String imgUrl = HelperMethods.checkNullForString(advertisementModel.getImageUrl());
        Glide.with(mContext)
                .load(imgUrl)
                .placeholder(R.drawable.ic_ad)
                .error(R.drawable.ic_ad)
                .into(add_image);
        if (advertisementModel.getLink() != null) {
            Uri uri = Uri.parse(advertisementModel.getLink());
            String link = HelperMethods.checkNullForString(advertisementModel.getLink());
            // The click listener is set only for a valid link; otherwise any listener from an
            // earlier advertisement stays on the image.
            if (URLUtil.isValidUrl(link)) {
                add_image.setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                });
            }

        }
    }
}
