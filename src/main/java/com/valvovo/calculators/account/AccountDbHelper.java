/*
 * Creates and opens the SQLite database of the account book, at schema version 1, with one table
 * for all books.
 */
package com.valvovo.calculators.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "account.db", which holds every book's marker row and entries in one table. _time is a
 * plain column, not a key.
 */
public class AccountDbHelper extends SQLiteOpenHelper {
    public AccountDbHelper(Context context) {
        super(context, "account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets onUpgrade run this again on a database that already has the table.
        db.execSQL("create table if not exists account(_time integer, bookname text, money real, input text, sort text, color text, city text)");
    }

    /**
     * Version 1 is the only schema, so an upgrade only makes sure the table is there; rows are
     * never dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
