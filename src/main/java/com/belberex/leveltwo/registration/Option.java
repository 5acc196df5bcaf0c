package com.belberex.leveltwo.registration;

import com.belberex.leveltwo.model.modelfive.cfu.MOption;

/**
 * One answer choice of a question. Same JSON as {@link MOption} ("option", "value").
 */
public class Option extends MOption {
}
