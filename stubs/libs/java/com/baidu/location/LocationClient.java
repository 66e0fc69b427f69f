package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: the location device. After start() it
 * reports a GPS fix to its listeners on the main thread, once or every scan interval of its option
 * until stop(). The fix comes from the System properties stub.location.lat and stub.location.lon
 * (default 39.9087, 116.3975), read for every fix; when the option asks for an address, it is
 * stub.location.address (null if unset).
 */
public class LocationClient {
    private static final float RADIUS_METRES = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = new BDLocation(
                    Double.parseDouble(System.getProperty("stub.location.lat", "39.9087")),
                    Double.parseDouble(System.getProperty("stub.location.lon", "116.3975")),
                    RADIUS_METRES, BDLocation.TypeGpsLocation,
                    option.needAddress ? System.getProperty("stub.location.address") : null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Does nothing while started.
     */
    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
