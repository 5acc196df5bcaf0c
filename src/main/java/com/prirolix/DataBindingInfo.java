package com.prirolix;

/**
 * This class describes all the information about data binding.
 */
@android.support.annotation.Keep
@SuppressWarnings("unused")
public class DataBindingInfo {
}
