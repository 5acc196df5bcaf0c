package com.belberex.common.utilities.base;

/**
 * Level two's screens stand on the same base as level one's.
 */
public abstract class BaseActivityWithPermissions extends com.welrevia.common.utilities.base.BaseActivityWithPermissions {
}
