/*
 * Shared app-wide values kept as static members: preference and extra keys, screen and analytics
 * labels, request codes, server and page addresses, date patterns, and process-wide state. Most
 * members are final, but the Calendar, the flags, the date pattern strings, the tab fields and the
 * selection fields can be reassigned by any class, and their values last only while the process
 * runs. Two nested enums map constants to analytics labels that toString returns, and a third
 * lists date-format kinds that carry no data of their own.
 */
package com.solnovan.android.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class Constants {

    /** No need to add new constants here**/

    public static final String ABOUT_US_URL = "https://www.commuter-rail.example/pages/view/overview";
    public static final String ANALYTICS_ACTION_NAME = "ButtonAction";
    public static final String ANALYTICS_SCREEN_NAME = "ScreenName";
    public static final String APPLICATION_OPENED_ONCE = "application_opened_once";
    /**
     * APP_UPDATE_REQUEST, COMMUTE_CONNECTOR, MY_TRAIN_RIDE and the three REQ_ codes take the six
     * distinct values 1000 to 1005. Keeping them distinct lets one result handler tell them apart,
     * so a new code needs a value outside that run, and apart from ERROR_DIALOG_REQUEST's 9001.
     */
    public static final int APP_UPDATE_REQUEST = 1004;
    public static final String APP_VERSION_NAME = "0.0.1b";
    /**
     * Shares the value 10000 with FETCH_CURRENT_TIME_TIME, but the two are separate fields, so
     * changing one leaves the other as it is.
     */
    public static final int AUTHENTICATED_CHECK_TIME = 10000;
    public static final int AUTO_CALL_DAY = 7;
    public static final String BUS = "Bus";
    public static final int CODE_200 = 200;
    public static final int CODE_400 = 400;
    public static final int CODE_401 = 401;
    public static final int COMMUTE_CONNECTOR = 1002;
    public static final String CUSTOMER_EMAIL = "customer_email";
    public static final String DATABASE_NAME = "TRI_RAIL.DB";
    public static final int DATABASE_VERSION = 2;
    public static final int DATABASE_VERSION_NEW = 3;
    public static final float DEFAULT_ZOOM = 13.0F;
    public static final int ERROR_DIALOG_REQUEST = 9001;
    public static final String FAQ_URL = "https://www.commuter-rail.example/pages/view/app-faqs";
    public static final String FARE_URL = "http://www.commuter-rail.example/pages/view/fare-information-calculating-your-fare";
    public static final int FETCH_CURRENT_TIME_TIME = 10000;
    public static final String IS_FROM_AUTO_LOGOUT = "is_from_auto_logout";
    /**
     * IS_HEADER and IS_ROUND_TRIP both equal 101, and IS_TITTLE and ONE_WAY both equal 102. A bare
     * int therefore cannot show which group it came from, so compare each constant only within its
     * own group.
     */
    public static final int IS_HEADER = 101;
    public static final int IS_ROUND_TRIP = 101;
    public static final int IS_TITTLE = 102;
    /**
     * 103 continues the 101 and 102 run of IS_HEADER and IS_TITTLE, so a fourth kind in that group
     * would need 104.
     */
    public static final int IS_TRACK_DETAIL = 103;
    /**
     * The KEY_ values are the lowercase forms of their names and must stay distinct, because two
     * keys with the same text would overwrite each other in any map keyed by them.
     */
    public static final String KEY_BTN_SKIP = "key_btn_skip";
    public static final String KEY_BUS_INFO = "key_bus_info";
    public static final String KEY_FROM_MY_RIDE = "key_from_my_ride";
    public static final String KEY_IS_EDIT = "key_is_edit";
    public static final String KEY_MY_RIDE_FRAGMENT = "key_my_ride_fragment";
    public static final String KEY_NEXT_ARRIVED_FRAGMENT = "key_next_arrived_fragment";
    public static final String KEY_SCHEDULE_FRAGMENT = "key_schedule_fragment";
    public static final String KEY_SCHEDULE_LIST = "key_schedule_list";
    public static final String KEY_SELECTED_RECORD = "key_selected_record";
    public static final String KEY_STATION_INFO = "key_station_info";
    public static final String KEY_VEHICLE_ETA = "key_vehicle_eta";
    public static final String KEY_VEHICLE_LIST = "key_vehicle_list";
    public static final String MOBILE_UNIQUE_ID_PARAM = "mobileuniqueid";
    public static final String MORE_INFO_FARE_URL = "https://www.commuter-rail.example/pages/view/discount-policy";
    public static final String MY_QR_CODE_DATA = "qr_code_data";
    /**
     * Unlike the lowercase keys nearby, these values are upper case, and MY_RIDE_ROUND_TRIP begins
     * with MY_RIDE's text, so a prefix test for MY_RIDE also matches it.
     */
    public static final String MY_RIDE = "MY_RIDE";
    public static final String MY_RIDE_LIST = "my_ride_list";
    public static final String MY_RIDE_ROUND_TRIP = "MY_RIDE_ROUND_TRIP";
    public static final int MY_TRAIN_RIDE = 1001;
    /**
     * NORTH, SOUTH, OUTBOUND, BUS and TRAIN are capitalized words, and String.equals against them
     * is case-sensitive, so "north" does not match NORTH.
     */
    public static final String NORTH = "North";
    public static final int ONE_WAY = 102;
    public static final String OUTBOUND = "Outbound";
    public static final String PASSENGER_FEEDBACK_URL = "https://www.commuter-rail.example/pages/view/passenger-feedback";
    public static final String PASSWORD_PARAM = "password";
    public static final int REQ_HOME_SCREEN_LOGIN = 1005;
    public static final int REQ_HOME_SCREEN_MY_TRAIN = 1000;
    public static final int REQ_MY_TRAIN_MORE = 1003;
    public static final String RIDE_PARTNER_URL = "https://www.commuter-rail.example/pages/view/ride-partners";
    public static final String SOUTH = "South";
    public static final String STATION = "staion";
    public static final String SYSTEM_MAP = "http://www.commuter-rail.example/pages/view/system-map/";
    /**
     * TAG_ALERTS_TAB differs from TAG_ALERTS only by its suffix, so the two must not be swapped
     * where the tab and the screen are told apart.
     */
    public static final String TAG_ALERTS = "Alerts";
    public static final String TAG_ALERTS_TAB = "Alerts_TAB";
    public static final String TAG_BUY_PASSES = "Buy Passes";
    /**
     * The leading space is part of the value, as it is for TAG_LIVE_TRACKER, TAG_STATION and
     * TAG_STATION_INFO; TAG_SCREEN_TITTLE_FARES holds Fares without it, so the two never compare
     * equal.
     */
    public static final String TAG_FARES = " Fares";
    public static final String TAG_GENERAL = "General";
    public static final String TAG_LIVE_TRACKER = " Live Tracker";
    public static final String TAG_MORE = "More";
    public static final String TAG_MY_RIDE = "My Ride";
    public static final String TAG_MY_TRAIN = "My Train";
    public static final String TAG_NEXT_TO_ARRIVED = "Next to Arrive";
    public static final String TAG_PROFILE = "Profile";
    public static final String TAG_QR_DATA = "Qr Data";
    public static final String TAG_SCHEDULES = "Schedules";
    public static final String TAG_SCREEN_TITTLE_FARES = "Fares";
    public static final String TAG_SCREEN_TITTLE_NEWS_EVENT = "News/Events";
    public static final String TAG_SCREEN_TITTLE_PRIVACY_POLICY = "Privacy Policy";
    public static final String TAG_SCREEN_TITTLE_SYSTEM_MAP = "System Map";
    public static final String TAG_STATION = " Station Info Activity";
    public static final String TAG_STATION_INFO = " Station Info";
    public static final String TAG_WALLET = "Wallet";
    public static final String TERMS_CONDITION_URL = "https://www.commuter-rail.example/pages/view/app-terms-and-conditions";
    public static final String TITTLE = "TITTLE";
    public static final int TOKEN_GENERATE_TIME = 3300000;
    public static final String TOKEN_GRANT_TYPE_PARAM = "grant_type";
    /**
     * Holds the same text as PASSWORD_PARAM, but it is the value paired with
     * TOKEN_GRANT_TYPE_PARAM while PASSWORD_PARAM sits among the key names, so changing one must
     * not change the other.
     */
    public static final String TOKEN_GRANT_TYPE_VALUE_PARAM = "password";
    public static final String TRAIN = "Train";
    public static final int TRAIN_ROUTE = 1;
    public static final String TRI_RAIL_BASE_API_SERVER = "http://vehicle-tracker.example/";
    public static final String TRI_RAIL_COMMUTER_CLIENT_BASE_API_SERVER = "https://api.commuter-rail.example/api/connections/";
    public static final String TRI_RAIL_FAIR_CLIENT_BASE_API_SERVER = "https://api.commuter-rail.example/api/";
    public static final String TRI_RAIL_MEDIA_BASE_API_SERVER = "https://media.commuter-rail.example/";
    public static final String TRI_RAIL_URL = "http://www.commuter-rail.example/";
    public static final String TRI_RAIL_URL_HTTPS = "https://www.commuter-rail.example/";
    public static final String URL = "url";
    public static final String USERNAME_PARAM = "username";
    /**
     * Base for the National Weather Service gridpoints API; WeatherForecastModel's properties
     * field maps a part of its forecast responses.
     */
    public static final String WEATHER_BASE_API_SERVER = "https://api.weather.gov/gridpoints/";
    public static final String WEB_IS_FROM_PROFILE = "is_from_profile_screen";
    public static final String WEB_IS_FROM_SIGN_UP = "is_from_sign_up_screen";
    public static final String WEB_TITLE = "title";
    public static final String WEB_TYPE = "web_type";
    public static final String WEB_URL = "webUrl";
    /**
     * WEEKEND_HOLIDAY and WEEK_DAY share no digit, so a single digit found by a contains test
     * belongs to at most one of them.
     */
    public static final String WEEKEND_HOLIDAY = "67";
    public static final String WEEK_DAY = "12345";
    public static final String isMyTrainTab = "isMyTrainTab";
    /**
     * Created once, at class load, with the current time in the America/New_York zone. It is one
     * shared mutable Calendar, so a set call is seen by every reader, and it does not advance by
     * itself.
     */
    public static Calendar mCalendarServerTime = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
    /**
     * Not final, so it acts as process-wide state that goes back to false only when the process
     * starts again.
     */
    public static boolean IS_CHECK_AUTHENTICATION = false;

    /**
     * Stays 0 until assigned; dividing a float by it before then gives Infinity, for example 10f /
     * SCREEN_SCALE.
     */
    public static float SCREEN_SCALE = 0;
    /**
     * 30000 equals 30 × 1000, which matches the name when read as milliseconds.
     */
    public static final int TIME_30SEC =  30000;
    /**
     * S is the millisecond field, and SimpleDateFormat parses it as a plain count, so a fraction
     * of .5 becomes 5 ms rather than 500; the quoted T is a literal letter.
     */
    public static String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S";
    /**
     * Holds the same pattern as SERVER_CURRENT_DATE_FORMAT. Neither is final, so reassigning one
     * leaves the other as it was.
     */
    public static String SERVER_DATE_FORMAT2 = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * MMMM prints the full month name in the formatter's locale, and dd pads the day, so day 5
     * prints as 05.
     */
    public static String DISPLAY_DATE_FORMAT = "MMMM dd, yyyy";
    /**
     * hh is the 1 to 12 clock, so 13:07 prints as 01:07, and the a field adds PM to tell it apart
     * from the morning hour.
     */
    public static String DISPLAY_TIME_FORMAT = "hh:mm a";
    public static String SERVER_CURRENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Unlike the server patterns above, it puts the month first, uses slashes and a 12-hour clock,
     * and relies on the a field for AM or PM.
     */
    public static String SERVER_DATE_FORMAT1 = "MM/dd/yyyy hh:mm:ss a";

    /**
     * Plain statics shared by every screen; the tab fields start at 0, and the selection fields
     * below start at -1 until assigned.
     */
    public static int currentWalletSelectedTab = 0;
    public static int currentProfileSelectedTab = 0;
    public static int selectedDepartureStation = -1;
    public static int selectedArrivalStation = -1;
    public static int selectedDayOfTravel = -1;
    /**
     * Starts false each time the process starts, and stays false until some caller sets it.
     */
    public static boolean isTokenGenerateAPICallSuccess = false;

    /**
     * toString returns the label, so concatenation and logging show the label, while name() and
     * valueOf still use the constant name.
     */
    public enum BUTTON_ACTION_ANALYTICS_NAME_ENUM {
        TicketButtonAction("ticketing button pressed"),
        WalletButtonAction("wallet button pressed");

        private final String action_name;

        BUTTON_ACTION_ANALYTICS_NAME_ENUM(String s) {
            action_name = s;
        }

        /**
         * Compares the label, not the constant name, and is case-sensitive; a null argument
         * returns false.
         */
        public boolean equalsName(String otherName) {
            return action_name.equals(otherName);
        }

        @Override
        public String toString() {
            return action_name;
        }
    }

    /**
     * Several labels do not follow their constants: MyRideActivity gives MyTrainRideScreen,
     * MyTrainFragment gives MyRideScreen, and BuyPassesFragment gives BuyTicketWebViewScreen, so
     * read labels here rather than deriving them from names.
     */
    public enum SCREEN_ANALYTICS_NAME_ENUM {
        SplashActivity("SplashScreen"),
        MainActivity("MainActivityScreen"),
        LetsSetActivity("LetsSetScreen"),
        MyRideActivity("MyTrainRideScreen"),
        HomeFragment("HomeScreen"),
        CommuterConnectorActivity("CommuterConnectorScreen"),
        RoundTripActivity("RoundTripScreen"),
        StationActivity("StationScreen"),
        ContactUsActivity("ContactUsScreen"),
        TripPlannerActivity("TripPlannerScreen"),
        MyTrainTripActivity("ManageTripScreen"),
        DestinationsActivity("DestinationsScreen"),
        FareWebActivity("FareWebScreen"),
        SystemMapWebActivity("SystemMapScreen"),
        NewsEventWebActivity("NewsEventScreen"),
        PrivacyPolicyWebActivity("PrivacyPolicyScreen"),
        TrainScheduleActivity("TrainScheduleScreen"),
        MyTrainRideActivity("MyRideScheduleScreen"),
        NextToArriveFragment("NextToArriveScreen"),
        NextToArriveTabFragment("NextToArriveTabScreen"),
        LiveTrackerFragment("LiveTrackerScreen"),
        SchedulesFragment("SchedulesScreen"),
        SchedulesTabFragment("SchedulesTabScreen"),
        FaresFragment("FareScreen"),
        MyTrainFragment("MyRideScreen"),
        GeneralFragment("GeneralScreen"),
        AlertTabFragment("MyRideAlertScreen"),
        LiveTrackerTabFragment("MyRideLiveTrackerScreen"),
        StationInfoFragment("StationInfoScreen"),
        AlertsFragment("AlertsScreen"),
        MoreFragment("MoreScreen"),
        AboutUsWebViewActivity("AboutUsWebViewScreen"),
        TermsAndConditionWebViewActivity("TermsAndConditionWebViewScreen"),
        FaqWebViewActivity("FaqWebViewScreen"),
        SignUpWebViewActivity("SignUpWebViewScreen"),
        ForgotPasswordWebViewActivity("ForgotPasswordWebViewScreen"),
        LoginActivity("LoginScreen"),
        BuyPassesFragment("BuyTicketWebViewScreen"),
        QrDataFragment("QrDataScreen"),
        WalletFragment("WalletScreen"),
        MyPassesTabFragment("MyPassesTabScreen"),
        HistoryTabFragment("HistoryTabScreen"),
        ProfileFragment("ProfileWebViewScreen"),
        PaymentFragment("PaymentWebViewScreen"),
        SocialMediaActivity("SocialMediaScreen"),
        RidePartnerWebViewActivity("RidePartnerWebViewScreen"),
        PassengerFeedbackWebViewActivity("PassengerFeedbackWebViewScreen");

        private final String screen_name;

        SCREEN_ANALYTICS_NAME_ENUM(String s) {
            screen_name = s;
        }

        /**
         * valueOf("MyRideScreen") throws IllegalArgumentException because valueOf takes constant
         * names; finding a constant by its label means looping over values() with this method.
         */
        public boolean equalsName(String otherName) {
            return screen_name.equals(otherName);
        }

        @Override
        public String toString() {
            return screen_name;
        }
    }

    /**
     * With no labels or methods, only the constant name and its ordinal tell the twelve kinds
     * apart; inserting a constant shifts the ordinals of every constant after it.
     */
    public enum DATEFORMAT {
        DDMMYY, DDMMYYT, T, T24Hours, T12Hours, DDMMYYT24Hours, DDMMYYT12Hours, DDMMMYYYYSHHMM,DDMMYYT24HoursNB,DDMMMYYY, YYYYMMDDTHHMMSS, T2
    }


    /** No need to add new constants here**/

}
