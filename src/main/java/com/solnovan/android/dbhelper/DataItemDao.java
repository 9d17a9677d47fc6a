package com.solnovan.android.dbhelper;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.getRoutes.GetRouteListResponse;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.StationInfoModel;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;

import java.util.List;

/**
 * Room DAO whose methods run synchronously on the calling thread. "LIMIT 0,N" is SQLite's
 * offset,count form: skip 0 rows and return at most N. Single-object queries return null when
 * nothing matches, and COUNT queries return 0 on an empty table. Every insert here uses REPLACE,
 * so a row whose primary key already exists is deleted and written again rather than failing.
 */
@Dao
public interface DataItemDao {

    /*
     *  Get Stops ETA
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAlLETA(List<GetStopEtaListResponse> etaList);

    /**
     * Get ETA based on ID i.e. Station ID
     *
     * @param fromStation
     * @return
     */
    @Query(value = "Select * from stops_eta where stopId= :fromStation order by scheduleTime asc LIMIT 0,10")
    List<GetStopEtaListResponse> getStopEtaFromID(String fromStation);

    /**
     * get All ETA's
     *
     * @return
     */
    @Query(value = "Select * from stops_eta")
    List<GetStopEtaListResponse> getStopEtas();

    /**
     * Get the forecast URL of a station
     *
     * @param format StationCode
     * @return forecast URL
     */
    @Query(value = "Select * from get_station_info where stationCode= :format order by vipStationsID asc LIMIT 0,1")
    String forecastURL(int format);


    /**
     * Get station info from table
     *
     * @param stationName StationCode
     * @return station info
     */
    @Query(value = "Select * from get_station_info where stationCode= :stationName order by vipStationsID asc LIMIT 0,1")
    StationInfoModel getStationInfo(int stationName);


    /*
     *   Get Stops
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllStops(List<GetStopListResponse> list);

    /**
     * Get Stops based on route id
     *
     * @param routeId
     * @return
     */
    @Query(value = "Select * from get_stop where routeId= :routeId order by stopId asc")
    List<GetStopListResponse> getStopFromRouteID(int routeId);

    /**
     * Get all Stops
     *
     * @return
     */
    @Query(value = "Select * from get_stop")
    List<GetStopListResponse> getAlLStops();

    /**
     * get Stop from Stop ID
     *
     * @param id
     * @return stop
     */
    @Query(value = "Select * from get_stop where stopId= :id order by stopId asc LIMIT 0,1")
    GetStopListResponse getStopFromID(int id);

    /*
     *   Get Schedule
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSchedule(List<GetScheduleListResponse> list);

    /**
     * Get schedule object from param
     *
     * @param fromStation from station StationId
     * @param toStation   to station Stop ID
     * @param fromDate    fromdate
     * @param toDate      toDate
     * @return GetScheduleListResponse
     */
    @Query(value = "Select * from get_schedule where fromStationId= :fromStation " +
            "and toStationId= :toStation and " +
            "scheduleDate between :fromDate and :toDate")
    List<GetScheduleListResponse> getSchedule(int fromStation, int toStation, String fromDate, String toDate);

    /**
     * Get schedule object from param
     *
     * @param fromStation route ID
     * @param toStation   direction ID
     * @param fromDate    fromDate
     * @param toDate      toDate
     * @return GetScheduleListResponse
     */
    @Query(value = "Select * from get_schedule where scheduleDate between :fromDate and :toDate and routeId= :fromStation and directionId = :toStation ")
    List<GetScheduleListResponse> getScheduleBasedOnRouteID(int fromStation, int toStation, String fromDate, String toDate, int routeID);

    /**
     * Get all schedules
     *
     * @return list of GetScheduleListResponse
     */
    @Query(value = "Select * from get_schedule")
    List<GetScheduleListResponse> getScheduleList();

    /**
     * Get total count
     *
     * @return count
     */
    @Query(value = "Select COUNT(*) from get_schedule")
    int scheduleListCount();


