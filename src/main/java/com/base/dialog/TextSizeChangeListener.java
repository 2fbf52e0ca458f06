/*
 * MainActivity gives itself to TextSizeDialog as this listener and rebinds the shown list.
 */
package com.base.dialog;

public interface TextSizeChangeListener {
    void onTextSizeChanged();
}
