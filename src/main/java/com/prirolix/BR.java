package com.prirolix;

/**
 * Ids of the data binding variables, denoted by public static fields using their camel case name.
 */
@android.support.annotation.Keep
@SuppressWarnings("deprecation")
public class BR {
  /**
   * Ids must match the keys registered in DataBinderMapperImpl's InnerBrLookup.
   */
  public static final int _all = 0;
  public static final int viewModel = 1;
}
