/*
 * Both public checks share one dotted-number comparison, and a version equal to the last one, or
 * null, counts as not newer.
 */
package com.tuya.smart.android.common.utils;

public class TuyaUtil {

    /**
     * True where the protocol version is newer than the last one supported; null is not newer.
     */
    public static boolean checkPvLastVersion(String pv, float lastVersion) {
        return isNewer(pv, lastVersion);
    }

    /**
     * True where the gateway version is newer than the last one supported; null is not newer.
     */
    public static boolean checkHgwLastVersion(String ver, float lastVersion) {
        return isNewer(ver, lastVersion);
    }

    /**
     * Compares dotted versions part by part as numbers, so "3.10" is newer than 3.5.
     */
    private static boolean isNewer(String version, float lastVersion) {
        if (version == null) {
            return false;
        }
        String[] parts = version.split("\\.");
        // String.valueOf(3.5f) gives "3.5", which splits the same way as the version.
        String[] lastParts = String.valueOf(lastVersion).split("\\.");
        for (int i = 0; i < Math.max(parts.length, lastParts.length); i++) {
            // Missing parts count as 0, so "3" equals 3.0 and the result is false. A non-numeric
            // part throws NumberFormatException.
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int lastPart = i < lastParts.length ? Integer.parseInt(lastParts[i]) : 0;
            if (part != lastPart) {
                // The first part that differs decides, and later parts are never read.
                return part > lastPart;
            }
        }
        return false;
    }
}
