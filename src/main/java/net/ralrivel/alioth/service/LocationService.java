/*
 * Answers each request once through a callback: first the newest cached fix among the enabled
 * providers, otherwise a single live update. The callback may run at once on the caller's thread,
 * or later on the main looper. The caller must already hold location permission, because the lint
 * check is suppressed here and not enforced.
 */
package net.ralrivel.alioth.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 定位服务 over the device's location providers.
 */
public class LocationService {

    public interface OnLocationListener {
        /**
         * The fix, or null when no provider can give one.
         */
        void onLocation(Location location);
    }

    private final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * One fix: the newest one a provider knows, else the next one the GPS or network gives.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(final OnLocationListener listener) {
        Location best = null;
        // getProviders(true) lists only enabled providers. Among their cached fixes the greatest
        // getTime() wins, so a fix with time 500 beats one with time 300.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            listener.onLocation(best);
            return;
        }
        // GPS is preferred. If GPS is off, network is tried, and if network is also off the
        // listener gets null straight away.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            listener.onLocation(null);
            return;
        }
        // The listener fires once and is then dropped. Delivery is bound to the main looper, so
        // this can also be called from a thread that has no looper.
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
