package com.belberex.leveltwo.model.modulesix.subone;

import com.belberex.leveltwo.model.modelfive.cfu.MOption;

/**
 * One answer choice of a feedback question. Same JSON as {@link MOption} ("option", "value").
 */
public class Option extends MOption {
}
