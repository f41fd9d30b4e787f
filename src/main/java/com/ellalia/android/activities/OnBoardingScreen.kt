/*
 * Shows the onboarding layout and gives companion helpers that launch this screen, either plainly
 * from a context or for a result from a fragment or activity.
 */
package com.ellalia.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ellalia.android.R

class OnBoardingScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_screen)
    }

    companion object {
        /**
         * Code 0 serves as the request code and, as the string "0", as the intent action, so the
         * caller's result handler can match it.
         */
        const val REQUEST_CODE_LANGUAGE_SCREEN = 0

        /**
         * Starts nothing and returns null when context is null.
         */
        fun startMe(context: Context?): Unit? =
            context?.startActivity(Intent(context, OnBoardingScreen::class.java))

        fun startMeForResult(fragment: Fragment?, activity: Activity?) {
            // A fragment wins when both are given; with both null nothing launches.
            if (fragment != null) {
                fragment.startActivityForResult(
                    Intent(fragment.context, OnBoardingScreen::class.java).apply {
                        action = REQUEST_CODE_LANGUAGE_SCREEN.toString()
                    },
                    REQUEST_CODE_LANGUAGE_SCREEN
                )
            } else if (activity != null) {
                activity.startActivityForResult(
                    Intent(activity, OnBoardingScreen::class.java).apply {
                        action = REQUEST_CODE_LANGUAGE_SCREEN.toString()
                    },
                    REQUEST_CODE_LANGUAGE_SCREEN
                )
            }
        }
    }
}
