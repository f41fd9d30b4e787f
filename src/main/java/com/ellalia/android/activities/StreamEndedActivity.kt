package com.ellalia.android.activities

/**
 * The code that identifies this request when the permission result comes back.
 */
const val REQUEST_PERMISSION_GET_ACCOUNTS = 1003
