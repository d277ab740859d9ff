/*
 * A serializable pair of product ID and version string. Equality and hashing use both fields, so
 * instances with the same pair behave as one key in sets and maps.
 */
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;
import java.util.Objects;

public class ProductVerBean implements Serializable {
    //pid
    private String pid;
    //ver
    private String ver;

    public ProductVerBean(String pid, String ver) {
        this.pid = pid;
        this.ver = ver;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductVerBean that = (ProductVerBean) o;
        // Objects.equals treats two nulls as equal, so beans whose pid and ver are both null
        // compare equal.
        return Objects.equals(pid, that.pid) && Objects.equals(ver, that.ver);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pid, ver);
    }

    public String getPid() {
        return pid;
    }

    /**
     * pid and ver feed hashCode, so changing them on a bean already held in a HashSet or used as a
     * HashMap key makes it impossible to find.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
