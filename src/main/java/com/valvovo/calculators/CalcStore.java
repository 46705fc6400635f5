/*
 * Saves and restores the calculator's mode and review history as one binary file in the app's
 * private files directory. load and save must agree on the field order: version, mode, then the
 * history as ReviewHistory reads it. load swaps in a new ReviewHistory object instead of filling
 * the old one, so a reference taken before load still points at the previous history.
 */
package com.valvovo.calculators;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存计算器的状态：模式与浏览用的历史（ReviewHistory）。
 * File layout: int version, int mode, then the history as ReviewHistory(int, DataInput) reads it
 * (int count, per item UTF text and UTF originalText, int position).
 */
public class CalcStore {
    public static final String FILE_NAME = "calculator_state";
    public static final int VERSION = 1;

    public Context context;
    public ReviewHistory history = new ReviewHistory();
    public int mode;

    public CalcStore(Context context) {
        this.context = context;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Reads the saved state; a missing or damaged file gives an empty history and mode 0.
     */
    public void load() {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // The version is passed on, so the ReviewHistory constructor decides how to read the
            // rest.
            int version = in.readInt();
            int savedMode = in.readInt();
            ReviewHistory saved = new ReviewHistory(version, in);
            // 位置必须指向一条记录，否则按损坏处理
            if (saved.position < 0 || saved.position >= saved.items.size()) {
                throw new IOException("invalid position " + saved.position);
            }
            // The fields change only after the whole file has been read and checked.
            history = saved;
            mode = savedMode;
        } catch (IOException e) {
            history = new ReviewHistory();
            mode = 0;
        }
    }

    public void save() {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // FileOutputStream truncates an existing file, so every save rewrites the whole state.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(VERSION);
            out.writeInt(mode);
            // The count comes before the items and the position after them, in the order
            // ReviewHistory(int, DataInput) reads.
            out.writeInt(history.items.size());
            for (HistoryItem item : history.items) {
                out.writeUTF(item.text);
                out.writeUTF(item.originalText);
            }
            out.writeInt(history.position);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
