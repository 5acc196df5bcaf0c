package com.belberex.leveltwo.model.moduleseven;

import com.belberex.leveltwo.model.modelfive.cfu.MOption;

/**
 * One answer choice of a 7.3 test question. Same JSON as {@link MOption} ("option", "value").
 */
public class Option extends MOption {
}
