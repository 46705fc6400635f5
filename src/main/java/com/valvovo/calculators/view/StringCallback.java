/*
 * Callback that receives a single string result from its caller.
 */
package com.valvovo.calculators.view;

public interface StringCallback {
    void onResult(String result);
}
