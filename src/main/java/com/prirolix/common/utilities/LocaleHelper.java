package com.prirolix.common.utilities;

/**
 * The app's one language setting, shared with levels two and three.
 */
public class LocaleHelper extends com.belberex.common.utilities.LocaleHelper {
}