    /**
     * Get the stop ids of the stored ETAs
     *
     * @return list of stop ids
     */
    @Query(value = "Select distinct(scheduleDate) from get_schedule")
    List<String> getStopEtaIDs();

    /**
     * Drop table from database
     */
    @Query("DELETE FROM get_schedule")
    public void dropScheduleList();


    /*
     *   Get Routes
     */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllRoute(List<GetRouteListResponse> list);

    /**
     * Get All routes
     *
     * @return
     */
    @Query(value = "Select * from get_routes")
    List<GetRouteListResponse> getRouteList();

    /**
     * Get All data based on route Id
     *
     * @return
     */
    @Query(value = "Select * from get_routes where roteID= :routedId order by directionId asc LIMIT 0,1")
    GetRouteListResponse getRouteFromRouteID(int routedId);

    /**
     * Overload with no route filter: it returns the first row of the whole table by directionId,
     * or null when the table is empty.
     */
    @Query(value = "Select * from get_routes order by directionId asc LIMIT 0,1")
    GetRouteListResponse getRouteFromRouteID();

    /**
     * route list count
     *
     * @return count
     */
    @Query(value = "Select COUNT(*) from get_routes")
    int routeCount();

    /**
     * Get the count of stops
     *
     * @return count
     */
    @Query(value = "Select COUNT(*) from get_stop")
    int stopCount();

    /**
     * Get stop name based on stop id
     *
     * @param cId stop ID
     * @return stop name
     */
    @Query(value = "Select routeName from get_routes where roteID= :cId LIMIT 0,1")
    String getStopName(int cId);

    /**
     * Removes every row but keeps the table, so later inserts need no schema change.
     */
    @Query(value = "delete from get_stop")
    void dropStopsTable();


    /*
     *   Get Ride Items
     */

    /**
     * Insert Records into DB
     *
     * @param myRideResponseModel the ride to store
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSelectedTrain(MyRideResponseModel myRideResponseModel);

    /**
     * Fetch all records
     *
     * @return
     */
    @Query(value = "Select * from my_ride order by departureTime asc")
    List<MyRideResponseModel> fetchAllMyRide();


    /**
     * Delete the ride with the given id
     */
    @Query(value = "DELETE from my_ride where rideId = :id")
    void deleteMyRide(int id);

    /**
     * Overwrites every listed column of the row with this rideId; rideId itself is never changed.
     * Parameters bind by name, so their order need not follow the SQL. Returns the number of rows
     * changed: 0 when no ride has the id, because nothing is inserted.
     */
    @Query(value = "UPDATE my_ride SET routeId = :routeId, routeName = :routeName, trainNumber = :trainNumber, trainName = :trainName, fromStopId = :fromStopId, toStopId = :toStopId, tripType = :tripType, passengers = :passengers, fromStation = :fromStation, toStation = :toStation, departureTime = :departureTime, arrivalTime = :arrivalTime, travelDate = :travelDate, returnDate = :returnDate, seatNumber = :seatNumber, coachNumber = :coachNumber, ticketNumber = :ticketNumber, bookingId = :bookingId, paymentId = :paymentId, fareAmount = :fareAmount, discountAmount = :discountAmount, taxAmount = :taxAmount, totalAmount = :totalAmount, currencyId = :currencyId, passengerName = :passengerName, passengerPhone = :passengerPhone, passengerEmail = :passengerEmail, notes = :notes, status = :status, createdAt = :createdAt, updatedAt = :updatedAt, deletedAt = :deletedAt, remarks = :remarks, extraInfo = :extraInfo, channel = :channel, seatCount = :seatCount, childCount = :childCount, adultCount = :adultCount, infantCount = :infantCount, contactName = :contactName, contactPhone = :contactPhone, isActive = :isActive WHERE rideId = :rideId")
    int updateMyRide(
            int rideId,
            int routeId,
            String routeName,
            int trainNumber,
            String trainName,
            int fromStopId,
            int toStopId,
            int tripType,
            int passengers,
            String fromStation,
            String toStation,
            String departureTime,
            String arrivalTime,
            String travelDate,
            String returnDate,
            String seatNumber,
            String coachNumber,
            String ticketNumber,
            String bookingId,
            String paymentId,
            int fareAmount,
            int discountAmount,
            int taxAmount,
            int totalAmount,
            int currencyId,
            String passengerName,
            String passengerPhone,
            String passengerEmail,
            String notes,
            String status,
            String createdAt,
            String updatedAt,
            String deletedAt,
            String remarks,
            String extraInfo,
            String channel,
            int seatCount,
            int childCount,
            int adultCount,
            int infantCount,
            String contactName,
            String contactPhone,
            int isActive
    );

