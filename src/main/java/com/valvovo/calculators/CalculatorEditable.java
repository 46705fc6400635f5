package com.valvovo.calculators;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * Every outside edit is routed through applyInput, which filters and rewrites it before applying.
 */
public class CalculatorEditable extends SpannableStringBuilder {
    /**
     * The two arrays are parallel: asciiOperators[i] maps to displayOperators[i], so their lengths
     * must match.
     */
    public static final char[] asciiOperators =  new char[] { '-', '*',          '/'      };
    public static final char[] displayOperators = new char[] { '\u2212', '\u00d7', '\u00f7' };

    public static class EditableFactory extends Editable.Factory {
        public CalculatorController controller;

        public EditableFactory(CalculatorController controller) {
            this.controller = controller;
        }

        @Override
        public Editable newEditable(CharSequence source) {
            return new CalculatorEditable(source, controller);
        }
    }

    public CalculatorController controller;
    public boolean replacing = false;

    public CalculatorEditable(CharSequence source, CalculatorController controller)
    {
        super(source);
        this.controller = controller;
    }

    public final SpannableStringBuilder applyInput(int start, int end, String input) {
        //
        // start over after an error, or when anything but an operator is typed
        // at the end of the last result
        //
        CalculatorController cont = controller;
        String currentText = cont.getCurrentText();
        // Input is refused when pending is set, or when the text still equals lastResult with the
        // cursor at the end and the input is not a single operator. A refused edit clears the
        // display first. Example: after result "12", typing "5" gives "5" but "+" gives "12+".
        boolean acceptInput = (!cont.pending &&
                               (!cont.lastResult.equals(currentText) ||
                                (input.length() == 1 && CalculatorController.isOperator(input.charAt(0))) ||
                                (cont.inputView.getSelectionStart() != currentText.length())));
        if (!acceptInput) {
            cont.lastResult = "";
            cont.pending = false;
            cont.clearDisplay();
            cont.setCursor(0);
            start = 0;
            end = length();
        }

        //
        // translate from ASCII -, * and / operators to the ones used for display
        //
        for (int i = asciiOperators.length; --i >= 0;)
            input = input.replace(asciiOperators[i], displayOperators[i]);

        //
        // if entering a single character...
        //
        if (input.length() == 1) {
            char ch = input.charAt(0);

            //
            // in case of '.' check if the word already contains a dot and disallow if so
            //
            if (ch == '.') {
                // search for a dot in a number, if found, don't allow
                for (int i = start - 1; i >= 0; --i) {
                    char c = charAt(i);
                    if (c != '.' && !Character.isDigit(c))
                        break;
                    if (c == '.') {
                        // Replacing with "" still deletes any selected range.
                        return super.replace(start, end, "");
                    }
                }
            }

            // get char before insertion point
            char prev = start > 0 ? charAt(start - 1) : 0;

            // disallow a minus right after another minus
            if (ch == '\u2212' && prev == '\u2212') {
                return super.replace(start, end, "");
            }

            // a new operator replaces the operators before it,
            // except that a minus may follow an operator other than '+'
            if(CalculatorController.isOperator(ch)) {
                // Moves start back over trailing operators so the new one overwrites them. "5×"
                // plus "+" gives "5+", and "5+" plus "−" gives "5−". A minus after × or ÷ is kept,
                // so "5×" plus "−" gives "5×−".
                while (CalculatorController.isOperator(prev) && (ch != '\u2212' || prev == '+')) {
                    //prev is operator
                    if(--start > 0) {
                        prev = charAt(start-1);
                    }
                    else {
                        prev = 0;
                    }
                }
            }

            //forbid start with [+*/]
            if(start == 0 && CalculatorController.isOperator(ch) && ch != '\u2212') {
                return super.replace(start, end, "");
            }

        }

        //
        // make the edit
        //
        return super.replace(start, end, input);
    }


    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        if (this.replacing) {
            //
            // always allow direct replacement, although lock max length
            //
            int len = length();
            // Caps the text at 1000 chars, counting the replaced range out. Example: length 995
            // with a 10-char insert at the cursor keeps only tb[tbstart, tbstart+5).
            int newLen = len - (end - start) + (tbend - tbstart);
            if (newLen > 1000) {
                return super.replace(start, end, tb, tbstart, 1000 - len + (end - start) + tbstart);
            }

            //
            // continue with direct replacement
            //
            return super.replace(start, end, tb, tbstart, tbend);
        }

        //
        // route outside input through applyInput; its own nested edits go through directly
        //
        this.replacing = true;
        try {
            return applyInput(start, end, tb.subSequence(tbstart, tbend).toString());
        } finally {
            this.replacing = false;
        }
    }


}
