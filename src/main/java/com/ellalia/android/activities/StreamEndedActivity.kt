/*
 * Runs the screen shown after a stream ends: it displays the stream length and optional stats, and
 * holds a prompt to set tomorrow's stream time, an optional YouTube connect step, a delayed NPS
 * feedback dialog and a rate-us flow. onCreate reads the intent extras, picks the layout and the
 * sections to show, starts the NPS timer and registers a local receiver that onDestroy
 * unregisters. Setting a time schedules an exact alarm five minutes before the picked time on the
 * next day, and after a good NPS answer may open the rate-us dialog. The YouTube path re-enters
 * getResultsFromApi after each resolved step until every check passes.
 */
package com.ellalia.android.activities

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.ExponentialBackOff
import com.ellalia.android.R
import com.ellalia.android.databinding.ActivityStreamEndedBinding
import com.ellalia.android.fragments.RateUsFragment
import com.ellalia.android.services.AlarmNotificationService
import com.ellalia.android.services.ChatHeadService
import com.ellalia.android.services.DisplayService
import com.ellalia.android.ui.NPSDialog
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.Constants
import com.ellalia.android.utils.SharedPrefsUtils
import com.ellalia.android.utils.TimeUtils
import com.ellalia.android.utils.network.NetworkManager
import com.ellalia.android.utils.segment.SegmentTracker
import com.ellalia.android.viewModel.StreamEndViewModel
import java.util.Calendar
import java.util.HashMap
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

const val REQUEST_PERMISSION_GET_ACCOUNTS = 1003

/**
 * Implements EasyPermissions callbacks for the account permission request and RateUsListener for
 * the rate-us dialog's buttons.
 */
class StreamEndedActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks, RateUsFragment.RateUsListener {

    private val TAG = javaClass::class.java.simpleName
    /**
     * Both lateinit fields are set in onCreate, before any listener that reads them can fire.
     */
    private lateinit var mCredential: GoogleAccountCredential
    private lateinit var preferences: SharedPreferences
    var mBinding: ActivityStreamEndedBinding? = null


    companion object {
        const val ARG_STREAM_LENGTH = "stream_length"
        const val ARG_STREAM_ON_RHEO = "stream_on_rheo"
    }

    /**
     * Request codes that onActivityResult dispatches on; they differ from
     * REQUEST_PERMISSION_GET_ACCOUNTS, which comes back through onRequestPermissionsResult
     * instead.
     */
    private val REQUEST_ACCOUNT_PICKER = 1000
    private val REQUEST_AUTHORIZATION = 1001
    private val REQUEST_GOOGLE_PLAY_SERVICES = 1002

    /**
     * OAuth scopes for the account credential built in onCreate.
     */
    private val SCOPES = arrayOf(
        "https://www.googleapis.com/auth/youtube.readonly",
        "https://www.googleapis.com/auth/youtube.upload"
    )
    private val CLIENT_SECRETS = "client_secret.json"
    private val JSON_FACTORY = JacksonFactory.getDefaultInstance()
    /**
     * Read from the post_id extra; when it is null or empty, no stats are requested and the
     * loading views are hidden at once.
     */
    private var mPostId: String? = null
    private var mViewModel: StreamEndViewModel? = null
    /**
     * Set from the ARG_STREAM_ON_RHEO extra; decides where the centre guideline sits and whether
     * the YouTube section can show.
     */
    private var isStreamOnRheo = false

