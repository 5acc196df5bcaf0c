package com.belberex.leveltwo.model.moduleone.mcommonmcq;

import com.belberex.leveltwo.model.modelfive.cfu.MOption;

/**
 * One answer choice of a question: its letter (option) and text (value), as the CFU option. Same JSON as {@link MOption} ("option", "value").
 */
public class MMcqOption extends MOption {
}
