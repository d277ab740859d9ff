/*
 * Holds one flag, isFilterNewGeofence, which starts false.
 */
package com.tuya.smart.scene.model.home

class GeoFilterProperty {
    var isFilterNewGeofence: Boolean = false
}
