package br.com.velrerix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * A ultima posicao conhecida do aparelho, lida ao criar; latitude e longitude ficam nulas sem
 * posicao. Exige a permissao de localizacao (PermissionUtils).
 */
public class GPSTracker {

    /**
     * Boxed so that null can mean no position. Unboxing a null into a double throws.
     */
    public Double latitude;
    public Double longitude;

    /**
     * Takes the freshest last known fix among the enabled providers.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked. With none enabled, both coordinates stay null.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins by timestamp, whatever its accuracy.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }

    /**
     * True when a position was found.
     */
    public boolean canGetLocation() {
        // Only latitude is checked, since both are set together.
        return latitude != null;
    }
}
