/*
 * Drives the calculator. Keys land in the display's EditText, whose editable comes from
 * CalculatorEditable's factory, so its input rules run on every change; the text is then mirrored
 * into CalculatorView. On "=", showText runs the nested recursive-descent ExpressionParser through
 * evaluate, which rounds and formats the value. The result is shown, the expression is added to
 * ReviewHistory and the listener is told. lastResult and pending decide whether the next key
 * continues the display or starts over. The factory must be installed before any editing, and
 * pause needs history.position to point at an entry.
 */
package com.valvovo.calculators;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.valvovo.calculators.common.AngleMode;
import com.valvovo.calculators.view.CalculatorView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * 计算器主控制器：按键经 CalculatorEditable 的规则写入显示框，并同步到 CalculatorView；
 * "=" 时计算表达式，显示 "表达式=" 与结果，并记入历史。
 */
public class CalculatorController {
    /**
     * evaluate returns this for any parse failure, NaN or infinity; showText compares the result
     * with it to set pending.
     */
    public static final String ERROR = "error";
    /**
     * parsePrimary tries these with startsWith at the current position. Each name includes its
     * '(', so parseGroup reads the argument and the closing bracket, and apply switches on these
     * exact strings.
     */
    public static final String[] FUNCTIONS = {"sin(", "cos(", "tan(", "ln(", "log("};

    /**
     * May be null; every call checks it first.
     */
    public CalculatorListener listener;
    public Context context;
    /**
     * 1 while browsing the review history, 0 otherwise. CalcStore saves it.
     */
    public int mode;
    /**
     * Results are rounded to this many significant digits.
     */
    public int maxDigits;
    /**
     * The last result shown; "" when none, or once editing went on after it. While the display
     * still shows it, anything but an operator starts over (CalculatorEditable).
     */
    public String lastResult = "";
    /**
     * True from a shown result until the next key or clear.
     */
    public boolean resultShown;
    public CalculatorDisplay display;
    public CalculatorView calculatorView;
    public ReviewHistory history;
    /**
     * Set by an "error" result: the next key starts over.
     */
    public boolean pending;
    /**
     * The display's EditText; CalculatorEditable reads its selection.
     */
    public EditText inputView;

