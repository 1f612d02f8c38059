/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map service that is not rebuilt: keeps the
 * coordinate system the app asks for.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    /**
     * Does nothing in this stub, whereas the real SDK sets up its map engine here.
     */
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