    private var npsDialog: NPSDialog? = null
    /**
     * Set only after a non-"0" NPS reaction, and the only gate for offering the rate-us dialog
     * after a time is set.
     */
    private var isNPSFeedbackGood = false
    private var isNPSDialogToBeShown = true
    /**
     * Set by a non-"0" NPS reaction or by any reaction broadcast; while it is false, onResume may
     * show the NPS dialog again.
     */
    private var isFeedbackGiven = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            isNPSDialogToBeShown = !it.getBoolean("is_recreated")
        }
        CommonUtils.setStreamEndScreenShowPending(false)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_stream_ended)
        if (intent != null && intent.hasExtra("post_id")) {
            mPostId = intent.getStringExtra("post_id")
        }

        if (intent != null && intent.hasExtra(ARG_STREAM_ON_RHEO)) {
            isStreamOnRheo = intent.getBooleanExtra(ARG_STREAM_ON_RHEO, false)
        }

        // 0.5 puts the vertical centre guideline in the middle of the screen; 0 moves it to the
        // start edge.
        if (isStreamOnRheo) {
            mBinding?.guidelineCentreV?.setGuidelinePercent(0.5f)
        } else {
            mBinding?.guidelineCentreV?.setGuidelinePercent(0f)
        }

        val apiService = NetworkManager.getInstance().apiService
        val viewModel = StreamEndViewModel(apiService)

        if (mPostId.isNullOrEmpty()) {
            mBinding?.loadingTitle?.visibility = View.GONE
            mBinding?.loader?.visibility = View.GONE
        } else {
            // Stats load only for PLATFORM_RHEO; any other platform just hides the loading views.
            val streamingPlatform = CommonUtils.getStreamingPlatform()
            if (streamingPlatform != null) {
                when (streamingPlatform) {
                    Constants.PLATFORM_RHEO -> {
                        viewModel.loadStreamStats(mPostId)
                        // Tied to this activity's lifecycle; each value posted fills the three
                        // stats and swaps the loader for the stats group.
                        viewModel.streamStatusLiveData.observe(this, Observer {
                            mBinding?.streamingHoursValueTextView?.text = it.streamHours.toString()
                            mBinding?.watchTimeValueTextView?.text = it.watchTime.toString()
                            mBinding?.followersValueTextView?.text = it.followersDelta.toString()
                            mBinding?.streamStatusGroup?.visibility = View.VISIBLE
                            mBinding?.loadingTitle?.visibility = View.GONE
                            mBinding?.loader?.visibility = View.GONE
                        })
                    }
                    else -> {
                        mBinding?.loadingTitle?.visibility = View.GONE
                        mBinding?.loader?.visibility = View.GONE
                    }
                }
            }
        }

        mViewModel = viewModel
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults to 0 when the extra is missing.
        val streamLength = intent.getLongExtra(ARG_STREAM_LENGTH, 0)
        // The credential starts with no account; chooseAccount or the picker result sets one
        // before the connect chain can finish.
        mCredential =
            GoogleAccountCredential.usingOAuth2(applicationContext, SCOPES.asList())
                .setBackOff(ExponentialBackOff())



        mBinding?.streamAgainButton?.setOnClickListener {
            SegmentTracker.getInstance(this)
                .trackEvent(Constants.EVENT_STREAM_AGAIN_CLICKED)
            val intent = Intent(this, GameSelectionActivity::class.java)
            intent.putExtra("is_stream_on_rheo", true)
            startActivity(intent)
            finish()
        }


        // A tap tracks the event and goes through onBackPressed, which opens game selection in a
        // new, cleared task.
        mBinding?.streamAgainButton?.setOnClickListener {
            SegmentTracker.getInstance(this)
                .trackEvent(Constants.EVENT_STREAM_AGAIN_CLICKED)
            onBackPressed()
        }
        mBinding?.streamLength?.text =
            "You have successfully streamed for " + TimeUtils.getTimeStringForLong(streamLength)

        val sharedPrefsUtils =
            SharedPrefsUtils()
        // The connect section shows only for Rheo streams with HIGHLIGHTS_STATE on. With a saved
        // account it shows the preparing text; otherwise it shows a connect button that starts the
        // getResultsFromApi chain.
        if(isStreamOnRheo){
            if (sharedPrefsUtils.getBooleanPreference(this, SharedPrefsUtils.HIGHLIGHTS_STATE, false)) {
                if (getSelectedAccoutName() != null) {
                    mBinding?.connectYoutube?.visibility = View.GONE
                    mBinding?.connectYoutubeTitle?.text =
                        java.lang.String.format(
                            getString(R.string.preparing_highlights_text),
                            getSelectedAccoutName()
                        )
                } else {
                    mBinding?.connectYoutube?.text = "Connect to Youtube"
                    mBinding?.connectYoutubeTitle?.text =
                        getString(R.string.connect_youtube_to_upload_text)
                    mBinding?.connectYoutube?.setOnClickListener {
                        // Checked again at tap time, since an account may have been saved after
                        // onCreate ran.
                        if (getSelectedAccoutName() == null) {
                            getResultsFromApi()
                        }
                    }
                }
            } else {
                mBinding?.connectYoutube?.visibility = View.GONE
                mBinding?.connectYoutubeTitle?.visibility = View.GONE
            }
        }else{
            mBinding?.connectYoutube?.visibility = View.GONE
            mBinding?.connectYoutubeTitle?.visibility = View.GONE
        }

        SegmentTracker.getInstance(this).recordScreenName(Constants.EVENT_SCREEN_NAME_STREAM_ENDED)
        // Picks the set-time prompt text and wires its button.
        setTimeBtnClick()
        // The NPS dialog comes up 1.5 s after the screen opens.
        showFeedback(1500)
        // Any local broadcast with the action "reaction" marks feedback as given; onDestroy
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(feedbackListener, IntentFilter("reaction"))
    }

    /**
     * Checks the activity and fragment manager both before posting and again when the delayed task
     * runs, since the activity can finish in between. A reaction of "0" opens FeedbackActivity
     * with that reaction and sets no flag, so onResume can show the dialog again unless a reaction
     * broadcast arrives first. Any other reaction submits feedback and marks it given and good. An
     * IllegalStateException from show, such as after state is saved, is caught and printed.
     */
    private fun showFeedback(duration : Long) {
        if (!this.isFinishing && !this.isDestroyed && !supportFragmentManager.isDestroyed) {
            Handler().postDelayed(Runnable {
                try {
                    if (!this.isFinishing && !this.isDestroyed && !supportFragmentManager.isDestroyed) {
                        npsDialog = NPSDialog.newInstance {
                            if(it == "0"){
                                startActivity(Intent(this, FeedbackActivity::class.java).also { intent -> intent.putExtra("reaction", it) })
                            }else {

                                mViewModel?.submitFeedback()
                                isFeedbackGiven = true
                                isNPSFeedbackGood = true
                            }
                        }
                        npsDialog?.show(supportFragmentManager, "NPSDialog")
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }

            },duration)
        }
    }

    /**
     * Ignores the intent's content; it only sets isFeedbackGiven.
     */
    private val feedbackListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            isFeedbackGiven = true
        }
    }


    /**
     * Both overloads write the flag that onCreate reads on recreation, covering the plain and the
     * persistable save paths.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_recreated", true)
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        outState?.putBoolean("is_recreated", true)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Picks the prompt text in priority order: a first stream longer than 30 * 60 elapsed units
     * (recorded so it triggers only once), more than 10 peak viewers with an elapsed time from 900
     * to 2100 inclusive, more than 20 comments, and otherwise a default. The popup-shown event is
     * tracked on every call, before any tap.
     */
    fun setTimeBtnClick() {
        SegmentTracker.getInstance(this)
            .trackEvent(Constants.EVENT_SET_TIME_POPUP_SHOWED)
        val streamElapsedTime = DisplayService.getTimeElapsed()
        // Example: elapsed 2000 with the flag unset gives the first message and sets the flag, so
        // a later stream of 2000 falls through to the other checks.
        val durationAbove30Min =
            (streamElapsedTime > 30 * 60 && !CommonUtils.isFirst30MinVideoStreamed())
        if (durationAbove30Min) {
            CommonUtils.setFirst30MinVideoStreamed()
        }
        val isMaxViewersInRange = if (ChatHeadService.getMaxConcurrentViewers() > 10) {
            val streamTime = DisplayService.getTimeElapsed()
            streamTime >= 15 * 60 && streamTime <= 35 * 60
        } else false

        val isCommentCountInRange = ChatHeadService.getCommentCount() > 20

        val message =
            when {
                durationAbove30Min -> getString(R.string.stream_duration_30_mins_on_first_stream)
                isMaxViewersInRange -> getString(R.string.duration_30_and_35_min_on_stream)
                isCommentCountInRange -> getString(R.string.avg_comments_on_first_stream)
                else -> getString(R.string.live_stream_message_on_stream)
            }

        mBinding?.descriptionTextView?.text = message

        mBinding?.setTimeButton?.setOnClickListener {
            SegmentTracker.getInstance(this)
                .trackEvent(Constants.EVENT_STREAM_ENDED_SETTIME_BUTTON_CLICKED)
            showTimePickerDialog()
        }
    }


    /**
     * Opens a 12-hour picker preset to the current time; a picked time tracks an event and
     * schedules the alarm, and a cancel tracks an event and dismisses.
     */
    private fun showTimePickerDialog() {
        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]
        val timePickerDialog = TimePickerDialog(
            this,
            R.style.TimePickerTheme,
            { view, hourOfDay, minute ->
                SegmentTracker.getInstance(this)
                    .trackEvent(Constants.EVENT_SET_TIME_CLOCK_PAGE_BUTTON_CLICKED)
                setAlarmTimeAndNotification(hourOfDay, minute)
            },
            hour,
            minute,
            false
        )
        timePickerDialog.setOnCancelListener { dialog ->
            SegmentTracker.getInstance(this)
                .trackEvent(Constants.EVENT_SET_TIME_CLOCK_PAGE_CANCEL_CLICKED)
            dialog.dismiss()
        }

        timePickerDialog.show()
    }

    /**
     * Uses one request code with FLAG_UPDATE_CURRENT, so the same PendingIntent is reused and a
     * new pick replaces any earlier alarm.
     */
    private fun setAlarmTimeAndNotification(hourOfDay: Int, minute: Int) {
        val alarmIntent = Intent(this, AlarmNotificationService::class.java)
        val requestCode = 1
        val flags = PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, flags)
        val am = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        // add 1 day to calendar to get 24 hours from now
        cal.add(Calendar.DAY_OF_MONTH, 1)
        // The day is always tomorrow, whatever the picked time: picking 09:30 at 20:00 on Monday
        // gives Tuesday 09:30:00.
        cal[Calendar.HOUR_OF_DAY] = hourOfDay
        cal[Calendar.MINUTE] = minute
        cal[Calendar.SECOND] = 0
        // 300000 ms is five minutes, matching the toast, so that example fires at Tuesday 09:25.
        // On API 23+, setExactAndAllowWhileIdle lets the alarm fire while the device is idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                cal.timeInMillis - 300000,
                pendingIntent
            )
        } else {
            am.setExact(
                AlarmManager.RTC_WAKEUP,
                cal.timeInMillis - 300000,
                pendingIntent
            )
        }
        Toast.makeText(
            this,
            "You will be notified 5 minutes before the set time",
            Toast.LENGTH_SHORT
        ).show()
        // The picked hour and minute are tracked as strings.
        val map: MutableMap<String, Any> = HashMap()
        map["hour_of_day"] = (hourOfDay).toString()
        map["minute"] = (minute).toString()
        SegmentTracker.getInstance(this)
            .trackEvent(Constants.EVENT_SET_NEXT_DAY_STREAM_TIME, map)

        // Rate-us is offered only after a good NPS answer given in this activity instance.
        if(isNPSFeedbackGood){
            showRateUsDialog()
        }
    }

    /**
     * Does nothing once the app rating is recorded as done.
     */
    fun showRateUsDialog() {
        if (!CommonUtils.isAppRatingDone()) {
            RateUsFragment.newInstance().show(supportFragmentManager, RateUsFragment.TAG)
        }
    }

    private fun showGoogleAccountManageBuilder() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogDarkBackgroundStyle)
            .setTitle("Remove Account?")
            .setMessage("Do you want to remove the google account?")
            .setPositiveButton("Remove") { dialog, which ->
                removeSelectedAccount()
                handleConnectedYoutubeAccountState()
            }
            .setNegativeButton("Cancel") { dialog, which ->
                dialog.dismiss()
            }
            .show()

    }

    /**
     * Clears the saved account in preferences and on the credential, so getSelectedAccoutName
     * returns null and the next connect goes through the picker again.
     */
    private fun removeSelectedAccount() {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString("accountName", null)
        editor.apply()
        mCredential.selectedAccountName = null
        mViewModel?.message?.set("")
        mViewModel?.sendYoutubeSuccessfullyConnected(false)
    }

    /**
     * Repeats the branch in onCreate for the current account, without attaching the connect click
     * listener.
     */
    fun handleConnectedYoutubeAccountState() {
        if (getSelectedAccoutName() != null) {
            mBinding?.connectYoutube?.visibility = View.GONE
            mBinding?.connectYoutubeTitle?.text =
                java.lang.String.format(
                    getString(R.string.preparing_highlights_text),
                    getSelectedAccoutName()
                )
        } else {
            mBinding?.connectYoutube?.text = "Connect to Youtube"
            mBinding?.connectYoutubeTitle?.text =
                getString(R.string.connect_youtube_to_upload_text)
        }
    }

    /**
     * Reads the accountName key that the picker result and removeSelectedAccount write.
     */
    private fun getSelectedAccoutName(): String? {
        return preferences.getString("accountName", null)
    }

    /**
     * Each call resolves one missing precondition in order: Play Services, then the account, then
     * the network. The resolution paths (onActivityResult, chooseAccount) call back into this
     * method, so the chain advances until all checks pass, and it then marks YouTube as connected
     * in the view model. When the device is offline it only shows a toast and stops.
     */
    private fun getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices()
        } else if (mCredential.selectedAccountName == null) {
            chooseAccount()
        } else if (!isDeviceOnline()) {
            Toast.makeText(
                this,
                "No network connection available.",
                Toast.LENGTH_LONG
            ).show()
        } else {
            mViewModel?.message?.set("")
            handleConnectedYoutubeAccountState()
            mViewModel?.sendYoutubeSuccessfullyConnected(true)
        }
    }

    /**
     * Attempts to set the account used with the API credentials. If an account
     * name was previously saved it will use that one; otherwise an account
     * picker dialog will be shown to the user. Note that the setting the
     * account to use with the credentials object requires the app to have the
     * GET_ACCOUNTS permission, which is requested here if it is not already
     * present. The AfterPermissionGranted annotation indicates that this
     * function will be rerun automatically whenever the GET_ACCOUNTS permission
     * has been granted.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private fun chooseAccount() {
        // All three permissions must be held. If any is missing, all three are requested under
        // REQUEST_PERMISSION_GET_ACCOUNTS, which matches @AfterPermissionGranted, so this method
        // reruns once all are granted.
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.GET_ACCOUNTS
                ,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // A saved name skips the picker; getResultsFromApi then finds an account and moves on
            // to the network check.
            val accountName: String? = preferences.getString("accountName", null)
            if (accountName != null) {
                mCredential.selectedAccountName = accountName
                getResultsFromApi()
            } else {
                // Start a dialog from which the user can choose an account
                startActivityForResult(
                    mCredential.newChooseAccountIntent(),
                    REQUEST_ACCOUNT_PICKER
                )
            }
        } else {
            // Request the GET_ACCOUNTS permission via a user dialog
            EasyPermissions.requestPermissions(
                this,
                "This app needs to access your Google account (via Contacts).",
                REQUEST_PERMISSION_GET_ACCOUNTS,
                *arrayOf(
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * For Play Services, success retries the chain and anything else shows a toast. A picked
     * account is saved in preferences and on the credential before retrying, so later calls skip
     * the picker. Authorization retries only on RESULT_OK. A cancelled picker or a denied
     * authorization ends the chain silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_GOOGLE_PLAY_SERVICES -> if (resultCode != RESULT_OK) {
                Toast.makeText(
                    this,
                    "This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                getResultsFromApi()
            }
            REQUEST_ACCOUNT_PICKER -> if (resultCode == Activity.RESULT_OK && data != null &&
                data.extras != null
            ) {
                val accountName =
                    data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                if (accountName != null) {
                    val editor: SharedPreferences.Editor = preferences.edit()
                    editor.putString("accountName", accountName)
                    editor.apply()
                    mCredential.selectedAccountName = accountName
                    getResultsFromApi()
                }
            }
            REQUEST_AUTHORIZATION -> if (resultCode == RESULT_OK) {
                getResultsFromApi()
            }
        }
    }


    /**
     * Respond to requests for permissions at runtime for API 23 and above.
     *
     * @param requestCode  The request code passed in
     * requestPermissions(android.app.Activity, String, int, String[])
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions lets it invoke the @AfterPermissionGranted method
        // and the callbacks below.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Callback for when a permission is granted using the EasyPermissions
     * library.
     */
    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {
        // Do nothing.
    }

    /**
     * Callback for when a permission is denied using the EasyPermissions
     * library.
     */
    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {
        // Do nothing.
    }

    /**
     * Checks whether the device currently has a network connection.
     *
     * @return true if the device has a network connection, false otherwise.
     */
    private fun isDeviceOnline(): Boolean {
        val connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     *
     * @return true if Google Play Services is available and up to
     * date on this device; false otherwise.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val apiAvailability =
            GoogleApiAvailability.getInstance()
        val connectionStatusCode =
            apiAvailability.isGooglePlayServicesAvailable(this)
        return connectionStatusCode == ConnectionResult.SUCCESS
    }

    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    private fun acquireGooglePlayServices() {
        val apiAvailability =
            GoogleApiAvailability.getInstance()
        val connectionStatusCode =
            apiAvailability.isGooglePlayServicesAvailable(this)
        // Only user-resolvable statuses get a dialog; its result returns to onActivityResult under
        // REQUEST_GOOGLE_PLAY_SERVICES.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(
                connectionStatusCode
            )
        }
    }

    /**
     * Display an error dialog showing that Google Play Services is missing
     * or out of date.
     *
     * @param connectionStatusCode code describing the presence (or lack of)
     * Google Play Services on this device.
     */
    internal fun showGooglePlayServicesAvailabilityErrorDialog(
        connectionStatusCode: Int
    ) {
        val apiAvailability =
            GoogleApiAvailability.getInstance()
        val dialog =
            apiAvailability.getErrorDialog(
                this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES
            )
        // getErrorDialog can return null, hence the safe call.
        dialog?.show()
    }

    /**
     * Cancelling records a rating of 0 with empty feedback, and the rating is not marked done, so
     * showRateUsDialog can open it again.
     */
    override fun onRatingCancelClick() {
        mViewModel?.rateApp(0, "")
    }

    /**
     * A null feedback is sent as an empty string; the rating is then marked done, so
     * showRateUsDialog won't open again.
     */
    override fun onSubmitClick(rating: Int, feedback: String?) {
        if (feedback != null) {
            mViewModel?.rateApp(rating, feedback)
        } else {
            mViewModel?.rateApp(rating, "")
        }
        CommonUtils.setAppRatingDone(true)
    }

    /**
     * Tries the Play Store app URI first, then the web page, and shows a toast only if neither has
     * a handler; the rating is sent and marked done either way.
     */
    override fun onPlayStoreClick(rating: Int, feedback: String?) {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                anfe.printStackTrace()

                Toast.makeText(
                    this,
                    "No Application found to handle this action",
                    Toast.LENGTH_LONG
                ).show()
            }

        }
        if (feedback != null) {
            mViewModel?.rateApp(rating, feedback)
        } else {
            mViewModel?.rateApp(rating, "")
        }
        CommonUtils.setAppRatingDone(true)
    }

    override fun onResume() {
        super.onResume()
        // Reshows the NPS dialog at once if it was created but is not visible and no feedback was
        // recorded, as after returning from FeedbackActivity. Before the first delayed show,
        // npsDialog is still null, so no second post is made.
        if(!isFeedbackGiven && npsDialog != null && !npsDialog!!.isVisible ){
            showFeedback(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the end of onCreate.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(feedbackListener)
    }

    /**
     * Always goes to game selection in a fresh task and clears this task instead of returning to
     * the previous screen; the stream-again button also comes through here.
     */
    override fun onBackPressed() {
        val intent = Intent(this, GameSelectionActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.putExtra("is_stream_on_rheo", true)
        startActivity(intent)
        finish()
    }

}
