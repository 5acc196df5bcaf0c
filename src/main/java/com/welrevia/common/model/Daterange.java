package com.welrevia.common.model;

import com.welrevia.levelone.model.registration.MDateRange;

/**
 * The module-status date range has the same startDate and endDate keys as the login one.
 */
public class Daterange extends MDateRange {
}
