/*
 * Callback interface that receives one changed value as a boxed Integer.
 */
package com.example.status.listener;

public interface OnValueChangedListener {
    void onValueChanged(Integer value);
}
