/*
 * Declares Retrofit calls to a single service endpoint, where the operation is picked by a query
 * value rather than by the path. Every call except getWeather targets BASE and sends the caller's
 * headers, a token query and a service query, which callers fill from the string constants here.
 * Extra parameters narrow the result. Each method returns an unexecuted Call that the caller must
 * enqueue or execute.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.model.GetTimeResponseModel;
import com.solnovan.android.model.getRoutes.GetRouteResponseModel;
import com.solnovan.android.model.getSchedules.GetSchedulesResponseModel;
import com.solnovan.android.model.getServiceAnnouncement.GetServiceAnnouncementResponseModel;
import com.solnovan.android.model.getStopEtas.GetStopEtasResponseModel;
import com.solnovan.android.model.getStops.GetStopResponseModel;
import com.solnovan.android.model.getVehicle.GetVehicleResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Relative path that Retrofit resolves against the base URL the Retrofit instance was built
     * with, so every BASE call shares one URL and differs only in its queries.
     */
    String BASE = "service.php";
    String TOKEN = "TESTING";
    String TOKEN_VEHICLE = "TESTING";
    String ERRORS = "errors";
    String SERVICE_NAME = "service";
    /**
     * Values meant for the service query; because all BASE calls share one path, this value is
     * what tells the server which data to return for the matching method.
     */
    String GET_SERVICE_ANNOUNCEMENTS = "get_service_announcements";
    String GET_ROUTES = "get_routes";
    String GET_SCHEDULES = "get_schedules";

    String GET_STOPS = "get_stops";
    String GET_STOP_ETAS = "get_stop_etas";
    String GET_VEHICLES = "get_vehicles";
    String TOKEN_NAME = "token";
    /**
     * A relative path with its query string already included, so getWeather takes no parameters
     * and always requests the same fixed coordinates.
     */
    String GET_WEATHER = "weather.php?lat=26.119941711426&lng=-80.169807434082";

    @GET(BASE)
    Call<GetServiceAnnouncementResponseModel> getAnnouncement(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service);

    @GET(BASE)
    Call<GetRouteResponseModel> getRoute(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service, @Query("routeID") String routeID);

    /**
     * The dig query is bound to the depth argument; Retrofit leaves out any query whose argument
     * is null, so callers can skip optional filters by passing null.
     */
    @GET(BASE)
    Call<GetSchedulesResponseModel> getSchedules(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service, @Query("scheduleNumber") String scheduleNumber, @Query("includeAll") String includeAll, @Query("dig") String depth);

    @GET(BASE)
    Call<GetStopResponseModel> getStops(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service);

    @GET(BASE)
    Call<GetStopEtasResponseModel> getStopEta(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service, @Query("routeID") String routeID, @Query("stopID") String stopID, @Query("scheduleNumber") String scheduleNumber);

    @GET(BASE)
    Call<GetVehicleResponseModel> getVehicle(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service, @Query("inService") String inService, @Query("equipmentID") String equipmentId, @Query("includeETAData") String includeETAData);


    @GET(ApiInterface.GET_WEATHER)
    Call<GetTimeResponseModel> getWeather();

    /**
     * Same request as getVehicle plus a scheduleNumber query, so vehicles can be filtered by
     * schedule.
     */
    @GET(BASE)
    Call<GetVehicleResponseModel> getVehicleFromscheduleNumber(@HeaderMap Map<String, String> header, @Query(TOKEN_NAME) String token, @Query(SERVICE_NAME) String service, @Query("inService") String inService, @Query("equipmentID") String equipmentId, @Query("includeETAData") String includeETAData, @Query("scheduleNumber") String scheduleNumber);
}
