// Stand-in for the Places compat library's PlaceAutocomplete (not the real library). There is no
// picker: build() gives an Intent for ACTION_PICK_PLACE (no activity handles it; mode and filter
// are not used), and the result Intent is expected to carry the picked place id in EXTRA_PLACE_ID
// (or, with RESULT_ERROR, a message in EXTRA_STATUS_MESSAGE); tests hand that result in.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;

public final class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    public static final String ACTION_PICK_PLACE = "com.google.android.libraries.places.compat.ui.PICK_PLACE";
    public static final String EXTRA_PLACE_ID = "place_id";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent intent) {
        final String placeId = intent.getStringExtra(EXTRA_PLACE_ID);
        return () -> placeId;
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {

        public IntentBuilder(int mode) {
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
