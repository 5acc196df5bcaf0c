/*
 * Declares setup hooks an implementer provides: views, toolbar, validation check, other setup.
 */
package com.welrevia.levelone.interfaces;

public interface ActivityInitializer {

    void initViews();
    void init();
    boolean checkValidation();
    void initToolbar();
    void initOther();
}
