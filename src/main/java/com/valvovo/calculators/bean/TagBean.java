/*
 * Plain holder pairing a tag's shown name with its int id.
 */
package com.valvovo.calculators.bean;

/**
 * One tag chip of the keypad: its name and its id, which is the tag's colour int (0xff808080 for
 * the add tile).
 */
public class TagBean {
    public String name;
    public int id;
}