    /**
     * Returns null when no ride has this id.
     */
    @Query(value = "SELECT * FROM my_ride WHERE rideId = :id")
    MyRideResponseModel getRideById(int id);

    /**
     * Get the first ride record
     *
     * @return
     */
    @Query(value = "Select * from my_ride")
    MyRideResponseModel getMyRide();

    /**
     * Check whether already added to the list
     *
     * @param fromDate  ride date
     * @param trainID   route ID
     * @param trainName train number
     * @return count
     */

    @Query(value = "Select COUNT(*) from my_ride where travelDate= :fromDate and trainNumber= :trainName and routeId= :trainID")
    int countForAddedTrain(String fromDate, int trainID, int trainName);

    /**
     * Check whether already added to the list if source,destination already added
     *
     * @param fromDate    ride date
     * @param trainNumber train number
     * @param trainId     route ID
     * @param fromSource  from stop
     * @param toDate      to stop
     * @return count
     */

    @Query(value = "Select COUNT(*) from my_ride where travelDate= :fromDate and trainNumber= :trainNumber and routeId= :trainId and fromStopId= :fromSource and toStopId= :toDate")
    int countForAddedTrain(String fromDate, int trainNumber, int trainId, String fromSource, String toDate);

    /**
     * Check whether already added to the list if source,destinationID already added
     *
     * @param fromDate             ride date
     * @param trainNumber          train number
     * @param trainId              route ID
     * @param fromDateIsFromSource from stop
     * @param fromSourceStationID  from station ID
     * @param toDateStationID      to station ID
     * @return count
     */

    @Query(value = "Select COUNT(*) from my_ride where travelDate= :fromDate and trainNumber= :trainNumber and routeId= :trainId and fromStopId= :fromSourceStationID and toStopId= :toDateStationID")
    int countForAddedTrain(String fromDate, int trainNumber, int trainId, String fromDateIsFromSource, int fromSourceStationID, int toDateStationID);

    /**
     * Marks all but the latest 20 rides with status 1 as status 2
     */
    @Query(value = "UPDATE my_ride " +
            "SET status = 2 " +
            "WHERE rideId IN (" +
            "   SELECT rideId " +
            "   FROM my_ride " +
            "   WHERE status = 1 " +
            "   ORDER BY rideId ASC " +
            "   LIMIT MAX((SELECT COUNT(*) FROM my_ride WHERE status = 1) - 20, 0)" +
            ")")
    void startRoundTrip(int isRoundTripStart, int id);

    /**
     * Removes at most 20 alerts, lowest ids first, among those not marked read. For example, with
     * unread ids 1..30 this removes 1..20 and keeps 21..30 plus every status 1 row. Alerts shown
     * on screen get status 1 through markAsReadAlert, so they survive this call.
     */
    @Query(value = "DELETE FROM alerts " +
            "WHERE id IN (" +
            "   SELECT id " +
            "   FROM alerts " +
            "   WHERE status != 1" +  // Keep records with status = 1
            "   ORDER BY id ASC " +
            "   LIMIT 20" +  // Get the first 20 records
            ")")
    void deleteOLDAlert();

    /**
     * Fetch rides with the given status ordered by travel date
     *
     * @return
     */
    @Query(value = "SELECT * FROM my_ride WHERE status == :status  ORDER BY travelDate ASC")
    List<MyRideResponseModel> getRides(int status);


