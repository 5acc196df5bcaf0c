package com.belberex.leveltwo.model.moduleone.subone;

/**
 * Data of an MUrlRoot reply (url, nextuuid, ...): the same JSON as level three's MUrlData.
 */
public class MUrlData extends com.solvirex.levelthree.model.moduleone.subone.MUrlData {
}
