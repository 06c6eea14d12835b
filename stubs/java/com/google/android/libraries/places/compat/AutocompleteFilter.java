// Stand-in for the Places compat library's AutocompleteFilter (not the real library): the type
// filter is accepted and not used.
package com.google.android.libraries.places.compat;

public final class AutocompleteFilter {

    public static final int TYPE_FILTER_ADDRESS = 2;

    public static final class Builder {

        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