    /**
     * Add Alerts into Table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAlert(VipAlertResponseList newAlert);

    /**
     * Add Alerts list into Table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAlertList(List<VipAlertResponseList> newAlerts);

    /**
     * fetch all alerts from the table
     *
     * @return list of items
     */
    @Query(value = "Select * from alerts order by effectiveFrom desc")
    List<VipAlertResponseList> fetchAllAlerts();

    /**
     * update the status by ID
     *
     * @return number of updated rows
     */
    @Query(value = "Update alerts set status = 1 where id= :id")
    int markAsReadAlert(int id);

    /**
     * update the status by ID
     */
    @Query(value = "Update alerts set status = 0 where id= :id")
    void markAsUnReadAlert(int id);

    /**
     * get the count of inserted item
     *
     * @return alert count
     */
    @Query(value = "Select count(*) from alerts")
    int getAlertCount();

    /**
     * Returns 0 when no stored alert has this id, so callers can tell a new alert from one already
     * saved.
     */
    @Query(value = "select count(*) from alerts where id = :id")
    int checkInsertedAlert(int id);

    /**
     * Status 0 is what markAsUnReadAlert sets and status 1 is read, so this counts only unread
     * alerts for the badge.
     */
    @Query(value = "select count(*) from alerts where status = 0")
    int getAlertBadgeCount();

    // Schedule rows of the given schedule number
    @Query(value = "SELECT * FROM schedule_list WHERE scheduleNumber = :name")
    List<GetScheduleListResponse> getCommuteConnector(String name);

    // Update for checking the train reached
    @Query(value = "UPDATE my_ride SET status = 0 where rideId = :rideID and trainNumber= :trainName")
    void checkTrainReached(int rideID, int trainName);

    // Update for Local train arrival checking the train reached
    @Query(value = "UPDATE my_ride SET status = 0 where rideId = :rideID and trainNumber= :trainName")
    void checkCCArrival(int rideID, int trainName);

    // Update for Local train departure at checking the train reached
    @Query(value = "UPDATE my_ride SET status = 0 where rideId = :rideID and trainNumber= :trainName")
    void checkCCDeparture(int rideID, int trainName);

    /**
     * Add fare info into Table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFareInfo(List<FareInfoModel> fareList);

    /**
     * get the count of inserted item
     *
     * @return fare count
     */
    @Query(value = "Select count(*) from get_fare_info")
    int fareCount();

    /**
     * get the count of station info
     *
     * @return station count
     */
    @Query(value = "Select count(*) from get_station_info")
    int stationCount();

    /**
     * fetch the fare info for the stops and ticket type
     *
     * @return fare info
     */
    @Query(value = "Select * from get_fare_info where fromStopid= :id and toStopid= :routID and ticketTypeId= :updateID order by fareInfoId asc LIMIT 0,1")
    FareInfoModel getFareInfo(int id, int routID, int updateID);

    /**
     * get the count of rides added
     *
     * @return ride count
     */
    @Query(value = "Select count(*) from my_ride")
    int myRideCount();

    /**
     * get the badge count for the given code
     *
     * @return badge count
     */
    @Query(value = "Select badgeCount from badge_count where charCode= :stationID")
    int badgeCountInternal(int stationID);

    /**
     * get the count of selected rides
     *
     * @return selected ride count
     */
    @Query(value = "Select count(*) from my_ride")
    int selectedRideCount();


    /**
     * Add station info into Table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStationInfo(List<StationInfoModel> stationInfoModels);

    /**
     * DISTINCT drops rows that are identical in every column; rows differing in any column all
     * come back.
     */
    @Query(value = "Select distinct * from get_station_info where vipStationsID= :fromStopId and towardGulshan= :toStopId")
    List<StationInfoModel> fetchStationInfo(int fromStopId, int toStopId);

    /**
     * Returns the rows changed: 0 when no badge_count row has this code, since no row is created.
     */
    @Query(value = "UPDATE badge_count set badgeCount= :count where charCode = :id")
    int updateSelected(int id, int count);
}
