/*
 * Stores and reads data in SQLite through Room in eight tables: stops, schedules, stop ETAs,
 * routes, saved rides, station details, fares and alerts. Inserts go through adapters that bind
 * one entity's fields to an INSERT statement. Updates and deletes borrow a shared statement, bind
 * it, run it in a transaction on the shared database handle and hand it back. Reads bind a pooled
 * query, walk the cursor and build each model with a per-table converter. List fields are stored
 * as text through converter classes, booleans are inserted as 1 or 0, and every cursor is closed
 * in a finally block.
 */
package com.solnovan.android.dbhelper;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.getRoutes.DataTypeConverterInteger;
import com.solnovan.android.model.getRoutes.GetRouteListResponse;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getStopEtas.DataTypeConverter;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.StationInfoModel;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.model.vipalerts.DataTypeConverterString;
import com.solnovan.android.model.vipalerts.TypeConverterStation;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for the whole class. The insertion adapter fields
 * below use the raw EntityInsertionAdapter type, so calls such as insert(list) would otherwise
 * warn.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataItemDao_Impl implements DataItemDao {
  // Single database handle used by every method. Writes open and end transactions on it, reads run
  // their queries through it, and every adapter and shared statement is built against it in the
  // constructor.
  private final RoomDatabase __db;

  // One insertion adapter per entity type pairs an INSERT statement with a bind method. The eight
  // adapter fields are final and set once in the constructor, and inserting a list reuses the
  // adapter's statement for each element.
  private final EntityInsertionAdapter __insertionAdapterOfGetStopListResponse;

  // Writes schedule rows with INSERT OR REPLACE, so a row that clashes on a unique key replaces
  // the stored one instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfGetScheduleListResponse;

  // Writes stop ETA rows keyed by a string id, with the en-route list stored as text.
  private final EntityInsertionAdapter __insertionAdapterOfGetStopEtaListResponse;

  // Writes route rows with the id bound exactly as given; there is no mapping of 0 to NULL for
  // this table.
  private final EntityInsertionAdapter __insertionAdapterOfGetRouteListResponse;

  // Writes saved rides. The same my_ride table is later changed in place by the shared UPDATE and
  // DELETE statements below.
  private final EntityInsertionAdapter __insertionAdapterOfMyRideResponseModel;

  // Writes station info rows, with the stops list stored as text.
  private final EntityInsertionAdapter __insertionAdapterOfStationInfoModel;

  // Writes fare rows, replacing any row that clashes on a key.
  private final EntityInsertionAdapter __insertionAdapterOfFareInfoModel;

  // Writes alerts with INSERT OR ABORT. Together with the stops adapter, it is one of two adapters
  // that fail on a key clash instead of replacing the stored row.
  private final EntityInsertionAdapter __insertionAdapterOfVipAlertResponseList;

  // Each shared statement holds one fixed UPDATE or DELETE. A method acquires it, binds its
  // arguments, runs it and releases it so that later calls can reuse the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelected;

  // This field and the three after it each set one progress flag on a single my_ride row, chosen
  // by id.
  private final SharedSQLiteStatement __preparedStmtOfCheckTrainReached;

  private final SharedSQLiteStatement __preparedStmtOfCheckCCDeparture;

  private final SharedSQLiteStatement __preparedStmtOfCheckCCArrival;

  private final SharedSQLiteStatement __preparedStmtOfStartRoundTrip;

  // Removes one saved ride, chosen by id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyRide;

  // Rewrites most columns of one saved ride in place, keeping its id and its selection and
  // progress flags.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMyRide;

  // Empties the schedule table. The name says drop, but the table itself stays.
  private final SharedSQLiteStatement __preparedStmtOfDropScheduleList;

  // Empties the stops table. The table and its schema remain.
  private final SharedSQLiteStatement __preparedStmtOfDropStopsTable;

  // Sets one alert's watched flag to 1.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsReadAlert;

  // Sets one alert's watched flag back to 0.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsUnReadAlert;

  // Removes every alert row at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOLDAlert;

  // Only stores the handle and builds the adapter and statement holders. Each SQL string is
  // returned from createQuery when Room first needs it, so no query runs here.
  public DataItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGetStopListResponse = new EntityInsertionAdapter<GetStopListResponse>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a clash on a unique key throw. nullif(?, 0) stores a _pid of 0 as
        // NULL, which lets an auto-assigned key column pick its own value. For example, _pid 0 is
        // written as NULL while _pid 7 is written as 7.
        return "INSERT OR ABORT INTO `get_stops`(`_pid`,`id`,`rid`,`name`,`lat`,`lng`,`extID`,`shortName`,`mile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetStopListResponse value) {
        // Placeholder numbers follow the column list in createQuery, so _pid is 1 and mile is 9.
        // Adding a column means renumbering both here and in the query.
        stmt.bindLong(1, value.get_pid());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getRid());
        // A null string goes to bindNull instead of bindString, so a stop with no name is stored
        // as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Coordinates are primitive doubles, so they are always bound and never NULL.
        stmt.bindDouble(5, value.getLat());
        stmt.bindDouble(6, value.getLng());
        if (value.getExtID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtID());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShortName());
        }
        if (value.getMile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMile());
        }
      }
    };
    // Schedule adapter. Every value is bound in the order of the fifteen columns listed in its
    // query.
    this.__insertionAdapterOfGetScheduleListResponse = new EntityInsertionAdapter<GetScheduleListResponse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE combined with nullif on id. An id of 0 becomes NULL and gets a fresh key,
        // while a nonzero id that clashes with a stored key replaces that row.
        return "INSERT OR REPLACE INTO `schedule_list`(`id`,`corridorID`,`scheduleNumber`,`scheduleID`,`scheduleName`,`stationID`,`patternStopID`,`stationName`,`stopTime`,`weekdays`,`direction`,`directionLabel`,`track`,`arrivalTime`,`trainDepartureTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetScheduleListResponse value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCorridorID());
        if (value.getScheduleNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScheduleNumber());
        }
        stmt.bindLong(4, value.getScheduleID());
        if (value.getScheduleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScheduleName());
        }
        // stationID and patternStopID are ints and always bound. getSchedule filters on stationID
        // and sorts on patternStopID.
        stmt.bindLong(6, value.getStationID());
        stmt.bindLong(7, value.getPatternStopID());
        if (value.getStationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStationName());
        }
        if (value.getStopTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStopTime());
        }
        if (value.getWeekdays() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWeekdays());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDirection());
        }
        if (value.getDirectionLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDirectionLabel());
        }
        if (value.getTrack() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrack());
        }
        if (value.getArrivalTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArrivalTime());
        }
        // trainDepartureTime is stored as the string the model holds. getSchedule and
        // getScheduleBasedOnRouteID sort on this column first.
        if (value.getTrainDepartureTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTrainDepartureTime());
        }
      }
    };
    // ETA adapter with two columns: the string id and the en-route list.
    this.__insertionAdapterOfGetStopEtaListResponse = new EntityInsertionAdapter<GetStopEtaListResponse>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here. The string id is bound as given, so an ETA whose id clashes
        // with a stored key replaces that row.
        return "INSERT OR REPLACE INTO `stops_eta`(`id`,`enRoute`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetStopEtaListResponse value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // DataTypeConverter.ListToString turns the en-route list into one string, and the ETA
        // converter reverses it with stringToList. Both directions must stay in step, or stored
        // rows will no longer read back as they were written.
        _tmp = DataTypeConverter.ListToString(value.getEnRoute());
        // A null result from the converter is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfGetRouteListResponse = new EntityInsertionAdapter<GetRouteListResponse>(__db) {
      @Override
      public String createQuery() {
        // Every route column is bound directly, including an id of 0, because this query has no
        // nullif.
        return "INSERT OR REPLACE INTO `route_list`(`id`,`name`,`abbr`,`stops`,`vType`,`encLine`,`color`,`type`,`order`,`showDirection`,`showPlatform`,`showScheduleNumber`,`showVehicleCapacity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GetRouteListResponse value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAbbr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbr());
        }
        final String _tmp;
        // DataTypeConverterInteger turns the stops list into text. The station info adapter uses
        // the same converter for its stops column.
        _tmp = DataTypeConverterInteger.ListToString(value.getStops());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getVType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVType());
        }
        if (value.getEncLine() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncLine());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindLong(9, value.getOrder());
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The route converter reads any nonzero value back as true.
        _tmp_1 = value.isShowDirection() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isShowPlatform() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // showScheduleNumber is an int, not a boolean, so the number itself is stored and later
        // read back with getInt.
        stmt.bindLong(12, value.getShowScheduleNumber());
        final int _tmp_3;
        _tmp_3 = value.isShowVehicleCapacity() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
      }
    };
    // Saved ride adapter. It binds all forty-nine my_ride columns, including the selection and
    // progress flags, from one model object.
    this.__insertionAdapterOfMyRideResponseModel = new EntityInsertionAdapter<MyRideResponseModel>(__db) {
      @Override
      public String createQuery() {
        // nullif on id lets a new ride with id 0 get a fresh key. OR REPLACE means a ride that
        // clashes with a stored key is overwritten in full, flags included.
        return "INSERT OR REPLACE INTO `my_ride`(`id`,`corridorID`,`isRoundTrip`,`scheduleNumber`,`scheduleID`,`scheduleName`,`rr_scheduleName`,`departureStationID`,`arrivalStationID`,`rr_departureStationID`,`rr_arrivalStationID`,`stationName`,`departureTime`,`arrivalTime`,`rr_departureTime`,`rr_arrivalTime`,`rr_scheduleNumber`,`weekdays`,`direction`,`rr_direction`,`directionLabel`,`track`,`cc_departureStopID`,`cc_arrivalStopID`,`rr_cc_departureStopID`,`rr_cc_arrivalStopID`,`isSelected`,`isCommuteConnector`,`cc_departure_station_name`,`cc_arrival_station_name`,`rr_cc_departure_station_name`,`rr_cc_arrival_station_name`,`cc_departure_scheduleNumber`,`cc_arrival_scheduleNumber`,`cc_departure_scheduleNumberTime`,`cc_arrival_scheduleNumberTime`,`rr_cc_departure_scheduleNumber`,`rr_cc_arrival_scheduleNumber`,`rr_cc_departure_scheduleNumberTime`,`rr_cc_arrival_scheduleNumberTime`,`cc_departure_patternStopID`,`cc_arrival_patternStopID`,`rr_cc_departure_patternStopID`,`rr_cc_arrival_patternStopID`,`rr_track`,`isTrainReached`,`isCCArrivalReached`,`isCCDeparture`,`isRoundTripStart`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRideResponseModel value) {
        // Placeholder 1 is the id, and the rest follow the column order of this query. That order
        // differs from the SET order in the updateMyRide statement.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCorridorID());
        final int _tmp;
        // isRoundTrip is the first boolean column, and each boolean here is written as 1 or 0.
        _tmp = value.isRoundTrip() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getScheduleNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScheduleNumber());
        }
        stmt.bindLong(5, value.getScheduleID());
        if (value.getScheduleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScheduleName());
        }
        if (value.getRr_scheduleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRr_scheduleName());
        }
        stmt.bindLong(8, value.getDepartureStationID());
        stmt.bindLong(9, value.getArrivalStationID());
        stmt.bindLong(10, value.getRr_departureStationID());
        stmt.bindLong(11, value.getRr_arrivalStationID());
        if (value.getStationName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStationName());
        }
        if (value.getDepartureTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDepartureTime());
        }
        if (value.getArrivalTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArrivalTime());
        }
        if (value.getRr_departureTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRr_departureTime());
        }
        if (value.getRr_arrivalTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRr_arrivalTime());
        }
        if (value.getRr_scheduleNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRr_scheduleNumber());
        }
        if (value.getWeekdays() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWeekdays());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDirection());
        }
        if (value.getRr_direction() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRr_direction());
        }
        if (value.getDirectionLabel() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDirectionLabel());
        }
        if (value.getTrack() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTrack());
        }
        // The four connector stop ids, outward then return, are ints and always bound, so 0 is
        // stored as 0.
        stmt.bindLong(23, value.getCc_departureStopID());
        stmt.bindLong(24, value.getCc_arrivalStopID());
        stmt.bindLong(25, value.getRr_cc_departureStopID());
        stmt.bindLong(26, value.getRr_cc_arrivalStopID());
        // isSelected is written from the model at insert time. Afterwards, updateSelected changes
        // it, and getMyRide, getRides and selectedRideCount read it.
        final int _tmp_1;
        _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(27, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCommuteConnector() ? 1 : 0;
        stmt.bindLong(28, _tmp_2);
        if (value.getCc_departure_station_name() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCc_departure_station_name());
        }
        if (value.getCc_arrival_station_name() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCc_arrival_station_name());
        }
        if (value.getRr_cc_departure_station_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getRr_cc_departure_station_name());
        }
        if (value.getRr_cc_arrival_station_name() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getRr_cc_arrival_station_name());
        }
        if (value.getCc_departure_scheduleNumber() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCc_departure_scheduleNumber());
        }
        if (value.getCc_arrival_scheduleNumber() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCc_arrival_scheduleNumber());
        }
        if (value.getCc_departure_scheduleNumberTime() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCc_departure_scheduleNumberTime());
        }
        if (value.getCc_arrival_scheduleNumberTime() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCc_arrival_scheduleNumberTime());
        }
        if (value.getRr_cc_departure_scheduleNumber() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getRr_cc_departure_scheduleNumber());
        }
        if (value.getRr_cc_arrival_scheduleNumber() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getRr_cc_arrival_scheduleNumber());
        }
        if (value.getRr_cc_departure_scheduleNumberTime() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRr_cc_departure_scheduleNumberTime());
        }
        if (value.getRr_cc_arrival_scheduleNumberTime() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getRr_cc_arrival_scheduleNumberTime());
        }
        // Pattern stop ids for the connector legs, outward then return, are bound as ints at
        // placeholders 41 to 44.
        stmt.bindLong(41, value.getCc_departure_patternStopID());
        stmt.bindLong(42, value.getCc_arrival_patternStopID());
        stmt.bindLong(43, value.getRr_cc_departure_patternStopID());
        stmt.bindLong(44, value.getRr_cc_arrival_patternStopID());
        // rr_track is near the end of this column list, but it is placeholder 26 in the
        // updateMyRide statement.
        if (value.getRr_track() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getRr_track());
        }
        // The last four columns are the progress flags that checkTrainReached, checkCCArrival,
        // checkCCDeparture and startRoundTrip set later. A fresh ride gets whatever values the
        // model holds.
        final int _tmp_3;
        _tmp_3 = value.isTrainReached() ? 1 : 0;
        stmt.bindLong(46, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isCCArrivalReached() ? 1 : 0;
        stmt.bindLong(47, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isCCDeparture() ? 1 : 0;
        stmt.bindLong(48, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isRoundTripStart() ? 1 : 0;
        stmt.bindLong(49, _tmp_6);
      }
    };
    // Station info adapter, filling fifteen columns of get_station_info.
    this.__insertionAdapterOfStationInfoModel = new EntityInsertionAdapter<StationInfoModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE with nullif on id, as for schedules and saved rides.
        return "INSERT OR REPLACE INTO `get_station_info`(`id`,`stationID`,`lat`,`lng`,`name`,`shortName`,`stationAddressFull`,`stationDirections`,`addressStreet1`,`addressCity`,`addressState`,`addressZip`,`stationZone`,`forecastUrl`,`stops`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationInfoModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStationID());
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortName());
        }
        if (value.getStationAddressFull() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStationAddressFull());
        }
        if (value.getStationDirections() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStationDirections());
        }
        if (value.getAddressStreet1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddressStreet1());
        }
        if (value.getAddressCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddressCity());
        }
        if (value.getAddressState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddressState());
        }
        if (value.getAddressZip() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddressZip());
        }
        // stationZone is an int and always bound.
        stmt.bindLong(13, value.getStationZone());
        if (value.getForecastUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getForecastUrl());
        }
        // stops is encoded with DataTypeConverterInteger, and the station converter reads it back
        // with stringToList from the same class.
        final String _tmp;
        _tmp = DataTypeConverterInteger.ListToString(value.getStops());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
      }
    };
    // Fare adapter with twelve columns. It has no nullif and uses OR REPLACE, so a fare with a
    // clashing key overwrites the stored one.
    this.__insertionAdapterOfFareInfoModel = new EntityInsertionAdapter<FareInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `get_fare_info`(`id`,`fareType`,`fareTypeId`,`numberZones`,`priceDiscount`,`priceEdp`,`priceFull`,`travelDay`,`travelDayId`,`isActive`,`modifiedOn`,`createdOn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FareInfoModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getFareType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFareType());
        }
        stmt.bindLong(3, value.getFareTypeId());
        stmt.bindLong(4, value.getNumberZones());
        // The three prices are primitive doubles and are always bound, so none is stored as NULL.
        stmt.bindDouble(5, value.getPriceDiscount());
        stmt.bindDouble(6, value.getPriceEdp());
        stmt.bindDouble(7, value.getPriceFull());
        if (value.getTravelDay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTravelDay());
        }
        stmt.bindLong(9, value.getTravelDayId());
        // isActive is stored as 1 or 0.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getModifiedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModifiedOn());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreatedOn());
        }
      }
    };
    // Alert adapter shared by insertAlertList and insertAlert.
    this.__insertionAdapterOfVipAlertResponseList = new EntityInsertionAdapter<VipAlertResponseList>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means inserting an alert whose id clashes with a stored key throws instead of
        // replacing. The stored alert then keeps its isWatched value.
        return "INSERT OR ABORT INTO `alerts`(`id`,`body`,`isEmergency`,`createdOn`,`stations`,`trainNumbers`,`isWatched`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VipAlertResponseList value) {
        stmt.bindLong(1, value.getId());
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        // isEmergency is stored as 1 or 0.
        final int _tmp;
        _tmp = value.isEmergency() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getCreatedOn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedOn());
        }
        final String _tmp_1;
        // Stations go through TypeConverterStation and train numbers through
        // DataTypeConverterString. Each null result is stored as SQL NULL, and the alert converter
        // applies the matching stringToList.
        _tmp_1 = TypeConverterStation.ListToString(value.getStations());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DataTypeConverterString.ListToString(value.getTrainNumbers());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final int _tmp_3;
        // isWatched is taken from the model on insert. markAsReadAlert and markAsUnReadAlert
        // change it afterwards.
        _tmp_3 = value.isWatched() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
      }
    };
    // The flag value is bound as passed and is not limited to 0 or 1. The ride converter treats
    // any nonzero value as selected, but getMyRide and selectedRideCount match only 1. For
    // example, updateSelected(2, id) makes isSelected read back true, yet getMyRide does not find
    // that ride.
    this.__preparedStmtOfUpdateSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the row with this id changes. Other rows keep their isSelected value, so several
        // rides can be flagged at once unless callers clear them. selectedRideCount reports how many are
        // flagged.
        final String _query = "UPDATE my_ride SET isSelected = ? WHERE id = ?";
        return _query;
      }
    };
    // Sets isTrainReached on one ride. checkTrainReached binds the flag value and the id at call
    // time.
    this.__preparedStmtOfCheckTrainReached = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_ride SET isTrainReached = ?   WHERE id = ?";
        return _query;
      }
    };
    // Sets isCCDeparture on one ride. checkCCDeparture binds its arguments.
    this.__preparedStmtOfCheckCCDeparture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_ride SET isCCDeparture = ?   WHERE id = ?";
        return _query;
      }
    };
    // Sets isCCArrivalReached on one ride. checkCCArrival binds its arguments.
    this.__preparedStmtOfCheckCCArrival = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_ride SET isCCArrivalReached = ?   WHERE id = ?";
        return _query;
      }
    };
    // Sets isRoundTripStart on one ride. startRoundTrip binds its arguments.
    this.__preparedStmtOfStartRoundTrip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE my_ride SET isRoundTripStart = ?   WHERE id = ?";
        return _query;
      }
    };
    // Deletes the ride with the bound id. No other table is touched.
    this.__preparedStmtOfDeleteMyRide = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  my_ride WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMyRide = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets forty-two columns and matches on id, for forty-three placeholders in all. id,
        // rr_scheduleName, isSelected and the four progress flags are not in the SET list, so they
        // keep their stored values. Placeholder numbers follow this SET order, so rr_track is 26
        // here though it is 45 in the insert.
        final String _query = "UPDATE my_ride SET  corridorID = ? ,  isRoundTrip = ? , scheduleNumber = ? , scheduleID = ? , scheduleName =? , departureStationID =? , arrivalStationID = ?, rr_departureStationID = ? ,  rr_arrivalStationID = ? ,stationName = ? , departureTime = ? , arrivalTime = ? ,rr_departureTime = ? , rr_arrivalTime = ? , rr_scheduleNumber = ? , weekdays = ?,direction = ? ,rr_direction = ?, directionLabel = ? , track = ? ,  cc_departureStopID = ? , cc_arrivalStopID = ?,rr_cc_departureStopID = ? ,rr_cc_arrivalStopID = ? ,  isCommuteConnector = ? , rr_track = ? , cc_departure_station_name = ? ,cc_arrival_station_name = ? , cc_departure_scheduleNumber =? ,cc_arrival_scheduleNumber =? , cc_departure_scheduleNumberTime = ?, cc_arrival_scheduleNumberTime =? , rr_cc_departure_scheduleNumber = ? ,rr_cc_arrival_scheduleNumber = ?, rr_cc_departure_scheduleNumberTime = ? , rr_cc_arrival_scheduleNumberTime = ?, cc_departure_patternStopID = ?, cc_arrival_patternStopID = ? , rr_cc_departure_patternStopID = ? , rr_cc_arrival_patternStopID = ? , rr_cc_departure_station_name = ? , rr_cc_arrival_station_name = ? WHERE id = ?";
        return _query;
      }
    };
    // Deletes every schedule row. The table remains, so insertAllSchedule can refill it.
    this.__preparedStmtOfDropScheduleList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedule_list";
        return _query;
      }
    };
    // Deletes every stop row. The table remains, so insertAllStops can refill it.
    this.__preparedStmtOfDropStopsTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM get_stops";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAsReadAlert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The read and unread statements hard-code the flag value and bind only the alert id.
        final String _query = "UPDATE alerts set isWatched = 1 where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAsUnReadAlert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE alerts set isWatched = 0 where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOLDAlert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every alert is removed regardless of its age or watched
        // state.
        final String _query = "DELETE FROM alerts";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row clashes on a unique key, OR ABORT throws
  // before setTransactionSuccessful. endTransaction in the finally block then rolls back the rows
  // this call already wrote. For example, with three stops where the third carries a _pid already
  // stored, none of the three is kept.
  @Override
  public void insertAllStops(final List<GetStopListResponse> stopList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGetStopListResponse.insert(stopList);
      // Marks the transaction to commit. This line is reached only when every insert in the list
      // succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not an insert threw. Without the success mark, the
      // transaction rolls back.
      __db.endTransaction();
    }
  }

  // Inserts or replaces each schedule row in one transaction, so either the whole list is written
  // or, if one insert throws, none of it is. Stored rows not in the list remain; dropScheduleList
  // is what empties the table.
  @Override
  public void insertAllSchedule(final List<GetScheduleListResponse> scheduleList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGetScheduleListResponse.insert(scheduleList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces ETAs in one transaction. ETAs not in the list stay in stops_eta, since
  // nothing here deletes old rows.
  @Override
  public void insertAlLETA(final List<GetStopEtaListResponse> etaList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGetStopEtaListResponse.insert(etaList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces routes in one transaction. routeCount afterwards counts every stored row,
  // old and new.
  @Override
  public void insertAllRoute(final List<GetRouteListResponse> routeList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGetRouteListResponse.insert(routeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one ride in its own transaction, and with id 0 the ride gets a new key.
  // countForAddedTrain can report beforehand whether a ride with the same schedule and stations is
  // already stored.
  @Override
  public void insertSelectedTrain(final MyRideResponseModel myRideResponseModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyRideResponseModel.insert(myRideResponseModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the station info list in one transaction, replacing rows that clash on a key.
  @Override
  public void insertStationInfo(final List<StationInfoModel> stationInfoModels) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationInfoModel.insert(stationInfoModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the fare list in one transaction, replacing rows that clash on a key. getFareInfo then
  // finds a fare by type id, zone count and travel day id.
  @Override
  public void insertFareInfo(final List<FareInfoModel> fareList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFareInfoModel.insert(fareList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts alerts in one transaction under OR ABORT. If one alert's id clashes with a stored one,
  // the insert throws and the whole list rolls back, including alerts that were new. For example,
  // a list of five alerts where one is already stored leaves the table as it was.
  @Override
  public void insertAlertList(final List<VipAlertResponseList> alertList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVipAlertResponseList.insert(alertList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one alert and throws on a clashing id. checkInsertedAlert can first report whether an
  // alert with that id is stored.
  @Override
  public void insertAlert(final VipAlertResponseList alert) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVipAlertResponseList.insert(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets isSelected on the ride with this id and returns the number of rows changed. The result is
  // 0 when no ride has that id.
  @Override
  public int updateSelected(final int isSelected, final int id) {
    // The shared statement is acquired before the transaction begins. It is released after the
    // transaction ends, in the finally block, so it is handed back even if binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelected.acquire();
    __db.beginTransaction();
    try {
      // Arguments are bound by position: 1 is the flag value and 2 is the id in the WHERE clause.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isSelected);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // executeUpdateDelete returns how many rows the UPDATE matched, and that count is what the
      // caller receives.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelected.release(_stmt);
    }
  }

  // Sets isTrainReached for one ride. The changed-row count is dropped, so an unknown id changes
  // nothing and raises no error.
  @Override
  public void checkTrainReached(final int isTrainReached, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCheckTrainReached.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isTrainReached);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCheckTrainReached.release(_stmt);
    }
  }

  // Sets isCCDeparture for one ride, using the same acquire, bind, run and release steps as
  // updateSelected but returning nothing.
  @Override
  public void checkCCDeparture(final int isCCDeparture, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCheckCCDeparture.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isCCDeparture);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCheckCCDeparture.release(_stmt);
    }
  }

  // Sets isCCArrivalReached for one ride and returns nothing. An unknown id changes no row.
  @Override
  public void checkCCArrival(final int isCCArrivalReached, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCheckCCArrival.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isCCArrivalReached);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCheckCCArrival.release(_stmt);
    }
  }

  // Sets isRoundTripStart for one ride. The flag is stored as the int passed in, and the ride
  // converter reads any nonzero value as true.
  @Override
  public void startRoundTrip(final int isRoundTripStart, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfStartRoundTrip.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isRoundTripStart);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfStartRoundTrip.release(_stmt);
    }
  }

  // Deletes one saved ride by id. If no ride has that id, the call does nothing and raises no
  // error.
  @Override
  public void deleteMyRide(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyRide.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMyRide.release(_stmt);
    }
  }

  // Overwrites forty-two columns of the ride with this id and returns the count of rows changed,
  // which is 0 when the id is absent. The ride's selection and progress flags and rr_scheduleName
  // stay as stored, so editing a ride through this method does not reset them.
  @Override
  public int updateMyRide(final int corridorID, final int isRoundTrip, final String scheduleNumber,
      final int scheduleID, final String scheduleName, final int departureStationID,
      final int arrivalStationID, final int rr_departureStationID, final int rr_arrivalStationID,
      final String stationName, final String departureTime, final String arrivalTime,
      final String rr_departureTime, final String rr_arrivalTime, final String rr_scheduleNumber,
      final String weekdays, final String direction, final String rr_direction,
      final String directionLabel, final String track, final int cc_departureStopID,
      final int cc_arrivalStopID, final int rr_cc_departureStopID, final int rr_cc_arrivalStopID,
      final int isCommuteConnector, final String rr_track, final String cc_departure_station_name,
      final String cc_arrival_station_name, final String cc_departure_scheduleNumber,
      final String cc_arrival_scheduleNumber, final String cc_departure_scheduleNumberTime,
      final String cc_arrival_scheduleNumberTime, final String rr_cc_departure_scheduleNumber,
      final String rr_cc_arrival_scheduleNumber, final String rr_cc_departure_scheduleNumberTime,
      final String rr_cc_arrival_scheduleNumberTime, final int cc_departure_patternStopID,
      final int cc_arrival_patternStopID, final int rr_cc_departure_patternStopID,
      final int rr_cc_arrival_patternStopID, final String rr_cc_departure_station_name,
      final String rr_cc_arrival_station_name, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMyRide.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Each _argIndex matches the placeholder position in the SET clause. That order, not the
      // parameter names, decides which column receives each value.
      _stmt.bindLong(_argIndex, corridorID);
      _argIndex = 2;
      // isRoundTrip arrives as an int and is stored as passed. The converter reads any nonzero
      // value as true.
      _stmt.bindLong(_argIndex, isRoundTrip);
      _argIndex = 3;
      // A null string is bound as SQL NULL, so passing null clears that column instead of leaving
      // it unchanged.
      if (scheduleNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, scheduleNumber);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, scheduleID);
      _argIndex = 5;
      if (scheduleName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, scheduleName);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, departureStationID);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, arrivalStationID);
      _argIndex = 8;
      _stmt.bindLong(_argIndex, rr_departureStationID);
      _argIndex = 9;
      _stmt.bindLong(_argIndex, rr_arrivalStationID);
      _argIndex = 10;
      if (stationName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, stationName);
      }
      _argIndex = 11;
      if (departureTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, departureTime);
      }
      _argIndex = 12;
      if (arrivalTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, arrivalTime);
      }
      _argIndex = 13;
      if (rr_departureTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_departureTime);
      }
      _argIndex = 14;
      if (rr_arrivalTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_arrivalTime);
      }
      _argIndex = 15;
      if (rr_scheduleNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_scheduleNumber);
      }
      _argIndex = 16;
      if (weekdays == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, weekdays);
      }
      _argIndex = 17;
      if (direction == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, direction);
      }
      _argIndex = 18;
      if (rr_direction == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_direction);
      }
      _argIndex = 19;
      if (directionLabel == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, directionLabel);
      }
      _argIndex = 20;
      if (track == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, track);
      }
      _argIndex = 21;
      // Connector stop ids are ints and always bound, so a 0 is stored as 0, not as NULL.
      _stmt.bindLong(_argIndex, cc_departureStopID);
      _argIndex = 22;
      _stmt.bindLong(_argIndex, cc_arrivalStopID);
      _argIndex = 23;
      _stmt.bindLong(_argIndex, rr_cc_departureStopID);
      _argIndex = 24;
      _stmt.bindLong(_argIndex, rr_cc_arrivalStopID);
      _argIndex = 25;
      // isCommuteConnector is an int bound as passed, with no mapping to 0 or 1.
      _stmt.bindLong(_argIndex, isCommuteConnector);
      _argIndex = 26;
      // rr_track sits at 26, right after isCommuteConnector. It follows the SET order, not the
      // column order of the insert.
      if (rr_track == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_track);
      }
      _argIndex = 27;
      if (cc_departure_station_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cc_departure_station_name);
      }
      _argIndex = 28;
      if (cc_arrival_station_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cc_arrival_station_name);
      }
      _argIndex = 29;
      if (cc_departure_scheduleNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cc_departure_scheduleNumber);
      }
      _argIndex = 30;
      if (cc_arrival_scheduleNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cc_arrival_scheduleNumber);
      }
      _argIndex = 31;
      if (cc_departure_scheduleNumberTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cc_departure_scheduleNumberTime);
      }
      _argIndex = 32;
      if (cc_arrival_scheduleNumberTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cc_arrival_scheduleNumberTime);
      }
      _argIndex = 33;
      if (rr_cc_departure_scheduleNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_cc_departure_scheduleNumber);
      }
      _argIndex = 34;
      if (rr_cc_arrival_scheduleNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_cc_arrival_scheduleNumber);
      }
      _argIndex = 35;
      if (rr_cc_departure_scheduleNumberTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_cc_departure_scheduleNumberTime);
      }
      _argIndex = 36;
      if (rr_cc_arrival_scheduleNumberTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_cc_arrival_scheduleNumberTime);
      }
      _argIndex = 37;
      // Pattern stop ids fill 37 to 40: outward departure and arrival, then return departure and
      // arrival.
      _stmt.bindLong(_argIndex, cc_departure_patternStopID);
      _argIndex = 38;
      _stmt.bindLong(_argIndex, cc_arrival_patternStopID);
      _argIndex = 39;
      _stmt.bindLong(_argIndex, rr_cc_departure_patternStopID);
      _argIndex = 40;
      _stmt.bindLong(_argIndex, rr_cc_arrival_patternStopID);
      _argIndex = 41;
      // The return connector station names come last, at 41 and 42, although the insert places
      // them with the other station names.
      if (rr_cc_departure_station_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_cc_departure_station_name);
      }
      _argIndex = 42;
      if (rr_cc_arrival_station_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rr_cc_arrival_station_name);
      }
      _argIndex = 43;
      // Placeholder 43 is the WHERE id = ? of the update, so id is matched against the my_ride
      // row key. If no row has that id, nothing changes and the method returns 0.
      _stmt.bindLong(_argIndex, id);
      // The UPDATE runs inside the transaction. The row count is taken before the commit mark and
      // returned once the transaction has ended.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMyRide.release(_stmt);
    }
  }

  // Empties schedule_list with one statement inside a transaction. Afterwards, scheduleListCount
  // returns 0 until insertAllSchedule runs again.
  @Override
  public void dropScheduleList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDropScheduleList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDropScheduleList.release(_stmt);
    }
  }

  // Empties get_stops. stopCount then returns 0 and getAlLStops returns an empty list.
  @Override
  public void dropStopsTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDropStopsTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDropStopsTable.release(_stmt);
    }
  }

  // Sets isWatched to 1 for one alert and returns the number of rows matched, where 0 means no
  // alert has this id. Marking an alert that is already read still returns 1, because SQLite
  // counts matched rows even when the value does not change.
  @Override
  public int markAsReadAlert(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsReadAlert.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsReadAlert.release(_stmt);
    }
  }

  // Sets isWatched back to 0 for one alert, so it counts again in getAlertBadgeCount. No result is
  // returned.
  @Override
  public void markAsUnReadAlert(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsUnReadAlert.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsUnReadAlert.release(_stmt);
    }
  }

  // Deletes all alerts. Afterwards, getAlertCount and getAlertBadgeCount both return 0.
  @Override
  public void deleteOLDAlert() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOLDAlert.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOLDAlert.release(_stmt);
    }
  }

  // Returns the number of stop rows. Reads take no explicit transaction; the pooled query is
  // acquired with zero bound arguments and released after the cursor is closed.
  @Override
  public int stopCount() {
    final String _sql = "SELECT COUNT(*) from get_stops";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the zero branch only guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, both in finally, so both are
      // freed even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns stops ordered by id, one row per id. GROUP BY id collapses stops that share an id, and
  // the query does not set which grouped row supplies the other columns.
  @Override
  public List<GetStopListResponse> getAlLStops() {
    final String _sql = "SELECT * FROM  get_stops GROUP BY id ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized from the cursor's row count before the loop fills it.
      final List<GetStopListResponse> _result = new ArrayList<GetStopListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetStopListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetStopsGetStopListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stop stored for one rid, ordered by id. There is no grouping here, so repeated
  // ids all appear, unlike in getAlLStops.
  @Override
  public List<GetStopListResponse> getStopFromRouteID(final int rid) {
    final String _sql = "SELECT * FROM get_stops WHERE rid= ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetStopListResponse> _result = new ArrayList<GetStopListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetStopListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetStopsGetStopListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getStopName(final int stopID) {
    // Reads the name column of get_stops for the given stop id. It
    // returns null both when no row matches and when the stored name is NULL, and only the first
    // row is used if the id repeats.
    final String _sql = "SELECT name FROM get_stops WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stopID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first stop with this id, or null when none matches. If ids repeat, the query does
  // not fix which row comes first.
  @Override
  public GetStopListResponse getStopFromID(final int id) {
    final String _sql = "SELECT *FROM get_stops WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final GetStopListResponse _result;
      if(_cursor.moveToFirst()) {
        // The full-row stop converter builds the model from the current cursor row.
        _result = __entityCursorConverter_comSolnovanAndroidModelGetStopsGetStopListResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of schedule rows, which is 0 after dropScheduleList.
  @Override
  public int scheduleListCount() {
    final String _sql = "SELECT COUNT(*) from schedule_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all schedule rows with no filter and no ORDER BY, so they come in whatever order
  // SQLite yields.
  @Override
  public List<GetScheduleListResponse> getScheduleList() {
    final String _sql = "SELECT * FROM  schedule_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetScheduleListResponse> _result = new ArrayList<GetScheduleListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetScheduleListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetSchedulesGetScheduleListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the schedule rows whose scheduleNumber equals the argument. A null argument is bound
  // as NULL, and since NULL = NULL is not true in SQL, it gives an empty list.
  @Override
  public List<GetScheduleListResponse> getCommuteConnector(final String scheduleNumber) {
    final String _sql = "SELECT * FROM schedule_list WHERE scheduleNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scheduleNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetScheduleListResponse> _result = new ArrayList<GetScheduleListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetScheduleListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetSchedulesGetScheduleListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored ETA, with each en-route list rebuilt by the converter.
  @Override
  public List<GetStopEtaListResponse> getStopEtas() {
    final String _sql = "SELECT * FROM  stops_eta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetStopEtaListResponse> _result = new ArrayList<GetStopEtaListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetStopEtaListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetStopEtasGetStopEtaListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the id column of stops_eta. A row with a NULL id adds a null element to the list.
  @Override
  public List<String> getStopEtaIDs() {
    final String _sql = "SELECT id FROM stops_eta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a list of the ETA rows with this string id. A null id matches nothing and gives an
  // empty list.
  @Override
  public List<GetStopEtaListResponse> getStopEtaFromID(final String stopID) {
    final String _sql = "SELECT * FROM stops_eta WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stopID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stopID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetStopEtaListResponse> _result = new ArrayList<GetStopEtaListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetStopEtaListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetStopEtasGetStopEtaListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns schedule rows at either station for one weekday value and one direction label, with
  // both stations' rows in a single list. For example, departure 12 and arrival 30 return every
  // row with stationID 12 or 30. Pairing the two stations' rows is not done here.
  @Override
  public List<GetScheduleListResponse> getSchedule(final int departureStationID,
      final int arrivalStationID, final String weekDay, final String direction) {
    // The direction argument is compared with directionLabel, not with the direction column.
    // Results are ordered by trainDepartureTime, and rows with equal times are then ordered by
    // patternStopID.
    final String _sql = "SELECT * FROM schedule_list WHERE (stationID = ? OR stationID = ? ) AND weekdays = ? AND directionLabel = ? ORDER BY trainDepartureTime,patternStopID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departureStationID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, arrivalStationID);
    _argIndex = 3;
    // A null weekDay or direction is bound as NULL and so matches no row.
    if (weekDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekDay);
    }
    _argIndex = 4;
    if (direction == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, direction);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetScheduleListResponse> _result = new ArrayList<GetScheduleListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetScheduleListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetSchedulesGetScheduleListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like getSchedule, with an extra filter on corridorID.
  @Override
  public List<GetScheduleListResponse> getScheduleBasedOnRouteID(final int departureStationID,
      final int arrivalStationID, final String weekDay, final String direction,
      final int corridorId) {
    final String _sql = "SELECT * FROM schedule_list WHERE (stationID = ? OR stationID = ? ) AND weekdays = ? AND directionLabel = ? AND corridorID = ? ORDER BY trainDepartureTime,patternStopID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departureStationID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, arrivalStationID);
    _argIndex = 3;
    if (weekDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekDay);
    }
    _argIndex = 4;
    if (direction == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, direction);
    }
    _argIndex = 5;
    // corridorId is the fifth placeholder, matching its place after directionLabel in the WHERE
    // clause.
    _statement.bindLong(_argIndex, corridorId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetScheduleListResponse> _result = new ArrayList<GetScheduleListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetScheduleListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetSchedulesGetScheduleListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of route rows.
  @Override
  public int routeCount() {
    final String _sql = "SELECT COUNT(*) from route_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the route with this id, or null when none matches.
  @Override
  public GetRouteListResponse getRouteFromRouteID(final int routeID) {
    final String _sql = "SELECT * FROM route_list WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final GetRouteListResponse _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolnovanAndroidModelGetRoutesGetRouteListResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This no-argument overload returns the first route row in whatever order SQLite yields, or null
  // when route_list is empty.
  @Override
  public GetRouteListResponse getRouteFromRouteID() {
    final String _sql = "SELECT * FROM route_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final GetRouteListResponse _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolnovanAndroidModelGetRoutesGetRouteListResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every route, with its stops list decoded and its flags turned back into booleans.
  @Override
  public List<GetRouteListResponse> getRouteList() {
    final String _sql = "SELECT * FROM route_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<GetRouteListResponse> _result = new ArrayList<GetRouteListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GetRouteListResponse _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetRoutesGetRouteListResponse(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of saved rides, selected or not.
  @Override
  public int myRideCount() {
    final String _sql = "SELECT COUNT(*) from my_ride";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every saved ride, with no filter or ordering.
  @Override
  public List<MyRideResponseModel> fetchAllMyRide() {
    final String _sql = "SELECT * FROM  my_ride";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<MyRideResponseModel> _result = new ArrayList<MyRideResponseModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyRideResponseModel _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelMyRideMyRideResponseModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rides whose isSelected is exactly 1. A ride flagged with another nonzero value reads as
  // selected but is not counted.
  @Override
  public int selectedRideCount() {
    final String _sql = "SELECT COUNT(*) FROM  my_ride WHERE isSelected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one ride with isSelected = 1, or null when there is none. When several rides are
  // flagged, the query has no ORDER BY, so which one comes back is not fixed.
  @Override
  public MyRideResponseModel getMyRide() {
    final String _sql = "SELECT * FROM  my_ride WHERE isSelected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final MyRideResponseModel _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolnovanAndroidModelMyRideMyRideResponseModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MyRideResponseModel> getRides(final int isSelected) {
    // The flag is compared as a stored integer, so 1 lists the selected rides and 0 the unselected
    // ones. Other values match only rows that were written with that value through updateMyRide or
    // the updateSelected statement.
    final String _sql = "SELECT * FROM  my_ride WHERE isSelected = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isSelected);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<MyRideResponseModel> _result = new ArrayList<MyRideResponseModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyRideResponseModel _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelMyRideMyRideResponseModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the ride with this id, or null when none matches.
  @Override
  public MyRideResponseModel getRideById(final int id) {
    final String _sql = "SELECT * FROM  my_ride WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final MyRideResponseModel _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolnovanAndroidModelMyRideMyRideResponseModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts saved rides with this schedule number and the same departure and arrival stations, so a
  // count above 0 means such a ride is stored. A null scheduleNumber never matches and gives 0.
  @Override
  public int countForAddedTrain(final String scheduleNumber, final int departureStationID,
      final int arrivalStationID) {
    final String _sql = "SELECT COUNT(*) from my_ride WHERE  scheduleNumber= ? AND departureStationID= ? AND arrivalStationID= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scheduleNumber);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, departureStationID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, arrivalStationID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same check extended to the return leg. All six values must match: the schedule number
  // and both stations for each direction.
  @Override
  public int countForAddedTrain(final String scheduleNumber, final int departureStationID,
      final int arrivalStationID, final String rr_scheduleNumber, final int rr_departureStationID,
      final int rr_arrivalStationID) {
    final String _sql = "SELECT COUNT(*) from my_ride WHERE  scheduleNumber= ? AND departureStationID= ? AND arrivalStationID= ? AND rr_scheduleNumber = ? AND rr_departureStationID = ? AND rr_arrivalStationID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scheduleNumber);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, departureStationID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, arrivalStationID);
    _argIndex = 4;
    if (rr_scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rr_scheduleNumber);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, rr_departureStationID);
    _argIndex = 6;
    _statement.bindLong(_argIndex, rr_arrivalStationID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same check with the connector schedule numbers added. The arrival schedule number is
  // the fourth argument and the departure one the fifth, matching the WHERE order, so swapping
  // them at a call site changes the result.
  @Override
  public int countForAddedTrain(final String scheduleNumber, final int departureStationID,
      final int arrivalStationID, final String cc_arrival_scheduleNumber,
      final String cc_departure_scheduleNumber) {
    final String _sql = "SELECT COUNT(*) from my_ride WHERE  scheduleNumber= ? AND departureStationID= ? AND arrivalStationID= ? AND cc_arrival_scheduleNumber = ? AND cc_departure_scheduleNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scheduleNumber);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, departureStationID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, arrivalStationID);
    _argIndex = 4;
    if (cc_arrival_scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cc_arrival_scheduleNumber);
    }
    _argIndex = 5;
    if (cc_departure_scheduleNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cc_departure_scheduleNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of station info rows.
  @Override
  public int stationCount() {
    final String _sql = "SELECT COUNT(*) FROM get_station_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns station info for both stations in one list, in no set order. If both ids are equal,
  // each matching row appears once.
  @Override
  public List<StationInfoModel> fetchStationInfo(final int departureStationID,
      final int arrivalStationID) {
    final String _sql = "SELECT * FROM get_station_info WHERE stationID = ? OR stationID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departureStationID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, arrivalStationID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<StationInfoModel> _result = new ArrayList<StationInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationInfoModel _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelGetStopsStationInfoModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns forecastUrl from the first station info row whose stationID equals the argument. The
  // argument is named stopID but is matched against stationID. The result is null when no row
  // matches or the stored URL is NULL.
  @Override
  public String forecastURL(final int stopID) {
    final String _sql = "SELECT forecastUrl FROM get_station_info WHERE stationID= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stopID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first station info row for this stationID, or null when none matches.
  @Override
  public StationInfoModel getStationInfo(final int stationID) {
    final String _sql = "SELECT *  from get_station_info WHERE stationID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stationID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final StationInfoModel _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolnovanAndroidModelGetStopsStationInfoModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of fare rows.
  @Override
  public int fareCount() {
    final String _sql = "SELECT COUNT(*) from get_fare_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first fare whose fareTypeId, numberZones and travelDayId equal the three
  // arguments, or null when none matches. zoneID is compared with numberZones.
  @Override
  public FareInfoModel getFareInfo(final int fareType, final int zoneID, final int travelDay) {
    final String _sql = "SELECT * FROM get_fare_info WHERE fareTypeId= ? AND numberZones = ? AND travelDayId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fareType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, zoneID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, travelDay);
    final Cursor _cursor = __db.query(_statement);
    try {
      final FareInfoModel _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolnovanAndroidModelFareFareInfoModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every alert, read and unread, with its stations and train numbers decoded.
  @Override
  public List<VipAlertResponseList> fetchAllAlerts() {
    final String _sql = "SELECT * FROM alerts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<VipAlertResponseList> _result = new ArrayList<VipAlertResponseList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VipAlertResponseList _item;
        _item = __entityCursorConverter_comSolnovanAndroidModelVipalertsVipAlertResponseList(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the total number of alerts, watched or not.
  @Override
  public int getAlertCount() {
    final String _sql = "SELECT COUNT(*) FROM  alerts ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts alerts with isWatched = 0, which are the rows markAsReadAlert has not set to 1.
  @Override
  public int getAlertBadgeCount() {
    final String _sql = "SELECT COUNT(*) FROM  alerts WHERE isWatched = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts alerts with this id, where 0 means no stored alert has it.
  @Override
  public int checkInsertedAlert(final int id) {
    final String _sql = "SELECT COUNT(*) FROM  alerts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts alerts that have this id and are unwatched. The count is nonzero only when such an
  // alert exists and its isWatched is 0.
  @Override
  public int badgeCountInternal(final int id) {
    final String _sql = "SELECT COUNT(*) FROM alerts WHERE isWatched = 0 AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a stop from the current cursor row by column name. getColumnIndex returns -1 for a
  // column that is not in the result, and that field then keeps whatever the model's constructor
  // set, so a result without a column still converts.
  private GetStopListResponse __entityCursorConverter_comSolnovanAndroidModelGetStopsGetStopListResponse(
      final Cursor cursor) {
    final GetStopListResponse _entity;
    final int _cursorIndexOfpid = cursor.getColumnIndex("_pid");
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOfrid = cursor.getColumnIndex("rid");
    final int _cursorIndexOfname = cursor.getColumnIndex("name");
    final int _cursorIndexOflat = cursor.getColumnIndex("lat");
    final int _cursorIndexOflng = cursor.getColumnIndex("lng");
    final int _cursorIndexOfextID = cursor.getColumnIndex("extID");
    final int _cursorIndexOfshortName = cursor.getColumnIndex("shortName");
    final int _cursorIndexOfmile = cursor.getColumnIndex("mile");
    _entity = new GetStopListResponse();
    if(_cursorIndexOfpid != -1) {
      _entity.set_pid(cursor.getInt(_cursorIndexOfpid));
    }
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOfrid != -1) {
      _entity.setRid(cursor.getInt(_cursorIndexOfrid));
    }
    if(_cursorIndexOfname != -1) {
      _entity.setName(cursor.getString(_cursorIndexOfname));
    }
    if(_cursorIndexOflat != -1) {
      _entity.setLat(cursor.getDouble(_cursorIndexOflat));
    }
    if(_cursorIndexOflng != -1) {
      _entity.setLng(cursor.getDouble(_cursorIndexOflng));
    }
    if(_cursorIndexOfextID != -1) {
      _entity.setExtID(cursor.getString(_cursorIndexOfextID));
    }
    if(_cursorIndexOfshortName != -1) {
      _entity.setShortName(cursor.getString(_cursorIndexOfshortName));
    }
    if(_cursorIndexOfmile != -1) {
      _entity.setMile(cursor.getString(_cursorIndexOfmile));
    }
    return _entity;
  }

  // Schedule row converter. Column indexes are looked up by name, not by position, so the order of
  // columns in the result does not matter.
  private GetScheduleListResponse __entityCursorConverter_comSolnovanAndroidModelGetSchedulesGetScheduleListResponse(
      final Cursor cursor) {
    final GetScheduleListResponse _entity;
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOfcorridorID = cursor.getColumnIndex("corridorID");
    final int _cursorIndexOfscheduleNumber = cursor.getColumnIndex("scheduleNumber");
    final int _cursorIndexOfscheduleID = cursor.getColumnIndex("scheduleID");
    final int _cursorIndexOfscheduleName = cursor.getColumnIndex("scheduleName");
    final int _cursorIndexOfstationID = cursor.getColumnIndex("stationID");
    final int _cursorIndexOfpatternStopID = cursor.getColumnIndex("patternStopID");
    final int _cursorIndexOfstationName = cursor.getColumnIndex("stationName");
    final int _cursorIndexOfstopTime = cursor.getColumnIndex("stopTime");
    final int _cursorIndexOfweekdays = cursor.getColumnIndex("weekdays");
    final int _cursorIndexOfdirection = cursor.getColumnIndex("direction");
    final int _cursorIndexOfdirectionLabel = cursor.getColumnIndex("directionLabel");
    final int _cursorIndexOftrack = cursor.getColumnIndex("track");
    final int _cursorIndexOfarrivalTime = cursor.getColumnIndex("arrivalTime");
    final int _cursorIndexOftrainDepartureTime = cursor.getColumnIndex("trainDepartureTime");
    _entity = new GetScheduleListResponse();
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOfcorridorID != -1) {
      _entity.setCorridorID(cursor.getInt(_cursorIndexOfcorridorID));
    }
    if(_cursorIndexOfscheduleNumber != -1) {
      _entity.setScheduleNumber(cursor.getString(_cursorIndexOfscheduleNumber));
    }
    if(_cursorIndexOfscheduleID != -1) {
      _entity.setScheduleID(cursor.getInt(_cursorIndexOfscheduleID));
    }
    if(_cursorIndexOfscheduleName != -1) {
      _entity.setScheduleName(cursor.getString(_cursorIndexOfscheduleName));
    }
    if(_cursorIndexOfstationID != -1) {
      _entity.setStationID(cursor.getInt(_cursorIndexOfstationID));
    }
    if(_cursorIndexOfpatternStopID != -1) {
      _entity.setPatternStopID(cursor.getInt(_cursorIndexOfpatternStopID));
    }
    if(_cursorIndexOfstationName != -1) {
      _entity.setStationName(cursor.getString(_cursorIndexOfstationName));
    }
    if(_cursorIndexOfstopTime != -1) {
      _entity.setStopTime(cursor.getString(_cursorIndexOfstopTime));
    }
    if(_cursorIndexOfweekdays != -1) {
      _entity.setWeekdays(cursor.getString(_cursorIndexOfweekdays));
    }
    if(_cursorIndexOfdirection != -1) {
      _entity.setDirection(cursor.getString(_cursorIndexOfdirection));
    }
    if(_cursorIndexOfdirectionLabel != -1) {
      _entity.setDirectionLabel(cursor.getString(_cursorIndexOfdirectionLabel));
    }
    if(_cursorIndexOftrack != -1) {
      _entity.setTrack(cursor.getString(_cursorIndexOftrack));
    }
    if(_cursorIndexOfarrivalTime != -1) {
      _entity.setArrivalTime(cursor.getString(_cursorIndexOfarrivalTime));
    }
    if(_cursorIndexOftrainDepartureTime != -1) {
      _entity.setTrainDepartureTime(cursor.getString(_cursorIndexOftrainDepartureTime));
    }
    return _entity;
  }

  // ETA converter. The id is read as a string, and enRoute is parsed back into a list by
  // DataTypeConverter.stringToList, the reverse of the adapter's ListToString.
  private GetStopEtaListResponse __entityCursorConverter_comSolnovanAndroidModelGetStopEtasGetStopEtaListResponse(
      final Cursor cursor) {
    final GetStopEtaListResponse _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfEnRoute = cursor.getColumnIndex("enRoute");
    _entity = new GetStopEtaListResponse();
    if(_cursorIndexOfId != -1) {
      _entity.setId(cursor.getString(_cursorIndexOfId));
    }
    if(_cursorIndexOfEnRoute != -1) {
      _entity.setEnRoute(DataTypeConverter.stringToList(cursor.getString(_cursorIndexOfEnRoute)));
    }
    return _entity;
  }

  // Route converter. The three boolean columns come back true for any nonzero stored value, and
  // showScheduleNumber stays an int.
  private GetRouteListResponse __entityCursorConverter_comSolnovanAndroidModelGetRoutesGetRouteListResponse(
      final Cursor cursor) {
    final GetRouteListResponse _entity;
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOfname = cursor.getColumnIndex("name");
    final int _cursorIndexOfabbr = cursor.getColumnIndex("abbr");
    final int _cursorIndexOfstops = cursor.getColumnIndex("stops");
    final int _cursorIndexOfvType = cursor.getColumnIndex("vType");
    final int _cursorIndexOfencLine = cursor.getColumnIndex("encLine");
    final int _cursorIndexOfcolor = cursor.getColumnIndex("color");
    final int _cursorIndexOftype = cursor.getColumnIndex("type");
    final int _cursorIndexOforder = cursor.getColumnIndex("order");
    final int _cursorIndexOfshowDirection = cursor.getColumnIndex("showDirection");
    final int _cursorIndexOfshowPlatform = cursor.getColumnIndex("showPlatform");
    final int _cursorIndexOfshowScheduleNumber = cursor.getColumnIndex("showScheduleNumber");
    final int _cursorIndexOfshowVehicleCapacity = cursor.getColumnIndex("showVehicleCapacity");
    _entity = new GetRouteListResponse();
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOfname != -1) {
      _entity.setName(cursor.getString(_cursorIndexOfname));
    }
    if(_cursorIndexOfabbr != -1) {
      _entity.setAbbr(cursor.getString(_cursorIndexOfabbr));
    }
    if(_cursorIndexOfstops != -1) {
      // stops is decoded by DataTypeConverterInteger.stringToList, the reverse of what the route
      // adapter stored.
      _entity.setStops(DataTypeConverterInteger.stringToList(cursor.getString(_cursorIndexOfstops)));
    }
    if(_cursorIndexOfvType != -1) {
      _entity.setVType(cursor.getString(_cursorIndexOfvType));
    }
    if(_cursorIndexOfencLine != -1) {
      _entity.setEncLine(cursor.getString(_cursorIndexOfencLine));
    }
    if(_cursorIndexOfcolor != -1) {
      _entity.setColor(cursor.getString(_cursorIndexOfcolor));
    }
    if(_cursorIndexOftype != -1) {
      _entity.setType(cursor.getString(_cursorIndexOftype));
    }
    if(_cursorIndexOforder != -1) {
      _entity.setOrder(cursor.getInt(_cursorIndexOforder));
    }
    // A stored value becomes a boolean by testing it against 0. For example, a stored 2 reads as
    // true.
    if(_cursorIndexOfshowDirection != -1) {
      final boolean _tmp;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfshowDirection);
      _tmp = _tmp_1 != 0;
      _entity.setShowDirection(_tmp);
    }
    if(_cursorIndexOfshowPlatform != -1) {
      final boolean _tmp_2;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfshowPlatform);
      _tmp_2 = _tmp_3 != 0;
      _entity.setShowPlatform(_tmp_2);
    }
    if(_cursorIndexOfshowScheduleNumber != -1) {
      _entity.setShowScheduleNumber(cursor.getInt(_cursorIndexOfshowScheduleNumber));
    }
    if(_cursorIndexOfshowVehicleCapacity != -1) {
      final boolean _tmp_4;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfshowVehicleCapacity);
      _tmp_4 = _tmp_5 != 0;
      _entity.setShowVehicleCapacity(_tmp_4);
    }
    return _entity;
  }

  // Ride converter covering all forty-nine columns. Each column is looked up by the same name used
  // in the insert's column list, so a renamed column must change in both places.
  private MyRideResponseModel __entityCursorConverter_comSolnovanAndroidModelMyRideMyRideResponseModel(
      final Cursor cursor) {
    final MyRideResponseModel _entity;
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOfcorridorID = cursor.getColumnIndex("corridorID");
    final int _cursorIndexOfisRoundTrip = cursor.getColumnIndex("isRoundTrip");
    final int _cursorIndexOfscheduleNumber = cursor.getColumnIndex("scheduleNumber");
    final int _cursorIndexOfscheduleID = cursor.getColumnIndex("scheduleID");
    final int _cursorIndexOfscheduleName = cursor.getColumnIndex("scheduleName");
    final int _cursorIndexOfrr_scheduleName = cursor.getColumnIndex("rr_scheduleName");
    final int _cursorIndexOfdepartureStationID = cursor.getColumnIndex("departureStationID");
    final int _cursorIndexOfarrivalStationID = cursor.getColumnIndex("arrivalStationID");
    final int _cursorIndexOfrr_departureStationID = cursor.getColumnIndex("rr_departureStationID");
    final int _cursorIndexOfrr_arrivalStationID = cursor.getColumnIndex("rr_arrivalStationID");
    final int _cursorIndexOfstationName = cursor.getColumnIndex("stationName");
    final int _cursorIndexOfdepartureTime = cursor.getColumnIndex("departureTime");
    final int _cursorIndexOfarrivalTime = cursor.getColumnIndex("arrivalTime");
    final int _cursorIndexOfrr_departureTime = cursor.getColumnIndex("rr_departureTime");
    final int _cursorIndexOfrr_arrivalTime = cursor.getColumnIndex("rr_arrivalTime");
    final int _cursorIndexOfrr_scheduleNumber = cursor.getColumnIndex("rr_scheduleNumber");
    final int _cursorIndexOfweekdays = cursor.getColumnIndex("weekdays");
    final int _cursorIndexOfdirection = cursor.getColumnIndex("direction");
    final int _cursorIndexOfrr_direction = cursor.getColumnIndex("rr_direction");
    final int _cursorIndexOfdirectionLabel = cursor.getColumnIndex("directionLabel");
    final int _cursorIndexOftrack = cursor.getColumnIndex("track");
    final int _cursorIndexOfcc_departureStopID = cursor.getColumnIndex("cc_departureStopID");
    final int _cursorIndexOfcc_arrivalStopID = cursor.getColumnIndex("cc_arrivalStopID");
    final int _cursorIndexOfrr_cc_departureStopID = cursor.getColumnIndex("rr_cc_departureStopID");
    final int _cursorIndexOfrr_cc_arrivalStopID = cursor.getColumnIndex("rr_cc_arrivalStopID");
    final int _cursorIndexOfisSelected = cursor.getColumnIndex("isSelected");
    final int _cursorIndexOfisCommuteConnector = cursor.getColumnIndex("isCommuteConnector");
    final int _cursorIndexOfCcDepartureStationName = cursor.getColumnIndex("cc_departure_station_name");
    final int _cursorIndexOfCcArrivalStationName = cursor.getColumnIndex("cc_arrival_station_name");
    final int _cursorIndexOfRrCcDepartureStationName = cursor.getColumnIndex("rr_cc_departure_station_name");
    final int _cursorIndexOfRrCcArrivalStationName = cursor.getColumnIndex("rr_cc_arrival_station_name");
    final int _cursorIndexOfCcDepartureScheduleNumber = cursor.getColumnIndex("cc_departure_scheduleNumber");
    final int _cursorIndexOfCcArrivalScheduleNumber = cursor.getColumnIndex("cc_arrival_scheduleNumber");
    final int _cursorIndexOfCcDepartureScheduleNumberTime = cursor.getColumnIndex("cc_departure_scheduleNumberTime");
    final int _cursorIndexOfCcArrivalScheduleNumberTime = cursor.getColumnIndex("cc_arrival_scheduleNumberTime");
    final int _cursorIndexOfRrCcDepartureScheduleNumber = cursor.getColumnIndex("rr_cc_departure_scheduleNumber");
    final int _cursorIndexOfRrCcArrivalScheduleNumber = cursor.getColumnIndex("rr_cc_arrival_scheduleNumber");
    final int _cursorIndexOfRrCcDepartureScheduleNumberTime = cursor.getColumnIndex("rr_cc_departure_scheduleNumberTime");
    final int _cursorIndexOfRrCcArrivalScheduleNumberTime = cursor.getColumnIndex("rr_cc_arrival_scheduleNumberTime");
    final int _cursorIndexOfCcDeparturePatternStopID = cursor.getColumnIndex("cc_departure_patternStopID");
    final int _cursorIndexOfCcArrivalPatternStopID = cursor.getColumnIndex("cc_arrival_patternStopID");
    final int _cursorIndexOfRrCcDeparturePatternStopID = cursor.getColumnIndex("rr_cc_departure_patternStopID");
    final int _cursorIndexOfRrCcArrivalPatternStopID = cursor.getColumnIndex("rr_cc_arrival_patternStopID");
    final int _cursorIndexOfrr_track = cursor.getColumnIndex("rr_track");
    final int _cursorIndexOfIstrainReached = cursor.getColumnIndex("isTrainReached");
    final int _cursorIndexOfIsCCArrivalReached = cursor.getColumnIndex("isCCArrivalReached");
    final int _cursorIndexOfIsCCDeparture = cursor.getColumnIndex("isCCDeparture");
    final int _cursorIndexOfIsRoundTripStart = cursor.getColumnIndex("isRoundTripStart");
    _entity = new MyRideResponseModel();
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOfcorridorID != -1) {
      _entity.setCorridorID(cursor.getInt(_cursorIndexOfcorridorID));
    }
    if(_cursorIndexOfisRoundTrip != -1) {
      final boolean _tmp;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfisRoundTrip);
      _tmp = _tmp_1 != 0;
      _entity.setRoundTrip(_tmp);
    }
    if(_cursorIndexOfscheduleNumber != -1) {
      _entity.setScheduleNumber(cursor.getString(_cursorIndexOfscheduleNumber));
    }
    if(_cursorIndexOfscheduleID != -1) {
      _entity.setScheduleID(cursor.getInt(_cursorIndexOfscheduleID));
    }
    if(_cursorIndexOfscheduleName != -1) {
      _entity.setScheduleName(cursor.getString(_cursorIndexOfscheduleName));
    }
    if(_cursorIndexOfrr_scheduleName != -1) {
      _entity.setRr_scheduleName(cursor.getString(_cursorIndexOfrr_scheduleName));
    }
    if(_cursorIndexOfdepartureStationID != -1) {
      _entity.setDepartureStationID(cursor.getInt(_cursorIndexOfdepartureStationID));
    }
    if(_cursorIndexOfarrivalStationID != -1) {
      _entity.setArrivalStationID(cursor.getInt(_cursorIndexOfarrivalStationID));
    }
    if(_cursorIndexOfrr_departureStationID != -1) {
      _entity.setRr_departureStationID(cursor.getInt(_cursorIndexOfrr_departureStationID));
    }
    if(_cursorIndexOfrr_arrivalStationID != -1) {
      _entity.setRr_arrivalStationID(cursor.getInt(_cursorIndexOfrr_arrivalStationID));
    }
    if(_cursorIndexOfstationName != -1) {
      _entity.setStationName(cursor.getString(_cursorIndexOfstationName));
    }
    if(_cursorIndexOfdepartureTime != -1) {
      _entity.setDepartureTime(cursor.getString(_cursorIndexOfdepartureTime));
    }
    if(_cursorIndexOfarrivalTime != -1) {
      _entity.setArrivalTime(cursor.getString(_cursorIndexOfarrivalTime));
    }
    if(_cursorIndexOfrr_departureTime != -1) {
      _entity.setRr_departureTime(cursor.getString(_cursorIndexOfrr_departureTime));
    }
    if(_cursorIndexOfrr_arrivalTime != -1) {
      _entity.setRr_arrivalTime(cursor.getString(_cursorIndexOfrr_arrivalTime));
    }
    if(_cursorIndexOfrr_scheduleNumber != -1) {
      _entity.setRr_scheduleNumber(cursor.getString(_cursorIndexOfrr_scheduleNumber));
    }
    if(_cursorIndexOfweekdays != -1) {
      _entity.setWeekdays(cursor.getString(_cursorIndexOfweekdays));
    }
    if(_cursorIndexOfdirection != -1) {
      _entity.setDirection(cursor.getString(_cursorIndexOfdirection));
    }
    if(_cursorIndexOfrr_direction != -1) {
      _entity.setRr_direction(cursor.getString(_cursorIndexOfrr_direction));
    }
    if(_cursorIndexOfdirectionLabel != -1) {
      _entity.setDirectionLabel(cursor.getString(_cursorIndexOfdirectionLabel));
    }
    if(_cursorIndexOftrack != -1) {
      _entity.setTrack(cursor.getString(_cursorIndexOftrack));
    }
    if(_cursorIndexOfcc_departureStopID != -1) {
      _entity.setCc_departureStopID(cursor.getInt(_cursorIndexOfcc_departureStopID));
    }
    if(_cursorIndexOfcc_arrivalStopID != -1) {
      _entity.setCc_arrivalStopID(cursor.getInt(_cursorIndexOfcc_arrivalStopID));
    }
    if(_cursorIndexOfrr_cc_departureStopID != -1) {
      _entity.setRr_cc_departureStopID(cursor.getInt(_cursorIndexOfrr_cc_departureStopID));
    }
    if(_cursorIndexOfrr_cc_arrivalStopID != -1) {
      _entity.setRr_cc_arrivalStopID(cursor.getInt(_cursorIndexOfrr_cc_arrivalStopID));
    }
    // isSelected reads as true for any nonzero value, while getMyRide and selectedRideCount match
    // only 1.
    if(_cursorIndexOfisSelected != -1) {
      final boolean _tmp_2;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfisSelected);
      _tmp_2 = _tmp_3 != 0;
      _entity.setSelected(_tmp_2);
    }
    if(_cursorIndexOfisCommuteConnector != -1) {
      final boolean _tmp_4;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfisCommuteConnector);
      _tmp_4 = _tmp_5 != 0;
      _entity.setCommuteConnector(_tmp_4);
    }
    if(_cursorIndexOfCcDepartureStationName != -1) {
      _entity.setCc_departure_station_name(cursor.getString(_cursorIndexOfCcDepartureStationName));
    }
    if(_cursorIndexOfCcArrivalStationName != -1) {
      _entity.setCc_arrival_station_name(cursor.getString(_cursorIndexOfCcArrivalStationName));
    }
    if(_cursorIndexOfRrCcDepartureStationName != -1) {
      _entity.setRr_cc_departure_station_name(cursor.getString(_cursorIndexOfRrCcDepartureStationName));
    }
    if(_cursorIndexOfRrCcArrivalStationName != -1) {
      _entity.setRr_cc_arrival_station_name(cursor.getString(_cursorIndexOfRrCcArrivalStationName));
    }
    if(_cursorIndexOfCcDepartureScheduleNumber != -1) {
      _entity.setCc_departure_scheduleNumber(cursor.getString(_cursorIndexOfCcDepartureScheduleNumber));
    }
    if(_cursorIndexOfCcArrivalScheduleNumber != -1) {
      _entity.setCc_arrival_scheduleNumber(cursor.getString(_cursorIndexOfCcArrivalScheduleNumber));
    }
    if(_cursorIndexOfCcDepartureScheduleNumberTime != -1) {
      _entity.setCc_departure_scheduleNumberTime(cursor.getString(_cursorIndexOfCcDepartureScheduleNumberTime));
    }
    if(_cursorIndexOfCcArrivalScheduleNumberTime != -1) {
      _entity.setCc_arrival_scheduleNumberTime(cursor.getString(_cursorIndexOfCcArrivalScheduleNumberTime));
    }
    if(_cursorIndexOfRrCcDepartureScheduleNumber != -1) {
      _entity.setRr_cc_departure_scheduleNumber(cursor.getString(_cursorIndexOfRrCcDepartureScheduleNumber));
    }
    if(_cursorIndexOfRrCcArrivalScheduleNumber != -1) {
      _entity.setRr_cc_arrival_scheduleNumber(cursor.getString(_cursorIndexOfRrCcArrivalScheduleNumber));
    }
    if(_cursorIndexOfRrCcDepartureScheduleNumberTime != -1) {
      _entity.setRr_cc_departure_scheduleNumberTime(cursor.getString(_cursorIndexOfRrCcDepartureScheduleNumberTime));
    }
    if(_cursorIndexOfRrCcArrivalScheduleNumberTime != -1) {
      _entity.setRr_cc_arrival_scheduleNumberTime(cursor.getString(_cursorIndexOfRrCcArrivalScheduleNumberTime));
    }
    if(_cursorIndexOfCcDeparturePatternStopID != -1) {
      _entity.setCc_departure_patternStopID(cursor.getInt(_cursorIndexOfCcDeparturePatternStopID));
    }
    if(_cursorIndexOfCcArrivalPatternStopID != -1) {
      _entity.setCc_arrival_patternStopID(cursor.getInt(_cursorIndexOfCcArrivalPatternStopID));
    }
    if(_cursorIndexOfRrCcDeparturePatternStopID != -1) {
      _entity.setRr_cc_departure_patternStopID(cursor.getInt(_cursorIndexOfRrCcDeparturePatternStopID));
    }
    if(_cursorIndexOfRrCcArrivalPatternStopID != -1) {
      _entity.setRr_cc_arrival_patternStopID(cursor.getInt(_cursorIndexOfRrCcArrivalPatternStopID));
    }
    if(_cursorIndexOfrr_track != -1) {
      _entity.setRr_track(cursor.getString(_cursorIndexOfrr_track));
    }
    // The four progress flags read back as booleans. The int passed to the matching update method
    // decides each one: 0 gives false and anything else gives true.
    if(_cursorIndexOfIstrainReached != -1) {
      final boolean _tmp_6;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIstrainReached);
      _tmp_6 = _tmp_7 != 0;
      _entity.setTrainReached(_tmp_6);
    }
    if(_cursorIndexOfIsCCArrivalReached != -1) {
      final boolean _tmp_8;
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfIsCCArrivalReached);
      _tmp_8 = _tmp_9 != 0;
      _entity.setCCArrivalReached(_tmp_8);
    }
    if(_cursorIndexOfIsCCDeparture != -1) {
      final boolean _tmp_10;
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfIsCCDeparture);
      _tmp_10 = _tmp_11 != 0;
      _entity.setCCDeparture(_tmp_10);
    }
    if(_cursorIndexOfIsRoundTripStart != -1) {
      final boolean _tmp_12;
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfIsRoundTripStart);
      _tmp_12 = _tmp_13 != 0;
      _entity.setRoundTripStart(_tmp_12);
    }
    return _entity;
  }

  // Station info converter. stops is decoded with DataTypeConverterInteger.stringToList, matching
  // the adapter.
  private StationInfoModel __entityCursorConverter_comSolnovanAndroidModelGetStopsStationInfoModel(
      final Cursor cursor) {
    final StationInfoModel _entity;
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOfstationID = cursor.getColumnIndex("stationID");
    final int _cursorIndexOflat = cursor.getColumnIndex("lat");
    final int _cursorIndexOflng = cursor.getColumnIndex("lng");
    final int _cursorIndexOfname = cursor.getColumnIndex("name");
    final int _cursorIndexOfshortName = cursor.getColumnIndex("shortName");
    final int _cursorIndexOfstationAddressFull = cursor.getColumnIndex("stationAddressFull");
    final int _cursorIndexOfstationDirections = cursor.getColumnIndex("stationDirections");
    final int _cursorIndexOfaddressStreet1 = cursor.getColumnIndex("addressStreet1");
    final int _cursorIndexOfaddressCity = cursor.getColumnIndex("addressCity");
    final int _cursorIndexOfaddressState = cursor.getColumnIndex("addressState");
    final int _cursorIndexOfaddressZip = cursor.getColumnIndex("addressZip");
    final int _cursorIndexOfstationZone = cursor.getColumnIndex("stationZone");
    final int _cursorIndexOfforecastUrl = cursor.getColumnIndex("forecastUrl");
    final int _cursorIndexOfstops = cursor.getColumnIndex("stops");
    _entity = new StationInfoModel();
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOfstationID != -1) {
      _entity.setStationID(cursor.getInt(_cursorIndexOfstationID));
    }
    if(_cursorIndexOflat != -1) {
      _entity.setLat(cursor.getDouble(_cursorIndexOflat));
    }
    if(_cursorIndexOflng != -1) {
      _entity.setLng(cursor.getDouble(_cursorIndexOflng));
    }
    if(_cursorIndexOfname != -1) {
      _entity.setName(cursor.getString(_cursorIndexOfname));
    }
    if(_cursorIndexOfshortName != -1) {
      _entity.setShortName(cursor.getString(_cursorIndexOfshortName));
    }
    if(_cursorIndexOfstationAddressFull != -1) {
      _entity.setStationAddressFull(cursor.getString(_cursorIndexOfstationAddressFull));
    }
    if(_cursorIndexOfstationDirections != -1) {
      _entity.setStationDirections(cursor.getString(_cursorIndexOfstationDirections));
    }
    if(_cursorIndexOfaddressStreet1 != -1) {
      _entity.setAddressStreet1(cursor.getString(_cursorIndexOfaddressStreet1));
    }
    if(_cursorIndexOfaddressCity != -1) {
      _entity.setAddressCity(cursor.getString(_cursorIndexOfaddressCity));
    }
    if(_cursorIndexOfaddressState != -1) {
      _entity.setAddressState(cursor.getString(_cursorIndexOfaddressState));
    }
    if(_cursorIndexOfaddressZip != -1) {
      _entity.setAddressZip(cursor.getString(_cursorIndexOfaddressZip));
    }
    if(_cursorIndexOfstationZone != -1) {
      _entity.setStationZone(cursor.getInt(_cursorIndexOfstationZone));
    }
    if(_cursorIndexOfforecastUrl != -1) {
      _entity.setForecastUrl(cursor.getString(_cursorIndexOfforecastUrl));
    }
    if(_cursorIndexOfstops != -1) {
      _entity.setStops(DataTypeConverterInteger.stringToList(cursor.getString(_cursorIndexOfstops)));
    }
    return _entity;
  }

  // Fare converter. Prices come back as doubles, and isActive is true for any nonzero value.
  private FareInfoModel __entityCursorConverter_comSolnovanAndroidModelFareFareInfoModel(
      final Cursor cursor) {
    final FareInfoModel _entity;
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOffareType = cursor.getColumnIndex("fareType");
    final int _cursorIndexOffareTypeId = cursor.getColumnIndex("fareTypeId");
    final int _cursorIndexOfnumberZones = cursor.getColumnIndex("numberZones");
    final int _cursorIndexOfpriceDiscount = cursor.getColumnIndex("priceDiscount");
    final int _cursorIndexOfpriceEdp = cursor.getColumnIndex("priceEdp");
    final int _cursorIndexOfpriceFull = cursor.getColumnIndex("priceFull");
    final int _cursorIndexOftravelDay = cursor.getColumnIndex("travelDay");
    final int _cursorIndexOftravelDayId = cursor.getColumnIndex("travelDayId");
    final int _cursorIndexOfisActive = cursor.getColumnIndex("isActive");
    final int _cursorIndexOfmodifiedOn = cursor.getColumnIndex("modifiedOn");
    final int _cursorIndexOfcreatedOn = cursor.getColumnIndex("createdOn");
    _entity = new FareInfoModel();
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOffareType != -1) {
      _entity.setFareType(cursor.getString(_cursorIndexOffareType));
    }
    if(_cursorIndexOffareTypeId != -1) {
      _entity.setFareTypeId(cursor.getInt(_cursorIndexOffareTypeId));
    }
    if(_cursorIndexOfnumberZones != -1) {
      _entity.setNumberZones(cursor.getInt(_cursorIndexOfnumberZones));
    }
    if(_cursorIndexOfpriceDiscount != -1) {
      _entity.setPriceDiscount(cursor.getDouble(_cursorIndexOfpriceDiscount));
    }
    if(_cursorIndexOfpriceEdp != -1) {
      _entity.setPriceEdp(cursor.getDouble(_cursorIndexOfpriceEdp));
    }
    if(_cursorIndexOfpriceFull != -1) {
      _entity.setPriceFull(cursor.getDouble(_cursorIndexOfpriceFull));
    }
    if(_cursorIndexOftravelDay != -1) {
      _entity.setTravelDay(cursor.getString(_cursorIndexOftravelDay));
    }
    if(_cursorIndexOftravelDayId != -1) {
      _entity.setTravelDayId(cursor.getInt(_cursorIndexOftravelDayId));
    }
    if(_cursorIndexOfisActive != -1) {
      final boolean _tmp;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfisActive);
      _tmp = _tmp_1 != 0;
      _entity.setActive(_tmp);
    }
    if(_cursorIndexOfmodifiedOn != -1) {
      _entity.setModifiedOn(cursor.getString(_cursorIndexOfmodifiedOn));
    }
    if(_cursorIndexOfcreatedOn != -1) {
      _entity.setCreatedOn(cursor.getString(_cursorIndexOfcreatedOn));
    }
    return _entity;
  }

  // Alert converter. Stations and train numbers are parsed back with the same converter classes
  // the adapter used to store them.
  private VipAlertResponseList __entityCursorConverter_comSolnovanAndroidModelVipalertsVipAlertResponseList(
      final Cursor cursor) {
    final VipAlertResponseList _entity;
    final int _cursorIndexOfid = cursor.getColumnIndex("id");
    final int _cursorIndexOfbody = cursor.getColumnIndex("body");
    final int _cursorIndexOfisEmergency = cursor.getColumnIndex("isEmergency");
    final int _cursorIndexOfcreatedOn = cursor.getColumnIndex("createdOn");
    final int _cursorIndexOfstations = cursor.getColumnIndex("stations");
    final int _cursorIndexOftrainNumbers = cursor.getColumnIndex("trainNumbers");
    final int _cursorIndexOfisWatched = cursor.getColumnIndex("isWatched");
    _entity = new VipAlertResponseList();
    if(_cursorIndexOfid != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfid));
    }
    if(_cursorIndexOfbody != -1) {
      _entity.setBody(cursor.getString(_cursorIndexOfbody));
    }
    if(_cursorIndexOfisEmergency != -1) {
      final boolean _tmp;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfisEmergency);
      _tmp = _tmp_1 != 0;
      _entity.setEmergency(_tmp);
    }
    if(_cursorIndexOfcreatedOn != -1) {
      _entity.setCreatedOn(cursor.getString(_cursorIndexOfcreatedOn));
    }
    if(_cursorIndexOfstations != -1) {
      _entity.setStations(TypeConverterStation.stringToList(cursor.getString(_cursorIndexOfstations)));
    }
    if(_cursorIndexOftrainNumbers != -1) {
      _entity.setTrainNumbers(DataTypeConverterString.stringToList(cursor.getString(_cursorIndexOftrainNumbers)));
    }
    // isWatched is read as a boolean: the 1 written by markAsReadAlert gives true and the 0
    // written by markAsUnReadAlert gives false.
    if(_cursorIndexOfisWatched != -1) {
      final boolean _tmp_2;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfisWatched);
      _tmp_2 = _tmp_3 != 0;
      _entity.setWatched(_tmp_2);
    }
    return _entity;
  }
}
