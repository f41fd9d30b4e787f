/*
 * Shows a list of languages loaded through a view model, with a loader, an error message and a
 * retry button, and opens the video tutorial screen for a tapped language. Loading starts in
 * initViewModel: the observer fills the adapter, and the onError callback swaps the loader for the
 * error group. Tapping a row passes the whole loaded list and the tapped position to the next
 * screen. Row height is derived from the screen width and pushed to the adapter once the adapter
 * is attached.
 */
package com.ellalia.android.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ellalia.android.R
import com.ellalia.android.adapters.LanguageSelectionAdapter
import com.ellalia.android.databinding.FragmentLanguageSelectionBinding
import com.ellalia.android.utils.AppUtilsKt
import com.ellalia.android.utils.network.NetworkManager
import com.ellalia.android.utils.recycleritemdecoration.VerticalItemDecoration
import com.ellalia.android.viewModel.LanguageSelectionViewModel

class LanguageSelectionFragment : Fragment() {
    private lateinit var viewDataBinding: FragmentLanguageSelectionBinding
    /**
     * Built directly in initViewModel, so each onViewCreated call creates a new instance and
     * starts a new fetch.
     */
    private var mViewModel: LanguageSelectionViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned root itself.
        viewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_language_selection, container, false
        )
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView, because the observer and the loader toggle both use
        // viewDataBinding.
        initViewModel()

        // Retry resets the screen to the loading state; the result comes back through the observer
        // or onError.
        viewDataBinding.retryButton.setOnClickListener {
            viewDataBinding.errorGroup.visibility = View.GONE
            viewDataBinding.loader.visibility = View.VISIBLE
            mViewModel?.fetchLanguage()
        }

        // A null message only hides the loader, so the error group stays hidden.
        mViewModel?.onError = {
            viewDataBinding.loader.visibility = View.GONE
            if (it != null) {
                viewDataBinding.errorGroup.visibility = View.VISIBLE
                viewDataBinding.errorText.text = it
            }
        }

        viewDataBinding.languageRecyclerView.addItemDecoration(VerticalItemDecoration(AppUtilsKt.dpToPx(4)))

        viewDataBinding.languageRecyclerView.adapter =
            LanguageSelectionAdapter().apply {
                setListener { position, tutorials ->
                    val tutorialSources = mutableListOf<String>()
                    tutorials?.forEach { tutorial ->
                        if (tutorial.link.isNotBlank()) {
                            if (tutorial.link.contains("http", true)) {
                                // take the last non-blank path segment of the url
                                val videoId =
                                    tutorial.link.split("/").reversed().firstOrNull { it.isNotBlank() }
                                if (videoId != null) {
                                    tutorialSources.add(videoId)
                                }
                            } else {
                                tutorialSources.add(tutorial.link)
                            }
                        }
                    }
                    // Passes the full loaded list, or an empty list if nothing has arrived yet,
                    // plus the tapped position.
                    findNavController().navigate(
                        R.id.action_languageSelectionFragment_to_videoTutorialFragment,
                        Bundle().apply {
                            putParcelableArrayList(
                                "tutorial_list",
                                ArrayList(mViewModel?.languageMutableLiveData?.value ?: listOf())
                            )
                            putInt("selected_language_pos", position)
                        }
                    )
                }
            }

        // item height is a third of the screen width minus six 12dp margins
        val offsetPx = resources.displayMetrics.widthPixels.toFloat() - 6 * TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
        // For example, a 1080px-wide screen at density 3 has 12dp equal to 36px, so 1080 - 216 =
        // 864 and each row is 288px high.
        val height = offsetPx / 3

        (viewDataBinding.languageRecyclerView.adapter as? LanguageSelectionAdapter)?.setHeight(height.toInt())
    }

    private fun initViewModel() {
        mViewModel = LanguageSelectionViewModel(NetworkManager.getInstance().getApiService()).apply {
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; a null
            // value hides the loader but leaves the list as it was.
            languageMutableLiveData.observe(viewLifecycleOwner) {
                viewDataBinding.loader.visibility = View.GONE
                if (it != null) {
                    (viewDataBinding.languageRecyclerView.adapter as? LanguageSelectionAdapter)?.submitList(it)
                }
            }
            // The loader is shown before the fetch, so it stays visible until a result or an error
            // hides it.
            viewDataBinding.loader.visibility = View.VISIBLE
            fetchLanguage()
        }
    }
}
