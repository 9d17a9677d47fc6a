/*
 * Stores fares and station entries through the DAO of the DBHelper singleton and reads them back.
 * Robolectric's application context is used as the database context.
 */
package com.solnovan.android.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.stationinfo.StationDataProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @After
    public void tearDown() {
        // Destroying the singleton after each test keeps rows from leaking into the next test.
        // Without it, stationCount would not start at 0.
        DBHelper.destroyInstance();
    }

    /**
     * Builds a fare with only the key fields and the full price set; every other field keeps its
     * default.
     */
    private static FareInfoModel fare(int id, int type, int zones, int day, double full) {
        FareInfoModel fare = new FareInfoModel();
        fare.setId(id);
        fare.setFareTypeId(type);
        fare.setNumberZones(zones);
        fare.setTravelDayId(day);
        fare.setPriceFull(full);
        return fare;
    }

    @Test
    public void faresStoredThroughTheDaoAreFoundByTypeZonesAndDay() {
        DataItemDao dao = DBHelper.getInstance(RuntimeEnvironment.getApplication()).dataItemDao();
        // Fares 1 and 3 share type 1 and 2 zones but differ in travel day, so the lookup must
        // match all three keys. For example, (1, 2, 0) finds 3.0, not 3.75.
        dao.insertFareInfo(Arrays.asList(fare(1, 1, 2, 1, 3.75), fare(2, 2, 2, 1, 7.5), fare(3, 1, 2, 0, 3.0)));

        assertEquals(3, dao.fareCount());
        assertEquals(7.5, dao.getFareInfo(2, 2, 1).getPriceFull(), 0);
        assertEquals(3.0, dao.getFareInfo(1, 2, 0).getPriceFull(), 0);
        // No stored fare has 6 zones, so the lookup returns null rather than a nearest match.
        assertNull(dao.getFareInfo(1, 6, 1));
    }

    @Test
    public void stationCountIsTheNumberOfStoredStations() {
        DataItemDao dao = DBHelper.getInstance(RuntimeEnvironment.getApplication()).dataItemDao();
        assertEquals(0, dao.stationCount());
        dao.insertStationInfo(StationDataProvider.stationInfoList);
        // The provider's static list has 19 entries, and each becomes one stored station.
        assertEquals(19, dao.stationCount());
    }
}