    /**
     * maxDigits is copied once here, so later changes to the display's field are not seen.
     */
    public CalculatorController(Context context, ReviewHistory history, CalculatorDisplay display, CalculatorView calculatorView) {
        this.context = context;
        this.history = history;
        this.display = display;
        this.calculatorView = calculatorView;
        this.inputView = display.getEditText();
        this.maxDigits = display.getMaxDigits();
        inputView.setEditableFactory(new CalculatorEditable.EditableFactory(this));
        // 重新设置文本，使显示框的内容成为 CalculatorEditable
        inputView.setText(inputView.getText().toString());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Keeps the current input in the history's current entry, which CalcStore saves with it.
     */
    public void pause() {
        // Overwrites the current entry's text. elementAt throws if position lies outside the
        // items, which CalcStore.load rules out for a history it loads.
        history.items.elementAt(history.position).text = getCurrentText();
    }

    public String getCurrentText() {
        return inputView.getText().toString();
    }

    /**
     * Types a key at the cursor. The edit goes through CalculatorEditable, so its rules apply,
     * then the display text is mirrored into the calculator view ("0" when empty).
     */
    public void appendInput(String input) {
        Editable text = inputView.getText();
        String current = text.toString();
        // The selection can run backwards, so min and max give its left and right ends.
        int start = Math.min(inputView.getSelectionStart(), inputView.getSelectionEnd());
        int end = Math.max(inputView.getSelectionStart(), inputView.getSelectionEnd());
        // A negative selection means there is no cursor, so the key is appended at the end.
        if (start < 0) {
            start = current.length();
            end = start;
        }
        // The "0" that DEL leaves is replaced by the next key; an operator or a point continues it
        if (current.equals("0") && !input.equals(".")) {
            lastResult = current;
        }
        // The cursor keeps its distance from the end; a key after "error" replaces everything
        int tail = pending ? 0 : current.length() - end;
        // The rules run inside this replace, which is why lastResult is set just before it and
        // cleared right after.
        text.replace(start, end, input);
        // For example, "12+3" with the cursor after "12" gives tail 2; typing "5" makes "125+3",
        // and the cursor goes to 5−2=3, right after the 5.
        setCursor(text.length() - tail);
        resultShown = false;
        lastResult = "";
        String now = getCurrentText();
        calculatorView.setWriteViewText(now.isEmpty() ? "0" : now);
    }

    /**
     * Clears the display and the calculator view. With leaveHistory the history position goes
     * back to the working entry.
     */
    public void deleteNumber(boolean leaveHistory) {
        lastResult = "";
        pending = false;
        resultShown = false;
        // show sets the text directly, so no input rules act on the clear.
        display.show("", CalculatorDisplay.Scroll.NONE);
        calculatorView.setShowViewText("");
        calculatorView.setWriteViewText("0");
        if (leaveHistory) {
            history.position = history.items.size() - 1;
        }
        if (listener != null) {
            listener.onClearRequested();
        }
    }

    /**
     * The "=" step: evaluates expr, shows "expr=" above and the result below, and records expr.
     */
    public void showText(String expr, CalculatorDisplay.Scroll scroll) {
        // 显示中的结果（或 error）再按 "=" 不再计算，也不记入历史
        if (expr.isEmpty() || expr.equals(lastResult)) {
            return;
        }
        // evaluate never throws for bad input; it returns "error", which is still recorded in
        // history below.
        String result = evaluate(expr);
        calculatorView.setWriteViewText(expr);
        calculatorView.pushInput(result);
        display.show(result, scroll);
        // The expression is recorded, not its result.
        history.addItem(expr);
        lastResult = result;
        resultShown = true;
        // Only an error result makes the next key start over.
        pending = ERROR.equals(result);
        if (listener != null) {
            listener.onCalculationResult(expr, result, history);
        }
    }

    /**
     * Empties the editable in place: CalculatorEditable calls this while inside its own replace.
     */
    public void clearDisplay() {
        inputView.getText().clear();
    }

    public void setCursor(int position) {
        Editable text = inputView.getText();
        // Clamps into [0, length]; when the rules shortened the text below tail, a negative
        // position becomes 0.
        Selection.setSelection(text, Math.max(0, Math.min(position, text.length())));
    }

    public static boolean isOperator(char c) {
        // Accepts both the display symbols (minus sign, ×, ÷) and their ASCII forms.
        return "+\u2212\u00d7\u00f7-*/".indexOf(c) >= 0;
    }

    /**
     * The value of expr rounded to maxDigits significant digits without trailing zeros, with the
     * display minus U+2212 for negatives; "error" when it does not evaluate to a finite number.
     * A value whose first digit stands maxDigits or more places from the units is written as
     * mantissa "e" exponent: 170! is "7.25741561531e306", 2^−40 is "9.09494701773e-13".
     */
    public String evaluate(String expr) {
        try {
            // NumberFormatException from parseDouble is an IllegalArgumentException, so malformed
            // numbers are caught below too.
            double value = new ExpressionParser(expr).parse();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return ERROR;
            }
            BigDecimal rounded = BigDecimal.valueOf(value).round(new MathContext(maxDigits, RoundingMode.HALF_UP)).stripTrailingZeros();
            // This is the power of ten of the first digit. For 7.25741561531e306 the unscaled
            // value 725741561531 has precision 12 and scale −295, giving 12+295−1=306; for 0.05 it
            // is 1−2−1=−2.
            int exponent = rounded.precision() - rounded.scale() - 1;
            // With maxDigits 12, 123456789012 (exponent 11) stays plain, while 1e12 becomes
            // "1e12": movePointLeft(12) leaves mantissa "1".
            String result = Math.abs(exponent) < maxDigits ? rounded.toPlainString()
                    : rounded.movePointLeft(exponent).toPlainString() + "e" + exponent;
            // Only the leading sign is changed. An exponent such as "e-13" keeps the ASCII '-',
            // which parseNumber reads back.
            return result.startsWith("-") ? "\u2212" + result.substring(1) : result;
        } catch (IllegalArgumentException e) {
            return ERROR;
        }
    }

