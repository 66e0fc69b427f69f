package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: receives the fixes of a
 * LocationClient on the main thread. The stand-in has no hotspot detection, so
 * onConnectHotSpotMessage is never called.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
    void onConnectHotSpotMessage(String message, int type);
}
