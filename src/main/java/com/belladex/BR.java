package com.belladex;

/**
 * Variable ids of the data-binding layouts, in name order.
 */
public class BR {
  public static final int _all = 0;

  public static final int allFeaturesViewModel = 2;

  public static final int categoryDetailViewModel = 3;

  public static final int homeViewModel = 7;

  public static final int searchViewModel = 12;
}
