/*
 * Setup callbacks for an activity: toolbar, views, other setup, plus a validation check.
 */
package com.belberex.leveltwo.interfaces;

public interface ActivityInitializer
{
    void init();

    void initToolbar();

    void initViews();

    boolean checkValidation();

    void initOther();
}
