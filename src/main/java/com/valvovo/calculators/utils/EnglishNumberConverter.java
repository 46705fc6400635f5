/*
 * Spells a calculator result in English words. convert strips a leading U+2212 minus and checks
 * the text with NumberValidator. It then turns lowercase exponent notation into a plain decimal,
 * cuts the fraction to two digits and passes the unsigned text to spellNumber, adding the
 * localized minus word in front. spellNumber reads the integer part in three-digit groups through
 * smallWords and scaleWords, then appends "point" and up to two fraction digits. Any exception
 * inside convert ends as the illegal_result string.
 */
package com.valvovo.calculators.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valvovo.calculators.split.R;

import java.math.BigDecimal;

public class EnglishNumberConverter {
    // Indexed by value; only 0-20 and the multiples of ten are used
    public static final String[] smallWords = new String[]{
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen",
            "twenty", "-", "-", "-", "-", "-", "-", "-", "-", "-",
            "thirty", "-", "-", "-", "-", "-", "-", "-", "-", "-",
            "forty", "-", "-", "-", "-", "-", "-", "-", "-", "-",
            "fifty", "-", "-", "-", "-", "-", "-", "-", "-", "-",
            "sixty", "-", "-", "-", "-", "-", "-", "-", "-", "-",
            "seventy", "", "-", "-", "-", "-", "-", "-", "-", "-",
            "eighty", "-", "-", "-", "-", "-", "-", "-", "-", "-",
            "ninety"};
    /**
     * Index 0 is used for hundreds; index k names the k-th three-digit group counted from the
     * right.
     */
    public static final String[] scaleWords = new String[]{
            "hundred", "thousand", "million",
            "billion", "trillion", "quintillion"};

    public EnglishNumberConverter() {
    }

