/*
 * Data-binding variable ids: _all is 0 and the others run from 1 to 14 in alphabetical order of
 * name.
 */
package com.ellalia.android;

/**
 * Ids of the data-binding variables, as DataBinderMapperImpl numbers them.
 */
public class BR {
  /**
   * Id 0 stands for every variable at once.
   */
  public static final int _all = 0;

  public static final int eventResponse = 1;

  public static final int gameDetailObj = 2;

  public static final int imageUrl = 3;

  public static final int itemText = 4;

  public static final int language = 5;

  public static final int opacity = 6;

  public static final int platform = 7;

  public static final int question = 8;

  public static final int rewardDefinition = 9;

  public static final int size = 10;

  public static final int updatingLanguage = 11;

  public static final int usbCameraSupported = 12;

  public static final int viewModel = 13;

  public static final int volumeType = 14;
}
