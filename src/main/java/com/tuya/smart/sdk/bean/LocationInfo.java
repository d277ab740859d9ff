/*
 * Holds a geofence's id, address, centre latitude and longitude, and radius.
 */
package com.tuya.smart.sdk.bean;

public class LocationInfo {
    public String geoFenceId;
    public String address;
    public double lat;
    public double lng;
    public int geoFenceRadius;
}
