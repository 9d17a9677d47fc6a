// Stand-in for Google Play services maps: keeps what the app puts on the map; no tiles are drawn.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map handed out by {@link SupportMapFragment}. It keeps the markers, lines, camera, settings,
 * listeners and info-window adapter it is given, and shows a marker's info window as a view
 * inside the fragment's plain view.
 * <p>
 * Host hooks, for tests acting as the phone user:
 * <ul>
 * <li>{@link #getMarkers()} and {@link #getPolylines()}: what is on the map now (Polyline also has
 * getPoints, getColor and getTag);</li>
 * <li>{@link #tapMarker(Marker)}: a tap on a marker: the OnMarkerClickListener runs and, unless it
 * returns true, the camera centres on the marker and its info window is shown;</li>
 * <li>{@link #getInfoWindowView()}: the info window shown now, or null;</li>
 * <li>{@link #getCameraTarget()} and {@link #getCameraZoom()}: where the camera is.</li>
 * </ul>
 * showInfoWindow(Marker) and hideInfoWindow(Marker) carry out Marker's own calls.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Fixed zoom limits, unlike the library, where the available range depends on map type and
     * place.
     */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private boolean mBuildingsEnabled = true;
    private boolean mIndoorEnabled = true;
    private float mMinZoom = MIN_ZOOM;
    private float mMaxZoom = MAX_ZOOM;
    private LatLng mCameraTarget = new LatLng(0, 0);
    private float mCameraZoom = MIN_ZOOM;
    private OnMarkerClickListener mOnMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;

    GoogleMap(FrameLayout view) {
        mView = view;
    }

    FrameLayout getView() {
        return mView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and line, and the info window.
     */
    public void clear() {
        if (mInfoWindowMarker != null) {
            hideInfoWindow(mInfoWindowMarker);
        }
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds != null) {
            fitBounds(update.mBounds, update.mPadding);
            return;
        }
        mCameraTarget = update.mTarget;
        if (!Float.isNaN(update.mZoom)) {
            mCameraZoom = clampZoom(update.mZoom);
        }
    }

    /**
     * Moves at once: with no screen to watch, the end of the animation is all that counts.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int type) {
        // Only stored: nothing is drawn, and unlike the library there is no getMapType to read it
        // back.
        mMapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored, with no permission check, unlike the library, which throws
        // SecurityException when location permission is missing and otherwise shows the device's
        // location.
        mMyLocationEnabled = enabled;
    }

    public void setMinZoomPreference(float zoom) {
        mMinZoom = Math.max(MIN_ZOOM, zoom);
        mCameraZoom = clampZoom(mCameraZoom);
    }

    public void setMaxZoomPreference(float zoom) {
        mMaxZoom = Math.min(MAX_ZOOM, zoom);
        mCameraZoom = clampZoom(mCameraZoom);
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public boolean isIndoorEnabled() {
        return mIndoorEnabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        mIndoorEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /**
     * Shows the marker's info window, replacing any other: the adapter's getInfoWindow view, else
     * its getInfoContents view in a plain frame, else the title and snippet. A marker with none
     * of these gets no window.
     */
    public void showInfoWindow(Marker marker) {
        if (mInfoWindowMarker != null) {
            hideInfoWindow(mInfoWindowMarker);
        }
        View window = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null && marker.getTitle() != null) {
                TextView text = new TextView(mView.getContext());
                text.setTextColor(Color.BLACK);
                text.setText(marker.getSnippet() == null ? marker.getTitle()
                        : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            if (contents == null) {
                return;
            }
            FrameLayout frame = new FrameLayout(mView.getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(12, 12, 12, 12);
            detach(contents);
            frame.addView(contents);
            window = frame;
        }
        detach(window);
        // Adds the live view to the map's frame, unlike the library, which draws the info window
        // as an image, so views inside it get no clicks of their own.
        mView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mInfoWindowMarker = marker;
        mInfoWindow = window;
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != mInfoWindowMarker) {
            return;
        }
        mView.removeView(mInfoWindow);
        mInfoWindowMarker = null;
        mInfoWindow = null;
    }

    /**
     * Host hook: the markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * Host hook: the lines on the map, in the order they were added.
     */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /**
     * Host hook: the user taps the marker.
     */
    public void tapMarker(Marker marker) {
        if (!mMarkers.contains(marker)) {
            throw new IllegalArgumentException("the marker is not on the map");
        }
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /**
     * Host hook: the info window on show (the view placed in the map view), or null.
     */
    public View getInfoWindowView() {
        return mInfoWindow;
    }

    /**
     * Host hook: the point at the centre of the camera.
     */
    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    /**
     * Host hook: the camera's zoom level.
     */
    public float getCameraZoom() {
        return mCameraZoom;
    }

    private float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Centres the rectangle and takes the largest zoom at which it fits the view less the
     * padding, on a Web Mercator world 256 dp wide at zoom 0.
     */
    private void fitBounds(LatLngBounds bounds, int padding) {
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
        }
        double width = Math.max(1, mView.getWidth() - 2 * padding);
        double height = Math.max(1, mView.getHeight() - 2 * padding);
        double world = 256 * mView.getResources().getDisplayMetrics().density;

        double west = bounds.southwest.longitude;
        double lngSpan = bounds.northeast.longitude - west;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double south = mercatorY(bounds.southwest.latitude);
        double north = mercatorY(bounds.northeast.latitude);
        double zoomX = log2(width / world / (lngSpan / 360));
        double zoomY = log2(height / world / ((north - south) / (2 * Math.PI)));

        mCameraTarget = new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((north + south) / 2)) - Math.PI / 2),
                west + lngSpan / 2);
        mCameraZoom = clampZoom((float) Math.min(zoomX, zoomY));
    }

    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + radians / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
