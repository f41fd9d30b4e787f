/*
 * Shows the rating dialog from fragment_rate_us and reports the user's choice to the host.
 * onAttach takes the host as the RateUsListener if it implements that interface. onViewCreated
 * lets a picked face enable the two send buttons, and routes each of the three buttons to its
 * listener call before dismissing. The send buttons pass the current rating and comment text.
 */
package com.ellalia.android.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ellalia.android.R
import com.ellalia.android.databinding.FragmentRateUsBinding

/**
 * Asks for a rating of one to five faces and an optional comment. The host activity hears the
 * choice through RateUsListener; every button closes the dialog.
 */
class RateUsFragment : DialogFragment() {

    interface RateUsListener {
        fun onRatingCancelClick()
        fun onSubmitClick(rating: Int, feedback: String?)
        fun onPlayStoreClick(rating: Int, feedback: String?)
    }

    private var listener: RateUsListener? = null
    private lateinit var viewDataBinding: FragmentRateUsBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so the buttons still
        // close the dialog but report nothing.
        listener = context as? RateUsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rate_us, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Submitting and rating on the store wait for a picked face (both start disabled).
        viewDataBinding.smileRating.setOnRatingSelectedListener {
            viewDataBinding.submitButton.isEnabled = true
            viewDataBinding.playStoreButton.isEnabled = true
        }

        viewDataBinding.cancelButton.setOnClickListener {
            listener?.onRatingCancelClick()
            dismiss()
        }
        viewDataBinding.submitButton.setOnClickListener {
            listener?.onSubmitClick(viewDataBinding.smileRating.rating, feedback())
            dismiss()
        }
        viewDataBinding.playStoreButton.setOnClickListener {
            listener?.onPlayStoreClick(viewDataBinding.smileRating.rating, feedback())
            dismiss()
        }
    }

    /**
     * An empty field gives an empty string; null comes back only when the field's text itself is
     * null.
     */
    private fun feedback(): String? = viewDataBinding.feedbackEditText.text?.toString()

    companion object {
        const val TAG = "RateUsFragment"

        fun newInstance() = RateUsFragment()
    }
}
