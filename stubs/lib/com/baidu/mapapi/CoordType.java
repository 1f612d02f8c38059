/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map service that is not rebuilt: the
 * coordinate systems.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
