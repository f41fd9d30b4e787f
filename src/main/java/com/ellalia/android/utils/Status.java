/*
 * Four states a load can report: success, error, loading, or empty.
 */
package com.ellalia.android.utils;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY
}
