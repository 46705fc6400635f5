/*
 * Serializable mutable pair of an expression string and its result string.
 */
package com.valvovo.calculators.common;

import java.io.Serializable;

public class CalcRecord implements Serializable {
    public static final long serialVersionUID = 1L;
    public String expression;
    public String result;

    public CalcRecord() {
    }
}
