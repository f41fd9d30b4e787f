/*
 * Shows a feedback question whose answers are single-choice radio buttons, plus a list of
 * platforms, and submits the user's choice through FeedbackViewModel. onCreate binds the view
 * model, observes the question and platform LiveData, and then starts loadNPSQuestion. Each
 * question emission rebuilds the radio buttons after sorting the options. A radio click or a
 * platform tap first writes shared view-model state (issues, questionId, platform). onVerify is
 * called after that and reports back through onRequestComplete. On success, onRequestComplete
 * broadcasts "reaction", opens any chosen platform and closes the screen one second later.
 */
package com.ellalia.android.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ellalia.android.R
import com.ellalia.android.adapters.PlatformAdapter
import com.ellalia.android.databinding.ActivityFeedbackBinding
import com.ellalia.android.model.nps.NPSQuestion
import com.ellalia.android.utils.Status
import com.ellalia.android.utils.network.NetworkManager
import com.ellalia.android.utils.network.NetworkUtils
import com.ellalia.android.utils.openLink
import com.ellalia.android.viewModel.FeedbackViewModel
import java.util.Locale

class FeedbackActivity : AppCompatActivity() {
    /**
     * Built on first access with the API service shared through NetworkManager.
     */
    private val mViewModel by lazy {
        FeedbackViewModel(NetworkManager.getInstance().apiService)
    }
    private val mPlatformAdapter: PlatformAdapter by lazy {
        PlatformAdapter().also {
            // Tapping a platform stores it and submits right away, so this path does not wait for
            // the submit button.
            it.itemClickListener = {
                mViewModel.platform = it
                mViewModel.onVerify(::onRequestComplete)
            }
        }
    }

    lateinit var mBinding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        mBinding.viewModel = mViewModel
        mBinding.platformRecyclerView.adapter = mPlatformAdapter
        mBinding.backButton.setOnClickListener {
            super.onBackPressed()
        }
        mBinding.submitButton.setOnClickListener {
            mViewModel.onVerify(::onRequestComplete)
        }

        // Each emission replaces the question text, using empty text when the question is null. It
        // then sorts the options in place and redraws the radio group.
        mViewModel.npsQuestionMutableLiveData.observe(this, Observer {
            mBinding.question = it.question ?: ""
            //Sort options
            it.options?.sortWith(Comparator { option, option1 ->
                if (option.order > option1.order) {
                    // Returning 1 when the first order is larger gives ascending order, so orders
                    // 3, 1, 2 become 1, 2, 3. Equal orders keep their relative position because
                    // sortWith is stable.
                    1
                } else if (option.order < option1.order) {
                    -1
                } else {
                    0
                }
            })
            addOption(it)
        })

        mViewModel.platforms.observe(this, Observer {
            mPlatformAdapter.submitList(it)
        })

        mViewModel.loadNPSQuestion()
    }

    /**
     * On SUCCESS, the thank-you toast appears only when no platform was chosen. On ERROR, an
     * offline device gets the connectivity message and returns early; otherwise the generic retry
     * message is shown. Any other status does nothing.
     */
    fun onRequestComplete(status: Status) {
        if (status == Status.SUCCESS) {
            if (mViewModel.platform == null) {
                Toast.makeText(this@FeedbackActivity, "Thanks for your feedback", Toast.LENGTH_LONG).show()
            }

            // Sent through the local broadcast manager, so only receivers in this process that
            // registered for the "reaction" action hear it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("reaction"))
            launchPlatform()

            // The Handler is created on the main thread, so finish runs there 1000 ms after the
            // platform launch begins.
            android.os.Handler().postDelayed({
                finish()
            }, 1000)
        } else {
            if (status == Status.ERROR) {
                if (!NetworkUtils.isNetworkConnected(this@FeedbackActivity)) {
                    Toast.makeText(this@FeedbackActivity, "Please check you internet", Toast.LENGTH_LONG).show()
                    return
                }
            }

            if (status == Status.ERROR) {
                Toast.makeText(this@FeedbackActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show()
                return
            }
        }
    }

    private fun launchPlatform() {
        if (mViewModel.platform != null) {
            if (mViewModel.platform?.name?.lowercase(Locale.getDefault()) == "Whatsapp".lowercase(Locale.getDefault())) {
                baseContext?.let {
                    it.openLink("https://wa.me/91" + mViewModel.platform?.link)
                }
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mViewModel.platform?.link)))
            }
        }
    }

    /**
     * Clears the group and rebuilds it. Each button's id is its list index and its tag is the
     * option id.
     */
    private fun addOption(question: NPSQuestion) {
        mBinding.radioGroup.removeAllViews()
        question.options?.forEachIndexed { index, option ->
            val radioButton = RadioButton(this@FeedbackActivity)
            radioButton.id = index
            radioButton.tag = option.id
            radioButton.text = option.option
            radioButton.setTextColor(Color.parseColor("#fbfbfb"))
            radioButton.setOnClickListener {

                // Clearing before adding keeps exactly one selected issue, the clicked option, as
                // a single (id, text) pair.
                mViewModel.issues.clear()
                mViewModel.issues.add(option.id to option.option)
                mViewModel.questionId = question.id

                // Only an option whose text equals "Other issues", ignoring case, shows the
                // free-text field. Every other option hides it again.
                if (option.option?.equals("Other issues", true) == true) {
                    mBinding.feedbackEditText.visibility = View.VISIBLE
                    //Scroll to bottom
                    mBinding.optionListView.post(Runnable {
                        mBinding.optionListView.scrollTo(0, mBinding.optionListView.bottom)
                    })
                } else {
                    mBinding.feedbackEditText.visibility = View.GONE
                }
            }
            mBinding.radioGroup.addView(radioButton)
        }
    }
}
