/*
 * Holds one history entry as its current text plus an originalText copy, which starts equal to
 * text and can instead be read back from a DataInput stream.
 */
package com.valvovo.calculators;

import java.io.DataInput;
import java.io.IOException;

public class HistoryItem {
    public String text;

    public String originalText;

    public HistoryItem(String text) {
        this.text = text;
        originalText = this.text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Rejects versions below 1 before reading anything, then reads text and originalText in that
     * order.
     */
    public HistoryItem(int version, DataInput dataIn) throws IOException {
        if (version < 1) {
            throw new IOException("invalid version " + version);
        }

        text = dataIn.readUTF();
        originalText = dataIn.readUTF();
    }

}
