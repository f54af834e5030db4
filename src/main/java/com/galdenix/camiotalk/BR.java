/*
 * Integer ids for bindable properties, mapped back to names by InnerBrLookup.
 */
package com.galdenix.camiotalk;

public class BR {
  public static final int _all = 0;

  public static final int chat = 1;

  public static final int chatDataset = 2;

  public static final int product = 3;

  public static final int user = 4;
}
