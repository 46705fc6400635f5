/*
 * Decides whether a string reads as a number: an optional leading '-', then either "0x" with at
 * least one hex digit, or decimal digits with at most one '.', an exponent 'e' or 'E' after a
 * digit with an optional sign, and an optional final d, D, f, F, l or L. Null or empty input is
 * false.
 */
package com.valvovo.calculators.utils;

import android.text.TextUtils;

public class NumberValidator {
    public NumberValidator() {
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        int sz = chars.length;
        boolean hasExp = false;
        boolean hasDecPoint = false;
        boolean allowSigns = false;
        boolean foundDigit = false;
        // Only one leading '-' is skipped; a leading '+' is rejected in the loop because
        // allowSigns starts false.
        int start = chars[0] == '-' ? 1 : 0;
        int i = start;
        // Hexadecimal form: 0x followed by hex digits
        if (sz > start + 1 && chars[start] == '0' && chars[start + 1] == 'x') {
            // Only lower-case x opens this path: "0X1F" goes to the decimal loop and fails at 'X',
            // and "0x" alone fails.
            i = start + 2;
            if (i == sz) {
                return false;
            }
            while(i < chars.length) {
                if ((chars[i] < '0' || chars[i] > '9') && (chars[i] < 'a' || chars[i] > 'f') && (chars[i] < 'A' || chars[i] > 'F')) {
                    return false;
                }

                ++i;
            }

            return true;
        }

        // The last character is checked separately below
        sz--;
        for(; i < sz || i < sz + 1 && allowSigns && !foundDigit; ++i) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                foundDigit = true;
                allowSigns = false;
            } else {
                if (chars[i] == '.') {
                    if (hasDecPoint || hasExp) {
                        return false;
                    }

                    hasDecPoint = true;
                } else {
                    if (chars[i] == 'e' || chars[i] == 'E') {
                        if (hasExp) {
                            return false;
                        }

                        if (!foundDigit) {
                            return false;
                        }

                        hasExp = true;
                        allowSigns = true;
                        continue;
                    }

                    if (chars[i] == '+' || chars[i] == '-') {
                        if (!allowSigns) {
                            return false;
                        }

                        allowSigns = false;
                        foundDigit = false;
                        continue;
                    }

                    return false;
                }
            }
        }

        // Here i is the last index. A digit there passes and a trailing 'e' fails; d, D, f and F
        // need an earlier digit; l and L also need no exponent, so "12L" passes and "1e5L" fails.
        if (i < chars.length) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                return true;
            } else if (chars[i] != 'e' && chars[i] != 'E') {
                if (!allowSigns && (chars[i] == 'd' || chars[i] == 'D' || chars[i] == 'f' || chars[i] == 'F')) {
                    return foundDigit;
                } else if (chars[i] != 'l' && chars[i] != 'L') {
                    return false;
                } else {
                    return foundDigit && !hasExp;
                }
            } else {
                return false;
            }
        } else {
            // Reached only for a lone "-", which fails because no digit was found.
            return !allowSigns && foundDigit;
        }
    }
}
