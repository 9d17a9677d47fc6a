// Stand-in for Google Play services Places (the old Places API): predictions come from Android's Geocoder.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Places APIs a GoogleApiClient is built with, and address predictions for typed text.
 */
public final class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");

    private static final int MAX_PREDICTIONS = 5;

    private Places() {
    }

    /**
     * Looks the query up with the Geocoder of the client's context. Addresses outside the filter's
     * country are dropped; those inside the bounds come first. Blocks, so call it off the main
     * thread (e.g. from Filter.performFiltering).
     *
     * @throws IOException when the Geocoder cannot be reached
     */
    public static List<AutocompletePrediction> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                         LatLngBounds bounds, AutocompleteFilter filter)
            throws IOException {
        // Asks Android's Geocoder for at most five addresses and blocks until it answers. The
        // library instead makes a GeoDataApi call to the Places service and gives a pending
        // result.
        List<Address> addresses = new Geocoder(client.getContext()).getFromLocationName(query, MAX_PREDICTIONS);
        List<AutocompletePrediction> inBounds = new ArrayList<>();
        List<AutocompletePrediction> others = new ArrayList<>();
        if (addresses == null) {
            return inBounds;
        }
        for (Address address : addresses) {
            // Only the country is checked; the filter's place type is ignored, unlike the library.
            if (filter != null && filter.getCountry() != null
                    && !filter.getCountry().equalsIgnoreCase(address.getCountryCode())) {
                continue;
            }
            AutocompletePrediction prediction = new AutocompletePrediction(describe(address), query);
            if (bounds != null && address.hasLatitude() && address.hasLongitude()
                    && bounds.contains(new LatLng(address.getLatitude(), address.getLongitude()))) {
                inBounds.add(prediction);
            } else {
                others.add(prediction);
            }
        }
        inBounds.addAll(others);
        return inBounds;
    }

    /**
     * The address's first line, or else its feature name, locality, admin area and country.
     */
    private static String describe(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getFeatureName(), address.getLocality(),
                address.getAdminArea(), address.getCountryName()}) {
            if (part != null && !part.isEmpty() && text.indexOf(part) < 0) {
                text.append(text.length() == 0 ? "" : ", ").append(part);
            }
        }
        return text.toString();
    }
}
