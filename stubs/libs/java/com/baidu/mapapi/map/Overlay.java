package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: something placed on a map by BaiduMap.addOverlay.
 */
public abstract class Overlay {
    BaiduMap map;

    /**
     * Takes the overlay off its map. Removing it again does nothing.
     */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
