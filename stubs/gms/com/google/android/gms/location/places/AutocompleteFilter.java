// Stand-in for Google Play services Places (the old Places API): which predictions are wanted.
package com.google.android.gms.location.places;

/**
 * A place type and a country (ISO 3166 code) that predictions must match.
 */
public final class AutocompleteFilter {

    public static final int TYPE_FILTER_NONE = 0;

    /**
     * Kept but never read: unlike the library, predictions here are not narrowed by place type.
     */
    private final int mTypeFilter;
    private final String mCountry;

    private AutocompleteFilter(int typeFilter, String country) {
        mTypeFilter = typeFilter;
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }

    public static final class Builder {

        private int mTypeFilter = TYPE_FILTER_NONE;
        private String mCountry;

        public Builder setTypeFilter(int typeFilter) {
            mTypeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            mCountry = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(mTypeFilter, mCountry);
        }
    }
}
