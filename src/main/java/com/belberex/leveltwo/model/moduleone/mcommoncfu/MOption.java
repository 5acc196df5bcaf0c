package com.belberex.leveltwo.model.moduleone.mcommoncfu;

/**
 * One answer choice of a video CFU question. Same JSON as the fifth module's CFU option ("option", "value").
 */
public class MOption extends com.belberex.leveltwo.model.modelfive.cfu.MOption {
}
