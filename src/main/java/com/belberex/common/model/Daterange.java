package com.belberex.common.model;

import com.belberex.leveltwo.registration.MDateRange;

/**
 * The project's date range inside the module status: the same JSON as the login's MDateRange.
 */
public class Daterange extends MDateRange {
}
