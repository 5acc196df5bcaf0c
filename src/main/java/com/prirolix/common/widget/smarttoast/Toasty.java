package com.prirolix.common.widget.smarttoast;

/**
 * The app's coloured toasts, shared with level two.
 */
public class Toasty extends com.belberex.common.widget.smarttoast.Toasty {
}