    /**
     * 递归下降求值：
     * sum := product (('+'|'−') product)*
     * product := signed (('×'|'÷') signed | power)*   (a bare operand multiplies: 2π, 2(3))
     * signed := ('−'|'+') signed | power              (−2^2 = −4)
     * power := postfix ('^' signed)?                   (right-associative)
     * postfix := primary '!'*
     * primary := number | π | e | '(' sum ')' | '√' signed | function sum ')'
     * A ')' missing at the very end is taken as given.
     */
    public static class ExpressionParser {
        public String text;
        /**
         * Read position shared by all the parse methods; each one moves it past what it consumed.
         */
        public int pos;

        public ExpressionParser(String text) {
            this.text = text;
        }

        public double parse() {
            double value = parseSum();
            // Any leftover character fails, e.g. "2)": parseSum stops at ')' and nothing consumes
            // it.
            if (pos < text.length()) {
                throw new IllegalArgumentException("unexpected " + text.charAt(pos));
            }
            return value;
        }

        public double parseSum() {
            double value = parseProduct();
            // Left-associative: "8−3−2" is (8−3)−2 = 3.
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '+') {
                    pos++;
                    value += parseProduct();
                } else if (c == '\u2212' || c == '-') {
                    pos++;
                    value -= parseProduct();
                } else {
                    break;
                }
            }
            return value;
        }

        public double parseProduct() {
            double value = parseSigned();
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '\u00d7' || c == '*') {
                    pos++;
                    value *= parseSigned();
                } else if (c == '\u00f7' || c == '/') {
                    pos++;
                    value /= parseSigned();
                } else if (isDigit(c) || c == '(' || c == '\u221a' || Character.isLetter(c)) {
                    value *= parsePower();
                } else {
                    break;
                }
            }
            return value;
        }

        public double parseSigned() {
            if (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '\u2212' || c == '-') {
                    // Signs stack: "−−2" is 2, and since every product operand comes through here,
                    // "2×−3" is −6.
                    pos++;
                    return -parseSigned();
                }
                if (c == '+') {
                    pos++;
                    return parseSigned();
                }
            }
            return parsePower();
        }

        public double parsePower() {
            double base = parsePostfix();
            if (pos < text.length() && text.charAt(pos) == '^') {
                pos++;
                // The exponent is parsed by parseSigned, which calls parsePower again, so 2^3^2 is
                // 2^9 = 512 and 2^−1 is 0.5.
                return Math.pow(base, parseSigned());
            }
            return base;
        }

        public double parsePostfix() {
            double value = parsePrimary();
            // Repeated marks apply in turn: 3!! is 6! = 720. They bind tighter than ^, so 2^3! is
            // 2^6 = 64.
            while (pos < text.length() && text.charAt(pos) == '!') {
                pos++;
                value = factorial(value);
            }
            return value;
        }

        public double parsePrimary() {
            if (pos >= text.length()) {
                throw new IllegalArgumentException("missing operand");
            }
            char c = text.charAt(pos);
            // A number may start with a point, as in ".5".
            if (isDigit(c) || c == '.') {
                return parseNumber();
            }
            if (c == '(') {
                pos++;
                return parseGroup();
            }
            if (c == '\u03c0') {
                pos++;
                return Math.PI;
            }
            if (c == 'e') {
                pos++;
                return Math.E;
            }
            if (c == '\u221a') {
                pos++;
                // The operand is a signed power, so √4^2 is √16 = 4 and √−4 is NaN, which evaluate
                // turns into "error".
                return Math.sqrt(parseSigned());
            }
            for (String function : FUNCTIONS) {
                if (text.startsWith(function, pos)) {
                    pos += function.length();
                    // The argument is a full sum, such as sin(30+60).
                    return apply(function, parseGroup());
                }
            }
            // Reached, for example, by "2×)", where an operand is expected at ')'.
            throw new IllegalArgumentException("unexpected " + c);
        }

        /**
         * The inside of a bracket whose '(' is already read, and its ')'.
         */
        public double parseGroup() {
            double value = parseSum();
            // At the end of the text a missing ')' is accepted: "(2+3" is 5.
            if (pos < text.length()) {
                if (text.charAt(pos) != ')') {
                    throw new IllegalArgumentException("unexpected " + text.charAt(pos));
                }
                pos++;
            }
            return value;
        }

        public double parseNumber() {
            int start = pos;
            // Points are not counted here; parseDouble rejects text with two of them.
            while (pos < text.length() && (isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            // A result's exponent ("7.2e306", "1e-12"): an "e" right after a number followed by a
            // digit or an ASCII '-' (the pad types U+2212) and a digit
            if (pos + 1 < text.length() && text.charAt(pos) == 'e' && (isDigit(text.charAt(pos + 1))
                    || text.charAt(pos + 1) == '-' && pos + 2 < text.length() && isDigit(text.charAt(pos + 2)))) {
                // Consumes the 'e' and the digit or '-' after it. So "2e5" is 200000, while "2e"
                // and "2e+1" read as 2×e and 2×e+1, because parseProduct then multiplies by e.
                pos += 2;
                while (pos < text.length() && isDigit(text.charAt(pos))) {
                    pos++;
                }
            }
            // Double.parseDouble refuses "." and "1.2.3" with a NumberFormatException
            return Double.parseDouble(text.substring(start, pos));
        }

        public static boolean isDigit(char c) {
            return c >= '0' && c <= '9';
        }

        /**
         * Trigonometry takes degrees while AngleMode.isAngle, else radians. Values within 1e-15
         * of zero count as zero, so sin(180°) is 0 and tan(90°) has no value.
         */
        public static double apply(String function, double x) {
            // Degrees are reduced mod 360 before conversion; % keeps the sign, so −30 stays −30.
            // ln and log take x itself, never the converted angle.
            double radians = AngleMode.isAngle ? Math.toRadians(x % 360) : x;
            switch (function) {
                case "sin(":
                    return nearZero(Math.sin(radians));
                case "cos(":
                    return nearZero(Math.cos(radians));
                case "tan(":
                    // At 90° the cosine rounds to 0 and 1/0 is Infinity, which evaluate reports as
                    // "error".
                    return nearZero(Math.sin(radians)) / nearZero(Math.cos(radians));
                case "ln(":
                    return Math.log(x);
                default:
                    // Only the strings in FUNCTIONS reach apply, so the default is "log(".
                    return Math.log10(x);
            }
        }

        public static double nearZero(double value) {
            return Math.abs(value) < 1e-15 ? 0 : value;
        }

        /**
         * n! for whole n >= 0; NaN for anything else.
         */
        public static double factorial(double n) {
            // NaN also fails here, since NaN != NaN. 0! and 1! skip the loop and give 1, while
            // 2.5! is NaN.
            if (n < 0 || n != Math.floor(n)) {
                return Double.NaN;
            }
            double result = 1;
            // Stops once the product overflows: 170! is finite, and 171! becomes Infinity without
            // running on for a huge n.
            for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
                result *= i;
            }
            return result;
        }
    }

    /**
     * onCalculationResult follows each evaluated "=", and onClearRequested follows deleteNumber.
     */
    public interface CalculatorListener {
        void onCalculationResult(String expr, String result, ReviewHistory history);

        void onClearRequested();
    }
}
