/*
 * Lets a framework PreferenceActivity use AppCompat features such as the support action bar and
 * toolbar by routing its calls through an AppCompatDelegate. Every lifecycle callback and
 * content-view call here is forwarded to one delegate. The private getter creates that delegate on
 * first use and keeps it in mDelegate. onCreate sets up the delegate before the superclass runs,
 * while the later callbacks call the superclass first and then the delegate.
 */
package com.ellalia.android.activities

import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceActivity
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar

abstract class AppCompatPreferenceActivity: PreferenceActivity() {
    private var mDelegate: AppCompatDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view factory has to be installed before super.onCreate so that AppCompat widgets
        // take the place of framework ones while views are inflated.
        delegate?.installViewFactory()
        delegate?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate?.onPostCreate(savedInstanceState)
    }

    fun getSupportActionBar(): ActionBar? {
        return delegate?.supportActionBar
    }

    fun setSupportActionBar(toolbar: Toolbar?) {
        delegate?.setSupportActionBar(toolbar)
    }

    override fun getMenuInflater(): MenuInflater {
        // The delegate getter always assigns a value before it returns, so the non-null assertion
        // holds.
        return delegate?.menuInflater!!
    }

    /**
     * Content goes through the delegate so it sits inside the AppCompat decor that holds the
     * support action bar.
     */
    override fun setContentView(layoutResID: Int) {
        delegate?.setContentView(layoutResID)
    }

    override fun setContentView(view: View) {
        delegate?.setContentView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate?.setContentView(view, params)
    }

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate?.addContentView(view, params)
    }

    override fun onPostResume() {
        super.onPostResume()
        delegate?.onPostResume()
    }

    protected override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // Copies the title to the delegate so the support action bar shows the same text as the
        // framework title.
        delegate?.setTitle(title)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate?.onConfigurationChanged(newConfig)
    }

    override fun onStop() {
        super.onStop()
        delegate?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate?.onDestroy()
    }

    override fun invalidateOptionsMenu() {
        delegate?.invalidateOptionsMenu()
    }

    /**
     * Created once on first access and reused afterwards. The null second argument means no
     * AppCompatCallback is attached.
     */
    private val delegate: AppCompatDelegate?
        get() {
            if (mDelegate == null) {
                mDelegate = AppCompatDelegate.create(this, null)
            }
            return mDelegate
        }

}
