/*
 * One map keyed by interface class serves all lookups, and each plug-in is loaded through its
 * interface's own class loader.
 */
package com.tuya.sdk.core;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the plug-in that the class path registers for a service interface (META-INF/services) and
 * keeps it for later calls. Gives null while none is registered.
 */
public class PluginManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T service(Class<T> clazz) {
        // computeIfAbsent stores no null, so an interface with no plug-in is searched for again on
        // each call.
        return clazz.cast(SERVICES.computeIfAbsent(clazz,
                c -> ServiceLoader.load(c, c.getClassLoader()).findFirst().orElse(null)));
    }
}
