// Stand-in for Google Play services maps: a fragment that shows a plain view in place of map tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a light, empty view and hands a {@link GoogleMap} for it to each getMapAsync callback on
 * the main looper, once the view is attached and laid out.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap mMap;
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike Google Play services, there are no map tiles here, just a FrameLayout of one
        // fixed colour.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE8EDE4);
        mMap = new GoogleMap(view);
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            handOn(callback);
        }
        mPendingCallbacks.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMap = null;
    }

    /**
     * Must be called on the main thread; the callback comes later, never from within this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Unlike Google Play services, no check throws when this is called off the main thread.
        if (mMap == null) {
            mPendingCallbacks.add(callback);
        } else {
            handOn(callback);
        }
    }

    private void handOn(OnMapReadyCallback callback) {
        GoogleMap map = mMap;
        // A view not yet attached runs posted actions after its first layout pass.
        map.getView().post(() -> callback.onMapReady(map));
    }
}
