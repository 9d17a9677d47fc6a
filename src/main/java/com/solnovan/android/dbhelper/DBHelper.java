/*
 * Room database with eight entity tables in one file at schema version 3, handed out as one lazily
 * built shared instance. Callers reach every table through the single DAO. A file still at version
 * 1 or 2 is upgraded by running the registered migrations in sequence before first use.
 */
package com.solnovan.android.dbhelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.getRoutes.GetRouteListResponse;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.StationInfoModel;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;

@Database(entities = {GetStopEtaListResponse.class, GetStopListResponse.class,
        GetScheduleListResponse.class, GetRouteListResponse.class, MyRideResponseModel.class,
        VipAlertResponseList.class, FareInfoModel.class, StationInfoModel.class}, version = 3, exportSchema = false)
public abstract class DBHelper extends RoomDatabase {
    // Null until the first getInstance call, and null again after destroyInstance.
    private static DBHelper instance = null;

    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding an Activity.
            // allowMainThreadQueries lets DAO calls run on the UI thread, as the fragment code
            // does; without it Room throws on such calls.
            instance = Room.databaseBuilder(context.getApplicationContext(), DBHelper.class, "TRI_RAIL.DB")
                    .allowMainThreadQueries()
                    .setJournalMode(JournalMode.TRUNCATE)
                    .addMigrations(MIGRATION_FROM_1_2, MIGRATION_FROM_2_3)
                    .build();
        }
        return instance;
    }

    public abstract DataItemDao dataItemDao();

    /**
     *  Function call to destroy the DB instance
     */
    public static void destroyInstance() {
        // Drops only the cached reference, so the next getInstance call builds a new database
        // object.
        instance = null;
    }

    /**
     *  Migration class for the room database migration from version 1 to version 2
     *  This change is for adding one extra column to the table
     */
    private static Migration MIGRATION_FROM_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Command to add the column test
            database.execSQL("ALTER TABLE get_station_info ADD COLUMN test String");
        }
    };

    // Runs no statements, but registering it gives Room a path from version 2 to 3, after which
    // Room checks the tables against the entities.
    private static Migration MIGRATION_FROM_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

}
