/*
 * Sets up process-wide state when the app starts: it builds the Retrofit service interfaces,
 * analytics, crash reporting, the database helper and the default EventBus, and exposes them
 * through getters that other code reaches via getInstance(). It also watches the process lifecycle
 * so that, while the app is in the foreground, a main-thread Handler keeps requesting an access
 * token. Each token request posts its pending state and, on success, its result as sticky events,
 * and stores the token in shared preferences.
 */
package com.solnovan.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solnovan.android.dbhelper.DBHelper;
import com.solnovan.android.events.Events;
import com.solnovan.android.model.token.TokenResponseModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.GlobalBus;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;
import com.solnovan.android.webservice.BaseApiClient;
import com.solnovan.android.webservice.CommuterApiClient;
import com.solnovan.android.webservice.CommuterInterApiInterface;
import com.solnovan.android.webservice.FareClient;
import com.solnovan.android.webservice.FareInterFace;
import com.solnovan.android.webservice.MdtApiClient;
import com.solnovan.android.webservice.MdtApiInterface;
import com.solnovan.android.webservice.WeatherClient;
import com.solnovan.android.webservice.WeatherInterface;

import java.util.HashMap;

import net.danlew.android.joda.JodaTimeAndroid;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SolnoVanApplication extends Application implements DefaultLifecycleObserver {
    private static SolnoVanApplication Instance;
    private static FirebaseAnalytics firebaseAnalytics;
    private ApiInterface apiInterface;
    private MdtApiInterface mdtInterFace;
    private CommuterInterApiInterface commuterInterApiInterface;
    private WeatherInterface weatherInterface;
    private FareInterFace fareInterFace;
    private DBHelper databaseHelper;
    private FirebaseCrashlytics crashlytics;
    private Handler handlerToken = null;
    private Runnable runnableToken;

    public static SolnoVanApplication getInstance() {
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance() is non-null for everything that runs later in
        // startup; any call made before onCreate returns null.
        Instance = this;
        // With ProcessLifecycleOwner, onStart fires when the app's first activity starts and
        // onStop when its last one stops, so the token refresh loop below runs only while the app
        // is visible.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
        JodaTimeAndroid.init(this);//Initiating the joda time library
        // Each client builds its service once here; the getters share that single instance, and
        // the setters can swap one in (for example, in a test).
        apiInterface = BaseApiClient.createService(ApiInterface.class);
        fareInterFace = FareClient.createService(FareInterFace.class);
        weatherInterface = WeatherClient.createService(WeatherInterface.class);
        commuterInterApiInterface = CommuterApiClient.createService(CommuterInterApiInterface.class);
        mdtInterFace = MdtApiClient.createService(MdtApiInterface.class);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        databaseHelper = DBHelper.getInstance(this);
        // Makes EventBus.getDefault() return this built bus. EventBus throws if a default bus
        // already exists, so this must run before any code calls getDefault().
        EventBus.builder().installDefaultEventBus();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public WeatherInterface getWeatherInterface() {
        return weatherInterface;
    }

    public void setWeatherInterface(WeatherInterface weatherInterface) {
        this.weatherInterface = weatherInterface;
    }

    public CommuterInterApiInterface getCommuterInterApiInterface() {
        return commuterInterApiInterface;
    }

    public void setCommuterInterApiInterface(CommuterInterApiInterface commuterInterApiInterface) {
        this.commuterInterApiInterface = commuterInterApiInterface;
    }

    public ApiInterface getApiInterface() {
        return apiInterface;
    }

    public void setApiInterface(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public FareInterFace getFareInterFace() {
        return fareInterFace;
    }

    public void setFareInterFace(FareInterFace fareInterFace) {
        this.fareInterFace = fareInterFace;
    }

    public MdtApiInterface getMdtApiInterface() {
        return mdtInterFace;
    }

    public void setMdtApiInterface(MdtApiInterface mdtApiInterface) {
        this.mdtInterFace = mdtApiInterface;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The listener is a single static slot on ConnectivityReceiver, so the last caller
        // replaces any earlier listener.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        SolnoVanApplication.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        scheduleTokenRepeatCall();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // handlerToken stays null until the first onStart. Removing the pending run stops
        // refreshes in the background; the next onStart builds a new Handler and requests a token
        // at once.
        if (handlerToken != null) {
            handlerToken.removeCallbacks(runnableToken);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        GlobalBus.getBus().unregister(this);
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    // Refreshes the access token now and then every 55 minutes while the app is in the foreground.
    private void scheduleTokenRepeatCall() {
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // for these lifecycle callbacks, so each run and its network enqueue start there.
        handlerToken = new Handler();
        runnableToken = () -> {
            // Resetting the flag and posting a sticky false event before the request lets
            // subscribers treat the token as pending. Because the event is sticky, a subscriber
            // that registers later still gets the latest state.
            Constants.isTokenGenerateAPICallSuccess = false;
            EventBus.getDefault().postSticky(new Events.TokenGeneratedSuccessfullyUpdate(false));
            callTokenApi();
            // The next run is scheduled whatever the outcome. A skipped or failed call is not
            // retried until the full TOKEN_GENERATE_TIME (55 × 60 × 1000 ms) has passed.
            handlerToken.postDelayed(runnableToken, Constants.TOKEN_GENERATE_TIME);
        };
        // post() queues the first run rather than calling it inline, so it starts after onStart
        // returns.
        handlerToken.post(runnableToken);
    }

    private void callTokenApi() {
        // With no network, nothing is requested, and the flag stays false until the next scheduled
        // run.
        if (HelperMethods.checkNetwork(this)) {
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(this).getMdtApiInterface();
            HashMap<String, String> postDataMap = new HashMap<>();
            // Sends OAuth password-grant form fields built from BuildConfig values.
            postDataMap.put("grant_type", "password");
            postDataMap.put("username", BuildConfig.TOKEN_USERNAME);
            postDataMap.put("password", BuildConfig.TOKEN_PASSWORD);
            mdtApiInterface.getToken(postDataMap).enqueue(new Callback<TokenResponseModel>() {
                @Override
                public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                    // Only an HTTP 200 with a non-null body updates the token. Any other code or
                    // an empty body leaves the flag false and posts no true event for this cycle.
                    if (response.code() == Constants.CODE_200) {
                        TokenResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            // The token is stored before the flag is set and the subscribers are
                            // notified, so every subscriber reads the new token.
                            ApplicationSharedPreferences.set(getString(R.string.PREFS_ACCESS_TOKEN), responseModel.getAccessToken(), getApplicationContext());
                            ApplicationSharedPreferences.set(getString(R.string.PREFS_TOKEN_TYPE), responseModel.getTokenType(), getApplicationContext());
                            ApplicationSharedPreferences.set(getString(R.string.PREFS_TOKEN_USERNAME), responseModel.getUserName(), getApplicationContext());
                            Constants.isTokenGenerateAPICallSuccess = true;
                            EventBus.getDefault().postSticky(new Events.TokenGeneratedSuccessfullyUpdate(true));
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                    // Failures are only printed. Nothing is retried here, so recovery waits for
                    // the next scheduled run.
                    t.printStackTrace();
                }
            });
        }
    }
}
