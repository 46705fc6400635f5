/*
 * Plain data holder with public fields and no behavior. Loaders set the fields directly, and a
 * day-header row differs from an entry row only in which fields are filled.
 */
package com.valvovo.calculators.bean;

/**
 * One row of the account list as AccountDatabase.loadBookRecords fills it: either an entry of the
 * "account" table or a day header, which has only day set.
 */
public class AccountBean {
    // _time in milliseconds; the row's key
    public long time;
    public String bookName;
    // "true" income, "false" expense, "i" a book's creation row
    public String input;
    // tag (category) name
    public String sort;
    // tag id, the tag's colour int as text
    public String color;
    public double money;
    // header text on day-header rows, "" on entry rows
    public String day;
    // "yyyy年MM月" of an entry, null on header rows
    public String month;
    // remark, may be null
    public String city;
}
