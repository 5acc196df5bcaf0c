package com.prirolix.common.model;

import com.prirolix.common.model.login.MDateRange;

/**
 * The level status date range. It has the same JSON keys ("startDate", "endDate") as the login
 * date range, whose getters it shares.
 */
public class Daterange extends MDateRange {
}
