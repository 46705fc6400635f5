/*
 * Accepts a keyboard in its constructor and ignores every click.
 */
package com.valvovo.calculators.view;

import android.view.View;

public class NoOpListener implements View.OnClickListener {
    public NoOpListener(KeyBroadView keyBoard){
    }

    @Override
    public void onClick(View view) {
    }
}