    /**
     * Spells a result in English words. Only a leading '−' (U+2212, not ASCII '-') becomes the
     * minus_word prefix. Null, empty or failing input gives illegal_result; non-numeric input
     * gives is_not_num.
     */
    public static String convert(Context context, String result) {
        // Empty input throws at charAt(0). Like every other throw below, it lands in the outer
        // catch and returns illegal_result.
        try {
            if (result == null) {
                return context.getString(R.string.illegal_result);
            }
            boolean no_prefix;
            if (result.charAt(0) == '−') {
                result = result.substring(1);
                no_prefix = false;
            } else {
                no_prefix = true;
            }
            if (!NumberValidator.isNumeric(result)) {
                return context.getString(R.string.is_not_num);
            }
            if (result.contains("e")) {
                // Only a lowercase 'e' triggers this. The value is cut, not rounded, to two
                // decimals: "2.5e1" becomes "25.00".
                result = (new BigDecimal(Double.valueOf(result))).setScale(2, 1).toString();
            } else if (result.contains(".")) {
                // Keep at most two decimal places
                try {
                    // "3.14159" becomes "3.14" by truncation; with one digit or fewer after the
                    // point, as in "2.5", the string is kept.
                    int max = result.length() - result.indexOf(".");
                    // result.length() - indexOf(".") counts the point and the digits after it.
                    // "3.14159" gives 6, so the cut ends at index 1 + 2 + 1 = 4.
                    max = max < 3 ? result.length() : result.indexOf(".") + 2 + 1;
                    result = result.substring(0, max);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // "−3.14159" arrives here as "3.14", and the result is the minus word, a space and
            // "three point one four ".
            return no_prefix ? spellNumber(result) : context.getString(R.string.minus_word) + " " + spellNumber(result);
        } catch (Exception e) {
            e.printStackTrace();
            return context.getString(R.string.illegal_result);
        }
    }

    /**
     * Expects unsigned digits with an optional '.'. More than 13 integer digits gives "Overflow".
     * The fraction is read digit by digit after "point", at most two digits.
     */
    public static String spellNumber(String source) {
        // xiaoshu stays null when there is no point, which skips the whole fraction block below.
        String xiaoshu = null;
        if (source.contains(".")) {
            // Text ending in '.' has no second part and throws here; text starting with '.' leaves
            // an empty integer part, which is spelled "zero".
            String scaleTemp = source.split("\\.")[0];
            xiaoshu = source.split("\\.")[1];
            source = scaleTemp;
        }

        // The longest allowed input, 13 digits, makes five groups, and the first of them takes
        // scaleWords[4], "trillion".
        if (source.length() > 13) {
            return "Overflow";
        } else {
            StringBuilder numSpellOut = new StringBuilder();
            StringBuilder xiaoshuTemp = new StringBuilder();
            if (TextUtils.isEmpty(source)) {
                numSpellOut.append("zero");
            } else if (source.length() == 1) {
                // A single digit indexes smallWords directly: "0" gives "zero", "7" gives "seven".
                numSpellOut.append(smallWords[Integer.valueOf(source)]);
            } else {
                int blocks;
                // Number of three-digit groups, rounded up: 7 digits give 3.
                if (source.length() % 3 == 0) {
                    blocks = source.length() / 3;
                } else {
                    blocks = source.length() / 3 + 1;
                }

                if (blocks > scaleWords.length) {
                    numSpellOut = new StringBuilder("Overflow");
                } else {
                    String[] blockArray = new String[blocks];

                    // Split into groups of three digits, starting from the right
                    int length = blockArray.length - 1;
                    int posStart;
                    // "1234567" fills the array as "1", "234", "567"; only the leftmost group can
                    // be shorter.
                    for(int posEnd = source.length(); posEnd > 0; posEnd = posStart) {
                        posStart = posEnd - 3;
                        // Math.max clamps the start of the leftmost group at 0 when fewer than
                        // three digits are left.
                        blockArray[length] = source.substring(Math.max(posStart, 0), posEnd);
                        // length serves as the write slot here, counting down from the last group.
                        // The loop ends once posEnd reaches 0 or below.
                        --length;
                    }

                    // "1234567" gives "one million two hundred and thirty-four thousand five
                    // hundred and sixty-seven ", and the final append adds one more space.
                    for(int i = 0; i < blocks; ++i) {
                        // length now holds the group's value; Integer.valueOf drops the leading
                        // zeros, so "034" is 34.
                        length = Integer.valueOf(blockArray[i]);
                        // An all-zero group adds neither words nor its scale word: "1000000" reads
                        // "one million".
                        boolean isZore = false;
                        if (length == 0) {
                            isZore = true;
                        }

                        // After the hundreds word, length keeps only the last two digits for the
                        // tens and units code below.
                        if (length >= 100) {
                            numSpellOut.append(smallWords[length / 100]);
                            numSpellOut.append(" ");
                            numSpellOut.append(scaleWords[0]);
                            numSpellOut.append(" ");
                            length %= 100;
                            if (length != 0) {
                                // "305" gives "three hundred and five"; "300" gives no "and".
                                numSpellOut.append("and ");
                            }
                        }

                        // isZore was set before the hundreds were removed, so "500000" still reads
                        // "five hundred thousand". Only a group worth 0 skips both its words and
                        // its scale word.
                        if (!isZore) {
                            int first;
                            if (length != 0) {
                                StringBuffer numSpellOutTemp = new StringBuffer();
                                first = length;
                                if (length != 0) {
                                    if (length >= 20) {
                                        if (length % 10 != 0) {
                                            // 45 gives "forty-five"; values under 20 index
                                            // smallWords directly.
                                            numSpellOutTemp.append(smallWords[length - length % 10]);
                                            numSpellOutTemp.append("-");
                                            numSpellOutTemp.append(smallWords[length % 10]);
                                            numSpellOutTemp.append(" ");
                                        } else {
                                            numSpellOutTemp.append(smallWords[length]);
                                            numSpellOutTemp.append(" ");
                                        }
                                    } else {
                                        numSpellOutTemp.append(smallWords[first]);
                                        numSpellOutTemp.append(" ");
                                    }
                                }

                                numSpellOut.append(numSpellOutTemp);
                            }

                            if (i != blocks - 1) {
                                // The scale index is blocks-1-i: with 3 groups the first gets
                                // "million", the second "thousand", the last none.
                                first = blocks - 1;
                                numSpellOut.append(scaleWords[first - i]);
                                numSpellOut.append(" ");
                            }
                        }
                    }
                }
            }

            String out;
            if (xiaoshu != null) {
                try {
                    // Only the first two fraction digits are kept: "14159" becomes "14".
                    out = xiaoshu.substring(0, xiaoshu.length() > 2 ? 2 : xiaoshu.length());
                } catch (Exception e) {
                    out = xiaoshu;
                    e.printStackTrace();
                }

                // A fraction of only zeros, such as ".00", adds nothing.
                if (Integer.valueOf(out) != 0) {
                    numSpellOut.append(" point");
                    char[] ch = out.toCharArray();
                    int max;
                    // max is the smaller of 2 and the number of kept fraction digits.
                    if (ch.length >= 2) {
                        max = 2;
                    } else {
                        max = ch.length;
                    }

                    // Stops at a zero second digit, so ".50" reads "point five", while ".05" reads
                    // "point zero five".
                    for(int i = 0; i < max && (i != 1 || Integer.valueOf(String.valueOf(ch[i])) != 0); ++i) {
                        // Each fraction digit indexes smallWords on its own, so "14" reads "one
                        // four".
                        int k = Integer.valueOf(String.valueOf(ch[i]));
                        xiaoshuTemp.append(smallWords[k]);
                        xiaoshuTemp.append(" ");
                    }
                }
            }

            // The result always ends with a space.
            numSpellOut.append(" ").append(xiaoshuTemp);
            // "3.05" gives "three" and " point", then the appended " zero five ", making "three
            // point zero five ".
            return numSpellOut.toString();
        }
    }
}
