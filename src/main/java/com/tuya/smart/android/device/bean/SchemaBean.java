/*
 * Holds a schema's mode as a raw string, null until set.
 */
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    public String mode;
}
