/*
 * Keeps its own prediction list, which getCount, getItem and getView read instead of
 * ArrayAdapter's storage. Typing runs the Filter: performFiltering fetches predictions for the
 * text, and publishResults swaps in the new list and notifies the view. convertResultToString
 * gives the text placed in the field. The client and filter are fixed at construction; setBounds
 * can replace the bounds.
 */
package com.solnovan.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solnovan.android.utils.HelperLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Suggests addresses for the typed text in an AutoCompleteTextView. Predictions come from the
 * Places API, biased to the bounds and limited by the filter; each row shows the primary and
 * secondary text of one prediction.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";

    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    /**
     * Starts empty, so the view has no rows before the first filter pass. publishResults replaces
     * the reference with a new list each time and never edits a list in place.
     */
    private List<AutocompletePrediction> mResultList = new ArrayList<>();

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter) {
        // This two-line platform layout has text1 and text2. text1 is the view ArrayAdapter fills,
        // and getView then overwrites it.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.mGoogleApiClient = googleApiClient;
        this.mBounds = bounds;
        this.mPlaceFilter = filter;
    }

    /**
     * Takes effect on the next lookup; suggestions already shown keep the old bias.
     */
    public void setBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and sets text1 from the item's toString, which
        // the lines below replace.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        TextView textView1 = row.findViewById(android.R.id.text1);
        TextView textView2 = row.findViewById(android.R.id.text2);
        // A null style means the matched part of the text gets no highlight.
        textView1.setText(item.getPrimaryText(null));
        textView2.setText(item.getSecondaryText(null));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on the filter's worker thread, so the blocking Places call is fine here.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AutocompletePrediction> list = new ArrayList<>();
                // A null constraint gives an empty list without any lookup.
                if (constraint != null) {
                    list = getAutocomplete(constraint);
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null results or null values also become an empty list, so getCount never sees
                // null.
                mResultList = results != null && results.values != null
                        ? (List<AutocompletePrediction>) results.values : new ArrayList<>();
                // Only an empty result is reported as invalidated. One or more predictions are
                // reported as a change, so the rows redraw.
                if (!mResultList.isEmpty()) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            /**
             * The text put in the field when a suggestion is picked.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                }
                return super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * An empty list when the lookup fails.
     */
    private List<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        try {
            return Places.getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter);
        } catch (IOException e) {
            // The failure is only logged. The empty list makes publishResults clear the
            // suggestions, and the next change to the text tries the lookup again.
            HelperLog.e(TAG, "getAutocomplete: IOException: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
