/*
 * Defines the SQLite schema of eight tables and the database object that opens, creates, checks
 * and clears it, built on Room. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper. Through that delegate, a new file gets its tables from createAllTables,
 * and an existing file's layout is compared column by column in validateMigration after upgrades.
 * The same eight table names appear, in the same order, in the create, drop, invalidation-tracker
 * and clear-all code, so adding or renaming a table means changing every one of those lists
 * together. The single DAO is created lazily, once, and shared through dataItemDao.
 */
package com.solnovan.android.dbhelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for the DBHelper base type. It supplies the open helper, the invalidation
 * tracker, a bulk wipe of all rows and the DAO accessor, so Room can build and manage this
 * database from a DatabaseConfiguration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBHelper_Impl extends DBHelper {
  // Cached DAO instance, null until the first dataItemDao call. It is volatile so the unlocked
  // read in dataItemDao sees a fully built object that another thread published inside the
  // synchronized block.
  private volatile DataItemDao _dataItemDao;

  // Builds the helper that owns the on-disk database. It wires the schema delegate into a
  // RoomOpenHelper callback, puts that callback and the configured file name into a helper
  // configuration, and lets the configured factory build the concrete helper. The file itself is
  // not opened here; creation, migration and validation happen when the helper is first asked for
  // a database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 3. The first string after the delegate must equal
    // the value that createAllTables writes into room_master_table, because RoomOpenHelper
    // compares the stored value with these strings when the file is opened and rejects a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only when the database file is first created. Every statement uses IF NOT EXISTS, so
      // re-running it over partly built tables does not fail on the tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // get_stops keys rows on an auto-incremented _pid, so the separate id column is not
        // required to be unique and repeated ids are stored as separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `get_stops` (`_pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `extID` TEXT, `shortName` TEXT, `mile` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `corridorID` INTEGER NOT NULL, `scheduleNumber` TEXT, `scheduleID` INTEGER NOT NULL, `scheduleName` TEXT, `stationID` INTEGER NOT NULL, `patternStopID` INTEGER NOT NULL, `stationName` TEXT, `stopTime` TEXT, `weekdays` TEXT, `direction` TEXT, `directionLabel` TEXT, `track` TEXT, `arrivalTime` TEXT, `trainDepartureTime` TEXT)");
        // stops_eta is the only table keyed by a TEXT column. Without AUTOINCREMENT, every
        // inserted row must carry its own non-null id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stops_eta` (`id` TEXT NOT NULL, `enRoute` TEXT, PRIMARY KEY(`id`))");
        // The `order` column must stay back-quoted in this statement and in every query that names
        // it, because ORDER is an SQL keyword. Here, as in get_fare_info and alerts, the INTEGER
        // primary key has no AUTOINCREMENT, so ids come from the inserted data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_list` (`id` INTEGER NOT NULL, `name` TEXT, `abbr` TEXT, `stops` TEXT, `vType` TEXT, `encLine` TEXT, `color` TEXT, `type` TEXT, `order` INTEGER NOT NULL, `showDirection` INTEGER NOT NULL, `showPlatform` INTEGER NOT NULL, `showScheduleNumber` INTEGER NOT NULL, `showVehicleCapacity` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // my_ride is one wide row per saved ride: 49 columns, including the rr_ and cc_ column
        // groups. Every INTEGER column except the key is NOT NULL, so inserts must supply a value
        // for each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_ride` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `corridorID` INTEGER NOT NULL, `isRoundTrip` INTEGER NOT NULL, `scheduleNumber` TEXT, `scheduleID` INTEGER NOT NULL, `scheduleName` TEXT, `rr_scheduleName` TEXT, `departureStationID` INTEGER NOT NULL, `arrivalStationID` INTEGER NOT NULL, `rr_departureStationID` INTEGER NOT NULL, `rr_arrivalStationID` INTEGER NOT NULL, `stationName` TEXT, `departureTime` TEXT, `arrivalTime` TEXT, `rr_departureTime` TEXT, `rr_arrivalTime` TEXT, `rr_scheduleNumber` TEXT, `weekdays` TEXT, `direction` TEXT, `rr_direction` TEXT, `directionLabel` TEXT, `track` TEXT, `cc_departureStopID` INTEGER NOT NULL, `cc_arrivalStopID` INTEGER NOT NULL, `rr_cc_departureStopID` INTEGER NOT NULL, `rr_cc_arrivalStopID` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isCommuteConnector` INTEGER NOT NULL, `cc_departure_station_name` TEXT, `cc_arrival_station_name` TEXT, `rr_cc_departure_station_name` TEXT, `rr_cc_arrival_station_name` TEXT, `cc_departure_scheduleNumber` TEXT, `cc_arrival_scheduleNumber` TEXT, `cc_departure_scheduleNumberTime` TEXT, `cc_arrival_scheduleNumberTime` TEXT, `rr_cc_departure_scheduleNumber` TEXT, `rr_cc_arrival_scheduleNumber` TEXT, `rr_cc_departure_scheduleNumberTime` TEXT, `rr_cc_arrival_scheduleNumberTime` TEXT, `cc_departure_patternStopID` INTEGER NOT NULL, `cc_arrival_patternStopID` INTEGER NOT NULL, `rr_cc_departure_patternStopID` INTEGER NOT NULL, `rr_cc_arrival_patternStopID` INTEGER NOT NULL, `rr_track` TEXT, `isTrainReached` INTEGER NOT NULL, `isCCArrivalReached` INTEGER NOT NULL, `isCCDeparture` INTEGER NOT NULL, `isRoundTripStart` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `get_station_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationID` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `name` TEXT, `shortName` TEXT, `stationAddressFull` TEXT, `stationDirections` TEXT, `addressStreet1` TEXT, `addressCity` TEXT, `addressState` TEXT, `addressZip` TEXT, `stationZone` INTEGER NOT NULL, `forecastUrl` TEXT, `stops` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `get_fare_info` (`id` INTEGER NOT NULL, `fareType` TEXT, `fareTypeId` INTEGER NOT NULL, `numberZones` INTEGER NOT NULL, `priceDiscount` REAL NOT NULL, `priceEdp` REAL NOT NULL, `priceFull` REAL NOT NULL, `travelDay` TEXT, `travelDayId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `modifiedOn` TEXT, `createdOn` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alerts` (`id` INTEGER NOT NULL, `body` TEXT, `isEmergency` INTEGER NOT NULL, `createdOn` TEXT, `stations` TEXT, `trainNumbers` TEXT, `isWatched` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity string that RoomOpenHelper reads back on later
        // opens to confirm the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id of 42 combined with INSERT OR REPLACE keeps room_master_table at one row,
        // however many times this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e2a6df7e81a4a816a781ba4d6d2d9208\")");
      }

      // Drops the eight data tables, in the same order they are created, when the database is
      // rebuilt from scratch instead of migrated. room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `get_stops`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_list`");
        _db.execSQL("DROP TABLE IF EXISTS `stops_eta`");
        _db.execSQL("DROP TABLE IF EXISTS `route_list`");
        _db.execSQL("DROP TABLE IF EXISTS `my_ride`");
        _db.execSQL("DROP TABLE IF EXISTS `get_station_info`");
        _db.execSQL("DROP TABLE IF EXISTS `get_fare_info`");
        _db.execSQL("DROP TABLE IF EXISTS `alerts`");
      }

      // Called once, after the tables have been created on a new file. It passes the database to
      // each registered callback in list order. When no callbacks were configured, mCallbacks is
      // null and nothing runs.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the invalidation tracker is initialised and before
        // user callbacks run, so that any code in those steps using the base class's database
        // reference finds it set.
        mDatabase = _db;
        // Sets up the tracker's change-tracking state on this connection, which lets observers
        // registered through createInvalidationTracker hear about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations to prove the upgraded file matches the expected layout exactly. It
      // checks one table at a time, in creation order, and throws IllegalStateException at the
      // first mismatch, with the expected and found layouts in the message. For each table it
      // builds an expected TableInfo from a column map plus empty foreign-key and index sets,
      // reads the real layout with TableInfo.read, and compares the two with equals.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity is the table's column count: 9 here. The Column arguments are
        // name, declared type, not-null flag and primary-key position, where 0 means the column is
        // not part of the key. _pid gets position 1 as the only key column. The nullable TEXT
        // columns are passed false to match the create statement.
        final HashMap<String, TableInfo.Column> _columnsGetStops = new HashMap<String, TableInfo.Column>(9);
        _columnsGetStops.put("_pid", new TableInfo.Column("_pid", "INTEGER", true, 1));
        _columnsGetStops.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsGetStops.put("rid", new TableInfo.Column("rid", "INTEGER", true, 0));
        _columnsGetStops.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGetStops.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsGetStops.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsGetStops.put("extID", new TableInfo.Column("extID", "TEXT", false, 0));
        _columnsGetStops.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0));
        _columnsGetStops.put("mile", new TableInfo.Column("mile", "TEXT", false, 0));
        // Both sets are empty because the create statement declares no foreign keys or indices. A
        // migration that adds an index to this table would therefore fail validation unless these
        // sets are updated as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGetStops = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGetStops = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGetStops = new TableInfo("get_stops", _columnsGetStops, _foreignKeysGetStops, _indicesGetStops);
        // Reads the current column, foreign-key and index layout of get_stops from the open
        // database. A table missing after migration reads back with no columns, so the comparison
        // below fails and reports it.
        final TableInfo _existingGetStops = TableInfo.read(_db, "get_stops");
        // equals compares the table name, columns, foreign keys and indices. For example, if a
        // migration left lat as a nullable REAL, the not-null flags would differ and the open
        // would abort here.
        if (!_infoGetStops.equals(_existingGetStops)) {
          throw new IllegalStateException("Migration didn't properly handle get_stops(com.solnovan.android.model.getStops.GetStopListResponse).\n"
                  + " Expected:\n" + _infoGetStops + "\n"
                  + " Found:\n" + _existingGetStops);
        }
        // schedule_list: 15 columns, keyed on an auto-incremented id.
        final HashMap<String, TableInfo.Column> _columnsScheduleList = new HashMap<String, TableInfo.Column>(15);
        _columnsScheduleList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsScheduleList.put("corridorID", new TableInfo.Column("corridorID", "INTEGER", true, 0));
        _columnsScheduleList.put("scheduleNumber", new TableInfo.Column("scheduleNumber", "TEXT", false, 0));
        _columnsScheduleList.put("scheduleID", new TableInfo.Column("scheduleID", "INTEGER", true, 0));
        _columnsScheduleList.put("scheduleName", new TableInfo.Column("scheduleName", "TEXT", false, 0));
        _columnsScheduleList.put("stationID", new TableInfo.Column("stationID", "INTEGER", true, 0));
        _columnsScheduleList.put("patternStopID", new TableInfo.Column("patternStopID", "INTEGER", true, 0));
        _columnsScheduleList.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0));
        _columnsScheduleList.put("stopTime", new TableInfo.Column("stopTime", "TEXT", false, 0));
        _columnsScheduleList.put("weekdays", new TableInfo.Column("weekdays", "TEXT", false, 0));
        _columnsScheduleList.put("direction", new TableInfo.Column("direction", "TEXT", false, 0));
        _columnsScheduleList.put("directionLabel", new TableInfo.Column("directionLabel", "TEXT", false, 0));
        _columnsScheduleList.put("track", new TableInfo.Column("track", "TEXT", false, 0));
        _columnsScheduleList.put("arrivalTime", new TableInfo.Column("arrivalTime", "TEXT", false, 0));
        _columnsScheduleList.put("trainDepartureTime", new TableInfo.Column("trainDepartureTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleList = new TableInfo("schedule_list", _columnsScheduleList, _foreignKeysScheduleList, _indicesScheduleList);
        final TableInfo _existingScheduleList = TableInfo.read(_db, "schedule_list");
        if (!_infoScheduleList.equals(_existingScheduleList)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_list(com.solnovan.android.model.getSchedules.GetScheduleListResponse).\n"
                  + " Expected:\n" + _infoScheduleList + "\n"
                  + " Found:\n" + _existingScheduleList);
        }
        // stops_eta has just two columns, with the TEXT id at key position 1. A migration that
        // gave id an INTEGER type would make the declared types differ and fail this check.
        final HashMap<String, TableInfo.Column> _columnsStopsEta = new HashMap<String, TableInfo.Column>(2);
        _columnsStopsEta.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsStopsEta.put("enRoute", new TableInfo.Column("enRoute", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopsEta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStopsEta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopsEta = new TableInfo("stops_eta", _columnsStopsEta, _foreignKeysStopsEta, _indicesStopsEta);
        final TableInfo _existingStopsEta = TableInfo.read(_db, "stops_eta");
        if (!_infoStopsEta.equals(_existingStopsEta)) {
          throw new IllegalStateException("Migration didn't properly handle stops_eta(com.solnovan.android.model.getStopEtas.GetStopEtaListResponse).\n"
                  + " Expected:\n" + _infoStopsEta + "\n"
                  + " Found:\n" + _existingStopsEta);
        }
        // route_list: 13 columns. The map key for `order` is the bare name because TableInfo.read
        // reports column names without quotes. The four show flags are NOT NULL INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsRouteList = new HashMap<String, TableInfo.Column>(13);
        _columnsRouteList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRouteList.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRouteList.put("abbr", new TableInfo.Column("abbr", "TEXT", false, 0));
        _columnsRouteList.put("stops", new TableInfo.Column("stops", "TEXT", false, 0));
        _columnsRouteList.put("vType", new TableInfo.Column("vType", "TEXT", false, 0));
        _columnsRouteList.put("encLine", new TableInfo.Column("encLine", "TEXT", false, 0));
        _columnsRouteList.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsRouteList.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        // The expected entry for `order` keeps the bare name so it matches the name TableInfo.read
        // reads back from the database.
        _columnsRouteList.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsRouteList.put("showDirection", new TableInfo.Column("showDirection", "INTEGER", true, 0));
        _columnsRouteList.put("showPlatform", new TableInfo.Column("showPlatform", "INTEGER", true, 0));
        _columnsRouteList.put("showScheduleNumber", new TableInfo.Column("showScheduleNumber", "INTEGER", true, 0));
        _columnsRouteList.put("showVehicleCapacity", new TableInfo.Column("showVehicleCapacity", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteList = new TableInfo("route_list", _columnsRouteList, _foreignKeysRouteList, _indicesRouteList);
        final TableInfo _existingRouteList = TableInfo.read(_db, "route_list");
        if (!_infoRouteList.equals(_existingRouteList)) {
          throw new IllegalStateException("Migration didn't properly handle route_list(com.solnovan.android.model.getRoutes.GetRouteListResponse).\n"
                  + " Expected:\n" + _infoRouteList + "\n"
                  + " Found:\n" + _existingRouteList);
        }
        // my_ride has 49 columns, so the map is sized 49. Every name here must match the create
        // statement character for character, including the mixed naming styles such as
        // cc_departure_station_name next to cc_departureStopID.
        final HashMap<String, TableInfo.Column> _columnsMyRide = new HashMap<String, TableInfo.Column>(49);
        _columnsMyRide.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMyRide.put("corridorID", new TableInfo.Column("corridorID", "INTEGER", true, 0));
        _columnsMyRide.put("isRoundTrip", new TableInfo.Column("isRoundTrip", "INTEGER", true, 0));
        _columnsMyRide.put("scheduleNumber", new TableInfo.Column("scheduleNumber", "TEXT", false, 0));
        _columnsMyRide.put("scheduleID", new TableInfo.Column("scheduleID", "INTEGER", true, 0));
        _columnsMyRide.put("scheduleName", new TableInfo.Column("scheduleName", "TEXT", false, 0));
        _columnsMyRide.put("rr_scheduleName", new TableInfo.Column("rr_scheduleName", "TEXT", false, 0));
        _columnsMyRide.put("departureStationID", new TableInfo.Column("departureStationID", "INTEGER", true, 0));
        _columnsMyRide.put("arrivalStationID", new TableInfo.Column("arrivalStationID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_departureStationID", new TableInfo.Column("rr_departureStationID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_arrivalStationID", new TableInfo.Column("rr_arrivalStationID", "INTEGER", true, 0));
        _columnsMyRide.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0));
        _columnsMyRide.put("departureTime", new TableInfo.Column("departureTime", "TEXT", false, 0));
        _columnsMyRide.put("arrivalTime", new TableInfo.Column("arrivalTime", "TEXT", false, 0));
        _columnsMyRide.put("rr_departureTime", new TableInfo.Column("rr_departureTime", "TEXT", false, 0));
        _columnsMyRide.put("rr_arrivalTime", new TableInfo.Column("rr_arrivalTime", "TEXT", false, 0));
        _columnsMyRide.put("rr_scheduleNumber", new TableInfo.Column("rr_scheduleNumber", "TEXT", false, 0));
        _columnsMyRide.put("weekdays", new TableInfo.Column("weekdays", "TEXT", false, 0));
        _columnsMyRide.put("direction", new TableInfo.Column("direction", "TEXT", false, 0));
        _columnsMyRide.put("rr_direction", new TableInfo.Column("rr_direction", "TEXT", false, 0));
        _columnsMyRide.put("directionLabel", new TableInfo.Column("directionLabel", "TEXT", false, 0));
        _columnsMyRide.put("track", new TableInfo.Column("track", "TEXT", false, 0));
        _columnsMyRide.put("cc_departureStopID", new TableInfo.Column("cc_departureStopID", "INTEGER", true, 0));
        _columnsMyRide.put("cc_arrivalStopID", new TableInfo.Column("cc_arrivalStopID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_cc_departureStopID", new TableInfo.Column("rr_cc_departureStopID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_cc_arrivalStopID", new TableInfo.Column("rr_cc_arrivalStopID", "INTEGER", true, 0));
        _columnsMyRide.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsMyRide.put("isCommuteConnector", new TableInfo.Column("isCommuteConnector", "INTEGER", true, 0));
        _columnsMyRide.put("cc_departure_station_name", new TableInfo.Column("cc_departure_station_name", "TEXT", false, 0));
        _columnsMyRide.put("cc_arrival_station_name", new TableInfo.Column("cc_arrival_station_name", "TEXT", false, 0));
        _columnsMyRide.put("rr_cc_departure_station_name", new TableInfo.Column("rr_cc_departure_station_name", "TEXT", false, 0));
        _columnsMyRide.put("rr_cc_arrival_station_name", new TableInfo.Column("rr_cc_arrival_station_name", "TEXT", false, 0));
        _columnsMyRide.put("cc_departure_scheduleNumber", new TableInfo.Column("cc_departure_scheduleNumber", "TEXT", false, 0));
        _columnsMyRide.put("cc_arrival_scheduleNumber", new TableInfo.Column("cc_arrival_scheduleNumber", "TEXT", false, 0));
        _columnsMyRide.put("cc_departure_scheduleNumberTime", new TableInfo.Column("cc_departure_scheduleNumberTime", "TEXT", false, 0));
        _columnsMyRide.put("cc_arrival_scheduleNumberTime", new TableInfo.Column("cc_arrival_scheduleNumberTime", "TEXT", false, 0));
        _columnsMyRide.put("rr_cc_departure_scheduleNumber", new TableInfo.Column("rr_cc_departure_scheduleNumber", "TEXT", false, 0));
        _columnsMyRide.put("rr_cc_arrival_scheduleNumber", new TableInfo.Column("rr_cc_arrival_scheduleNumber", "TEXT", false, 0));
        _columnsMyRide.put("rr_cc_departure_scheduleNumberTime", new TableInfo.Column("rr_cc_departure_scheduleNumberTime", "TEXT", false, 0));
        _columnsMyRide.put("rr_cc_arrival_scheduleNumberTime", new TableInfo.Column("rr_cc_arrival_scheduleNumberTime", "TEXT", false, 0));
        _columnsMyRide.put("cc_departure_patternStopID", new TableInfo.Column("cc_departure_patternStopID", "INTEGER", true, 0));
        _columnsMyRide.put("cc_arrival_patternStopID", new TableInfo.Column("cc_arrival_patternStopID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_cc_departure_patternStopID", new TableInfo.Column("rr_cc_departure_patternStopID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_cc_arrival_patternStopID", new TableInfo.Column("rr_cc_arrival_patternStopID", "INTEGER", true, 0));
        _columnsMyRide.put("rr_track", new TableInfo.Column("rr_track", "TEXT", false, 0));
        _columnsMyRide.put("isTrainReached", new TableInfo.Column("isTrainReached", "INTEGER", true, 0));
        _columnsMyRide.put("isCCArrivalReached", new TableInfo.Column("isCCArrivalReached", "INTEGER", true, 0));
        _columnsMyRide.put("isCCDeparture", new TableInfo.Column("isCCDeparture", "INTEGER", true, 0));
        _columnsMyRide.put("isRoundTripStart", new TableInfo.Column("isRoundTripStart", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyRide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyRide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyRide = new TableInfo("my_ride", _columnsMyRide, _foreignKeysMyRide, _indicesMyRide);
        final TableInfo _existingMyRide = TableInfo.read(_db, "my_ride");
        if (!_infoMyRide.equals(_existingMyRide)) {
          throw new IllegalStateException("Migration didn't properly handle my_ride(com.solnovan.android.model.my_ride.MyRideResponseModel).\n"
                  + " Expected:\n" + _infoMyRide + "\n"
                  + " Found:\n" + _existingMyRide);
        }
        // get_station_info: 15 columns. stationZone and the two coordinates are the only NOT NULL
        // columns besides the key.
        final HashMap<String, TableInfo.Column> _columnsGetStationInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsGetStationInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGetStationInfo.put("stationID", new TableInfo.Column("stationID", "INTEGER", true, 0));
        _columnsGetStationInfo.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsGetStationInfo.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsGetStationInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGetStationInfo.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0));
        _columnsGetStationInfo.put("stationAddressFull", new TableInfo.Column("stationAddressFull", "TEXT", false, 0));
        _columnsGetStationInfo.put("stationDirections", new TableInfo.Column("stationDirections", "TEXT", false, 0));
        _columnsGetStationInfo.put("addressStreet1", new TableInfo.Column("addressStreet1", "TEXT", false, 0));
        _columnsGetStationInfo.put("addressCity", new TableInfo.Column("addressCity", "TEXT", false, 0));
        _columnsGetStationInfo.put("addressState", new TableInfo.Column("addressState", "TEXT", false, 0));
        _columnsGetStationInfo.put("addressZip", new TableInfo.Column("addressZip", "TEXT", false, 0));
        _columnsGetStationInfo.put("stationZone", new TableInfo.Column("stationZone", "INTEGER", true, 0));
        _columnsGetStationInfo.put("forecastUrl", new TableInfo.Column("forecastUrl", "TEXT", false, 0));
        _columnsGetStationInfo.put("stops", new TableInfo.Column("stops", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGetStationInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGetStationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGetStationInfo = new TableInfo("get_station_info", _columnsGetStationInfo, _foreignKeysGetStationInfo, _indicesGetStationInfo);
        final TableInfo _existingGetStationInfo = TableInfo.read(_db, "get_station_info");
        if (!_infoGetStationInfo.equals(_existingGetStationInfo)) {
          throw new IllegalStateException("Migration didn't properly handle get_station_info(com.solnovan.android.model.getStops.StationInfoModel).\n"
                  + " Expected:\n" + _infoGetStationInfo + "\n"
                  + " Found:\n" + _existingGetStationInfo);
        }
        // get_fare_info: 12 columns. The three prices are NOT NULL REAL columns, and id is a plain
        // INTEGER key without auto-increment.
        final HashMap<String, TableInfo.Column> _columnsGetFareInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsGetFareInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGetFareInfo.put("fareType", new TableInfo.Column("fareType", "TEXT", false, 0));
        _columnsGetFareInfo.put("fareTypeId", new TableInfo.Column("fareTypeId", "INTEGER", true, 0));
        _columnsGetFareInfo.put("numberZones", new TableInfo.Column("numberZones", "INTEGER", true, 0));
        _columnsGetFareInfo.put("priceDiscount", new TableInfo.Column("priceDiscount", "REAL", true, 0));
        _columnsGetFareInfo.put("priceEdp", new TableInfo.Column("priceEdp", "REAL", true, 0));
        _columnsGetFareInfo.put("priceFull", new TableInfo.Column("priceFull", "REAL", true, 0));
        _columnsGetFareInfo.put("travelDay", new TableInfo.Column("travelDay", "TEXT", false, 0));
        _columnsGetFareInfo.put("travelDayId", new TableInfo.Column("travelDayId", "INTEGER", true, 0));
        _columnsGetFareInfo.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsGetFareInfo.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", false, 0));
        _columnsGetFareInfo.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGetFareInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGetFareInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGetFareInfo = new TableInfo("get_fare_info", _columnsGetFareInfo, _foreignKeysGetFareInfo, _indicesGetFareInfo);
        final TableInfo _existingGetFareInfo = TableInfo.read(_db, "get_fare_info");
        if (!_infoGetFareInfo.equals(_existingGetFareInfo)) {
          throw new IllegalStateException("Migration didn't properly handle get_fare_info(com.solnovan.android.model.fare.FareInfoModel).\n"
                  + " Expected:\n" + _infoGetFareInfo + "\n"
                  + " Found:\n" + _existingGetFareInfo);
        }
        // alerts is the last table checked. Once it passes, validation returns normally and the
        // open goes on to onOpen.
        final HashMap<String, TableInfo.Column> _columnsAlerts = new HashMap<String, TableInfo.Column>(7);
        _columnsAlerts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAlerts.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsAlerts.put("isEmergency", new TableInfo.Column("isEmergency", "INTEGER", true, 0));
        _columnsAlerts.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0));
        _columnsAlerts.put("stations", new TableInfo.Column("stations", "TEXT", false, 0));
        _columnsAlerts.put("trainNumbers", new TableInfo.Column("trainNumbers", "TEXT", false, 0));
        _columnsAlerts.put("isWatched", new TableInfo.Column("isWatched", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlerts = new TableInfo("alerts", _columnsAlerts, _foreignKeysAlerts, _indicesAlerts);
        final TableInfo _existingAlerts = TableInfo.read(_db, "alerts");
        if (!_infoAlerts.equals(_existingAlerts)) {
          throw new IllegalStateException("Migration didn't properly handle alerts(com.solnovan.android.model.vipalerts.VipAlertResponseList).\n"
                  + " Expected:\n" + _infoAlerts + "\n"
                  + " Found:\n" + _existingAlerts);
        }
      }
    }, "e2a6df7e81a4a816a781ba4d6d2d9208", "70400e62801305b8364d022674d00b4a");
    // The helper configuration takes its context and file name from the Room configuration, and
    // the RoomOpenHelper callback built above as its open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from whatever factory the Room configuration holds, so the
    // file-opening behaviour is decided by that factory and not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly these eight table names. A table added to the schema but not
  // listed here would never notify observers of changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "get_stops","schedule_list","stops_eta","route_list","my_ride","get_station_info","get_fare_info","alerts");
  }

  // Deletes every row from all eight tables in one transaction while keeping the tables
  // themselves, then tries to shrink the file. It throws if called on the main thread, as
  // assertNotMainThread enforces.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable database is fetched before the transaction starts, so the finally block below
    // can still use it for the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database object itself, not directly on _db, so
      // that the base class can coordinate it with the invalidation tracker.
      super.beginTransaction();
      // The deletes run in creation order. Because no table declares foreign keys, the order does
      // not affect whether a delete succeeds.
      _db.execSQL("DELETE FROM `get_stops`");
      _db.execSQL("DELETE FROM `schedule_list`");
      _db.execSQL("DELETE FROM `stops_eta`");
      _db.execSQL("DELETE FROM `route_list`");
      _db.execSQL("DELETE FROM `my_ride`");
      _db.execSQL("DELETE FROM `get_station_info`");
      _db.execSQL("DELETE FROM `get_fare_info`");
      _db.execSQL("DELETE FROM `alerts`");
      // The transaction is marked successful only after all eight deletes succeed. If any delete
      // throws, endTransaction rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded. It commits only if it was
      // marked successful.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, the
      // database is still in a transaction after endTransaction, and the file is left unshrunk
      // instead of raising an error.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the single shared DAO for this database and builds it on first use with double-checked
  // locking.
  @Override
  public DataItemDao dataItemDao() {
    // Fast path: after the first call, the volatile read returns the cached instance without
    // taking the lock.
    if (_dataItemDao != null) {
      return _dataItemDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked check and entering the block. This guarantees only one instance is created.
        if(_dataItemDao == null) {
          // The DAO is given this database object, so every query it runs shares the same open
          // helper and invalidation tracker.
          _dataItemDao = new DataItemDao_Impl(this);
        }
        return _dataItemDao;
      }
    }
  }
}
