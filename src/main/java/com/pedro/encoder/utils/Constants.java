/*
 * Preference keys under which VolumeManager stores both volume levels.
 */
package com.pedro.encoder.utils;

public class Constants {

  public final static String MICROPHONE_VOLUME = "microphone_volume";
  public final static String INTERNAL_VOLUME = "internal_volume";

}
