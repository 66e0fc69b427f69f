package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: the description BaiduMap.addOverlay turns into
 * an overlay. MarkerOptions is the only kind in this stand-in.
 */
public abstract class OverlayOptions {
}
