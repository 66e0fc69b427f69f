package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: an icon on the map, its bottom centre at the position.
 * Higher z-index draws above lower; among equals, the later one is on top.
 */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    final int zIndex;
    private final Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
        extraInfo = options.extraInfo;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (map != null) {
            map.invalidate();
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) {
            map.invalidate();
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
