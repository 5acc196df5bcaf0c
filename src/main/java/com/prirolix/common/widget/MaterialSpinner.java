/*
 * Adds no behaviour: each constructor passes straight to the shared spinner. The two-argument one
 * is the form layout inflation uses when the widget is declared in XML.
 */
package com.prirolix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The forms' drop-down, shared with level two.
 */
public class MaterialSpinner extends com.belberex.common.widget.MaterialSpinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
