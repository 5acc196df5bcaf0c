package com.welrevia.common.utilities;

/**
 * The text, animation and preference helpers shared with level two.
 */
public class CommonUtility extends com.belberex.common.utilities.CommonUtility {
}
