/*
 * Callbacks a view model uses to show a toast and to show or hide a dialog.
 */
package com.prirolix.common.base;

public interface BaseViewModelListener {
    void showToast(String message);

    void showDialog();

    void hideDialog();
}
