/*
 * A latitude/longitude pair in which both constructors take latitude first. The String constructor
 * parses with Double.valueOf, which throws NumberFormatException on bad text and
 * NullPointerException on null. type is never set by a constructor, and toString prints "<lat,
 * lng>".
 */
package com.pelroria.socialwork.components.data.structs;

public class DLocation {
    public double longitude;
    public double latitude;
    public int type;

    public DLocation(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    public DLocation(String lat, String lng) {
        this.latitude = Double.valueOf(lat);
        this.longitude = Double.valueOf(lng);
    }

    @Override
    public String toString() {
        return "<" + latitude + ", " + longitude + ">";
    }
}
