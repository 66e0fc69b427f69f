package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's LogoPosition: where the map puts its logo. The stand-in map
 * draws no logo.
 */
public enum LogoPosition {
    logoPostionRightBottom
}
