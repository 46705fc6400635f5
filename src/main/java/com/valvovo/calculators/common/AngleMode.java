/*
 * Holds one process-wide mutable flag, isAngle, starting true.
 */
package com.valvovo.calculators.common;

public class AngleMode {
    public static boolean isAngle = true;

    public AngleMode() {
    }
}
