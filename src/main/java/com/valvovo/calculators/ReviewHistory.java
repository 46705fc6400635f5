/*
 * Keeps a list of up to 100 history entries whose last element is the entry being edited. New
 * entries go just before that element. position points at the current entry. The BaseAdapter is
 * notified after changes, and a list of records can be written to the review_items file with Java
 * serialization.
 */
package com.valvovo.calculators;

import android.content.Context;
import android.widget.BaseAdapter;

import com.valvovo.calculators.common.CalcRecord;

import java.io.DataInput;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class ReviewHistory {

    public BaseAdapter adapter;
    /**
     * The default constructor seeds the list with one empty item, which stays last as the editing
     * slot.
     */
    public Vector<HistoryItem> items = new Vector<>();
    public String fileName = "review_items";

    public int position;

    public ReviewHistory() {
        items.clear();
        items.add(new HistoryItem(""));
        position = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addItem(String item) {

        // Takes a snapshot of the current item's text into originalText before the list changes.
        HistoryItem currentItem = getCurrentItem();
        currentItem.originalText = currentItem.text;

        int maxReviewItems = 100;
        // When the list is at 100 entries, the oldest one is dropped first.
        if (items.size() >= maxReviewItems) {
            items.remove(0);
        }

        int last = items.size()-1;
        // Skips an entry equal to the one just before the editing slot. Example: ["a",""] plus "b"
        // gives ["a","b",""] and position 2, while adding "b" again leaves it unchanged. From
        // [""], any item becomes ["x",""].
        if (items.size() < 2 || !item.equals(items.elementAt(last-1).text)) {
            items.insertElementAt(new HistoryItem(item), last);
        }
        position = items.size() - 1;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads an entry count, that many HistoryItems, then position, in the same stream order.
     */
    public ReviewHistory(int version, DataInput dataIn) throws IOException {
        if (version < 1) {
            throw new IOException("invalid version " + version);
        }

        int len = dataIn.readInt();
        for (int i = 0; i < len; ++i) {
            items.add(new HistoryItem(version, dataIn));
        }
        position = dataIn.readInt();
    }

    public HistoryItem getCurrentItem() {
        return items.elementAt(position);
    }

    public void save(ArrayList<CalcRecord> records, Context context) {
        String filename = fileName;
        Context applicationContext = context.getApplicationContext();
        FileOutputStream outputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // The file lives in the app's private files directory. Any failure is only printed,
            // and the method returns normally.
            outputStream = new FileOutputStream(
                    applicationContext.getFilesDir().getPath() + File.separator + filename);
            //将outputStream装饰成objectOutputStream——对象输出流
            objectOutputStream = new ObjectOutputStream(outputStream);

            //直接写入流对象
            objectOutputStream.writeObject(records);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOutputStream == null && outputStream != null) {
                    outputStream.close();
                }
                objectOutputStream.flush();
                objectOutputStream.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
