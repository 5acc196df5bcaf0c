package com.belberex.common;

/**
 * Level two's pager steps are the same kind of page as level one's.
 */
public abstract class AbstractStep extends com.welrevia.common.AbstractStep {
}
