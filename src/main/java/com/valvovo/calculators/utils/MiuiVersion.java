/*
 * Checks the device's MIUI version name, read from a system property, against a given name.
 */
package com.valvovo.calculators.utils;

/**
 * 应用自己的 MIUI 版本判断。
 */
public class MiuiVersion {
    /**
     * 系统属性 ro.miui.ui.version.name 是否等于 version（如 "V10"）；不是 MIUI 时为 false。
     */
    public static Boolean is(String version) {
        String name;
        try {
            // SystemProperties is reached by reflection. Any failure leaves name null, so the
            // result is false.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            name = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
        } catch (Exception e) {
            name = null;
        }
        return Boolean.valueOf(version != null && version.equals(name));
    }
}
