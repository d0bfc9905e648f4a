/*
 * Implements TextWatcher with empty before and after callbacks, so subclasses only need to write
 * onTextChanged.
 */
package com.dravitro.soccerstorm.utils;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class MTextWatherListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
