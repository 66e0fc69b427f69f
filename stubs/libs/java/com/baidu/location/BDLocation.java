package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix reported by LocationClient.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;
    private final String addrStr;

    BDLocation(double latitude, double longitude, float radius, int locType, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy radius in metres.
     */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Null unless the client's option asked for an address.
     */
    public String getAddrStr() {
        return addrStr;
    }
}
