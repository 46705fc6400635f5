/*
 * Empty marker type; adapters hold it and cast it to a concrete callback before each use.
 */
package com.valvovo.calculators.adapter;

public interface ItemActionListener {
}
