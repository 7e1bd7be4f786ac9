package com.sysavel.android;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** GPS fixes for the sport tests, sent through the location manager as a device would. */
public final class GpsFixes {
    private GpsFixes() {
    }

    /**
     * Sends three fixes 3 s apart (the client asks for updates every 2 s), each the given degrees of
     * latitude north of the last (0.001 is about 111 m), running the main looper after each.
     */
    public static void goNorth(LocationManager lm, double degrees) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(30.0 + i * degrees);
            l.setLongitude(120.0);
            l.setAccuracy(5);
            l.setTime(now + i * 3000);
            l.setElapsedRealtimeNanos((now + i * 3000) * 1000000L);
            shadowOf(lm).simulateLocation(l);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
