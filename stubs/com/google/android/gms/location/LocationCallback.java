/* Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (Play services
 * need their own R and can't run here): receives location updates. */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
