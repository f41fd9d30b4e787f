/*
 * Three outcomes of a version check: update offered, update forced, or current.
 */
package com.ellalia.android.utils;

public enum VersionStatus {
    UPDATE,
    UPDATE_FORCE,
    VALID_VERSION
}
