/*
 * Lets the user choose up to four contact types in spinners, type a value for each, and upload the
 * preview layout as an overlay image together with a JSON description. newInstance seeds the
 * overlay item and the design number. onViewCreated pads the four preview icons, binds adapters
 * and listeners over one list owned by this instance, and restores saved state, after which the
 * first onResume fills the inputs from the item's list by slot position. Pressing save passes the
 * preview root to getPreview for a PNG file; setOverlayDetails then rebuilds the item's list and a
 * JSON object from the four slots and enqueues a multipart upload. onSaveInstanceState instead
 * rebuilds that list from the four selected-item fields.
 */
package com.ellalia.android.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ellalia.android.R
import com.ellalia.android.data.OverlaySelectionItem
import com.ellalia.android.data.SocialMediaDetail
import com.ellalia.android.databinding.FragmentOverlayEditBinding
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.AppUtilsKt.dpToPx
import com.ellalia.android.utils.getPreview
import com.ellalia.android.utils.showToast
import com.ellalia.android.utils.updateViewOnTextChange
import com.ellalia.android.utils.network.NetworkManager
import java.io.File
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OverlayEditFragment : Fragment() {

    /**
     * Set in onCreateView; every later use goes through a null-safe call, so any work on the views
     * is skipped when it is null.
     */
    private var mBinding: FragmentOverlayEditBinding? = null
    /**
     * Holds the backgrounds and the slot list that drives the inputs; newInstance sets it, and it
     * is replaced from the saved state when the view is made again.
     */
    var mOverlaySelectionItem: OverlaySelectionItem? = null
    /**
     * The four selected-item fields are read here only in onSaveInstanceState, in slot order 1 to
     * 4; a null field adds nothing to the saved list.
     */
    var mSelectedItem1: SocialMediaDetail? = null
    var mSelectedItem2: SocialMediaDetail? = null
    var mSelectedItem3: SocialMediaDetail? = null
    var mSelectedItem4: SocialMediaDetail? = null

    var mDrawableList = SOCIAL_LIST
    /**
     * One more than the position given to newInstance; sent as "d" plus this number, so the
     * default 1 gives "d1".
     */
    private var designId = 1
    /**
     * Per instance, so a recreated fragment fills its inputs again on its own first resume.
     */
    private var inputsFilled = false
    /**
     * Starts at the first entry of COLOR_LIST and is sent as overlay_colour.
     */
    private var selectedColor: String = COLOR_LIST[0]


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching to the container, leaving the fragment host to
        // add the returned root.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_overlay_edit,
            container,
            false
        )
        return mBinding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The item's list is cleared and rebuilt from the non-null selected-item fields, so with
        // all four null it is saved empty and nothing is filled in after recreation.
        mOverlaySelectionItem?.socialMediaDetail?.clear()
        if (mSelectedItem1 != null) {
            mOverlaySelectionItem?.socialMediaDetail?.add(mSelectedItem1!!)
        }
        if (mSelectedItem2 != null) {
            mOverlaySelectionItem?.socialMediaDetail?.add(mSelectedItem2!!)
        }
        if (mSelectedItem3 != null) {
            mOverlaySelectionItem?.socialMediaDetail?.add(mSelectedItem3!!)
        }
        if (mSelectedItem4 != null) {
            mOverlaySelectionItem?.socialMediaDetail?.add(mSelectedItem4!!)
        }
        // The design number is saved on every call, the item only when present; onViewCreated
        // reads both keys back.
        outState.putInt("design_id", designId)
        if (mOverlaySelectionItem != null) {
            outState.putParcelable("overlay_detail", mOverlaySelectionItem)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The getter builds a new list on each access, so this placeholder at index 0 only goes
        // into this fragment's copy, once, also when the view is made again; spinner position 0 is "Select".
        if (mDrawableList.firstOrNull()?.type != "Select") {
            mDrawableList.add(0, SocialMediaDetail(type = "Select"))
        }
        // The three triangle backgrounds get a tighter shape: 2dp start, 14dp end and no vertical
        // padding, while any other background, or no item at all, gives 6dp on every side.
        mBinding?.let { dataBinding ->
            val paddingStart = if (
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_green ||
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_pink ||
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_blue
            ) {
                dpToPx(2)
            } else {
                dpToPx(6)
            }
            val paddingEnd = if (
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_green ||
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_pink ||
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_blue
            ) {
                dpToPx(14)
            } else {
                dpToPx(6)
            }
            val verticalPadding = if (
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_green ||
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_pink ||
                mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_blue
            ) {
                0
            } else {
                dpToPx(6)
            }
            dataBinding.editOverlayLayout.image1.setPadding(paddingStart, verticalPadding, paddingEnd, verticalPadding)
            dataBinding.editOverlayLayout.image2.setPadding(paddingStart, verticalPadding, paddingEnd, verticalPadding)
            dataBinding.editOverlayLayout.image3.setPadding(paddingStart, verticalPadding, paddingEnd, verticalPadding)
            dataBinding.editOverlayLayout.image4.setPadding(paddingStart, verticalPadding, paddingEnd, verticalPadding)

            // All four adapters wrap the same list instance, so an index found in that list
            // matches the same row in every spinner.
            dataBinding.overlayOption1Spinner.adapter = getAdapter(mDrawableList)
            dataBinding.overlayOption2Spinner.adapter = getAdapter(mDrawableList)
            dataBinding.overlayOption3Spinner.adapter = getAdapter(mDrawableList)
            dataBinding.overlayOption4Spinner.adapter = getAdapter(mDrawableList)

            dataBinding.overlayOption1EditText.updateViewOnTextChange(
                dataBinding.editOverlayLayout.value1,
                dataBinding.editOverlayLayout.viewGroup1,
            )
            dataBinding.overlayOption2EditText.updateViewOnTextChange(
                dataBinding.editOverlayLayout.value2,
                dataBinding.editOverlayLayout.viewGroup2,
            )
            dataBinding.overlayOption3EditText.updateViewOnTextChange(
                dataBinding.editOverlayLayout.value3,
                dataBinding.editOverlayLayout.viewGroup3,
            )
            dataBinding.overlayOption4EditText.updateViewOnTextChange(
                dataBinding.editOverlayLayout.value4,
                dataBinding.editOverlayLayout.viewGroup4,
            )

            dataBinding
                .overlayOption1Spinner
                .onItemSelectedListener = OverlayOption1ItemSelectedListener(dataBinding, this)
            dataBinding
                .overlayOption2Spinner
                .onItemSelectedListener = OverlayOption2ItemSelectedListener(dataBinding, this)
            dataBinding
                .overlayOption3Spinner
                .onItemSelectedListener = OverlayOption3ItemSelectedListener(dataBinding, this)
            dataBinding
                .overlayOption4Spinner
                .onItemSelectedListener = OverlayOption4ItemSelectedListener(dataBinding, this)

            // The file name carries the current millisecond time, so each save writes a new name;
            // if getPreview yields no file, nothing is uploaded.
            dataBinding.saveButton.setOnClickListener {
                mBinding?.let { binding ->
                    binding.editOverlayLayout?.let { editOverLayLayout ->
                        editOverLayLayout.root?.let { root ->
                            root.getPreview(
                                "${System.currentTimeMillis()}_overlay.png",
                                Bitmap.CompressFormat.PNG
                            )?.let { file ->
                                setOverlayDetails(file)
                            }
                        }
                    }
                }
            }
        }
        // Restored after the views are bound; onResume then uses this item to set the backgrounds
        // and fill the inputs.
        savedInstanceState?.let { state ->
            mOverlaySelectionItem = state.getParcelable("overlay_detail")
            // The current value is the fallback, so a state without the key keeps the number set
            // by newInstance.
            designId = state.getInt("design_id", designId)
        }
    }

    /**
     * Same triangle rule as in onViewCreated, refined by the chosen icon. On a triangle, start is
     * 2dp and vertical 0, and end is 17dp for the mobile icon, 8dp for Paytm or Google Pay and
     * 14dp otherwise; off a triangle, Paytm and Google Pay get 4dp on each side and everything
     * else 6dp. A null item falls into the "otherwise" branches, for example 2, 0, 14, 0 on a
     * triangle.
     */
    fun setImagePadding(imageView: ImageView, selectedItem: SocialMediaDetail?) {
        val paddingStart = if (
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_green ||
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_pink ||
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_blue
        ) {
            dpToPx(2)
        } else {
            if (
                selectedItem?.imageId == R.drawable.avd_paytm ||
                selectedItem?.imageId == R.drawable.avd_gpay
            ) {
                dpToPx(4)
            } else {
                dpToPx(6)
            }
        }
        val paddingEnd = if (
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_green ||
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_pink ||
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_blue
        ) {
            when (selectedItem?.imageId) {
                R.drawable.avd_mobile -> {
                    dpToPx(17)
                }
                R.drawable.avd_paytm,
                R.drawable.avd_gpay -> {
                    dpToPx(8)
                }
                else -> {
                    dpToPx(14)
                }
            }
        } else {
            if (
                selectedItem?.imageId == R.drawable.avd_paytm ||
                selectedItem?.imageId == R.drawable.avd_gpay
            ) {
                dpToPx(4)
            } else {
                dpToPx(6)
            }
        }
        val verticalPadding = if (
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_green ||
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_pink ||
            mOverlaySelectionItem?.itemBackgroundId == R.drawable.triangle_blue
        ) {
            0
        } else {
            if (
                selectedItem?.imageId == R.drawable.avd_paytm ||
                selectedItem?.imageId == R.drawable.avd_gpay
            ) {
                dpToPx(4)
            } else {
                dpToPx(6)
            }
        }
        imageView.setPadding(paddingStart, verticalPadding, paddingEnd, verticalPadding)
    }

    override fun onResume() {

        super.onResume()
        // The background and the four icon backgrounds are set again on every resume, using
        // resource 0 when there is no item.
        mBinding?.let { binding ->
            binding.editOverlayLayout.overlayBackgroundImageView.setImageResource(
                mOverlaySelectionItem?.backgroundId ?: 0
            )
            binding.editOverlayLayout.image1.setBackgroundResource(
                mOverlaySelectionItem?.itemBackgroundId ?: 0
            )
            binding.editOverlayLayout.image2.setBackgroundResource(
                mOverlaySelectionItem?.itemBackgroundId ?: 0
            )
            binding.editOverlayLayout.image3.setBackgroundResource(
                mOverlaySelectionItem?.itemBackgroundId ?: 0
            )
            binding.editOverlayLayout.image4.setBackgroundResource(
                mOverlaySelectionItem?.itemBackgroundId ?: 0
            )
        }
        // The inputs are filled from the list on the first resume only; a later one keeps what
        // was typed since.
        if (!inputsFilled) {
            fillInputsFromItem()
            inputsFilled = true
        }
    }

    /**
     * Adds one slot to both the item's list and the JSON only when its trimmed text is non-empty,
     * the spinner holds a SocialMediaDetail, and its type contains neither "Select" nor "None" in
     * any case; a null type fails the false check and is skipped too. The chosen entry itself is
     * given the untrimmed text and the slot number before it is added.
     */
    private fun addItemToJson(
        input: EditText,
        spinner: Spinner,
        json: JSONObject,
        position: Int
    ) {
        if (input.text?.trim()?.isNotEmpty() == true) {
            var socialMediaDetail: SocialMediaDetail? = null
            val item = spinner.selectedItem
            if (item is SocialMediaDetail) {
                socialMediaDetail = item
            }
            socialMediaDetail?.let { item ->
                if (item.type?.contains("Select", true) == false) {
                    if (item.type?.contains("None", true) == false) {
                        item.value = input.text.toString()
                        item.position = position
                        mOverlaySelectionItem?.socialMediaDetail?.add(item)
                        // The key is the type with spaces removed and lowercased: "Google Pay"
                        // becomes "googlepay". If two slots pick the same type, the later put
                        // replaces the earlier key in the JSON, while the list keeps both entries.
                        val key = item.type?.replace(" ", "")?.lowercase(Locale.getDefault()) ?: ""
                        val detailsJson = JSONObject()
                        detailsJson.put("value", input.text.toString())
                        detailsJson.put("position", position)
                        json.put(key, detailsJson)
                    }
                }
            }
        }
    }

    /**
     * Both the list and the JSON are rebuilt from the four slots on each save, so a slot left
     * blank or on "Select" drops out of both.
     */
    private fun setOverlayDetails(file: File) {

        val jsonObject = JSONObject()
        // For designId 3 this sends "d3"; is_default_design goes as the string "1" and
        // is_update_overlay_details as a boolean.
        jsonObject.put("design_id", "d$designId")
        jsonObject.put("overlay_colour", selectedColor)
        jsonObject.put("is_default_design", "1")
        jsonObject.put("is_update_overlay_details", true)
        mOverlaySelectionItem?.socialMediaDetail?.clear()
        // A fresh list replaces the old one before addItemToJson runs, since that method appends
        // to whatever list the item holds.
        mOverlaySelectionItem?.socialMediaDetail = ArrayList()
        mBinding?.let { binding ->
            addItemToJson(
                binding.overlayOption1EditText,
                binding.overlayOption1Spinner,
                jsonObject,
                1
            )
            addItemToJson(
                binding.overlayOption2EditText,
                binding.overlayOption2Spinner,
                jsonObject,
                2
            )
            addItemToJson(
                binding.overlayOption3EditText,
                binding.overlayOption3Spinner,
                jsonObject,
                3
            )
            addItemToJson(
                binding.overlayOption4EditText,
                binding.overlayOption4Spinner,
                jsonObject,
                4
            )
        }
        // The PNG is sent as the form field overlay_image_file under its own file name, and the
        // JSON text goes as a second request body.
        val overlayImagePart =
            MultipartBody.Part.createFormData(
                "overlay_image_file",
                file.name,
                RequestBody.create(MediaType.parse("image/png"), file)
            )
        val overlayJsonPart =
            RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString())

        NetworkManager.getInstance().apiService.setOverlayDetails(
            overlayImagePart,
            overlayJsonPart,
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Failures are logged and told, and the preview file removed; the save button can
                // be pressed again to retry.
                t.printStackTrace()
                file.delete()
                context?.showToast("The overlay could not be saved. Please try again.")
            }

            // Only a successful status leads to storing the local image path and the lowercased
            // design code, such as "d3", before going back; any other status takes no action here.
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    CommonUtils.setOverlayImage(context, file.absolutePath)
                    CommonUtils.setOverlayDesign(
                        context,
                        "d$designId".lowercase(Locale.getDefault())
                    )
                    activity?.onBackPressed()
                }
            }
        })
    }

    private fun fillInputsFromItem() {
        fetchItemFromList(mOverlaySelectionItem?.socialMediaDetail)
    }

    /**
     * Each entry is routed to the slot named by its position; a null or empty list leaves the
     * inputs as they are.
     */
    private fun fetchItemFromList(list: List<SocialMediaDetail>?) {
        if (!list.isNullOrEmpty()) {
            list.forEach { data ->
                setData(data)
            }
        }
    }

    /**
     * Positions other than 1 to 4 match no branch and are skipped.
     */
    private fun setData(data: SocialMediaDetail) {
        mBinding?.let { binding ->
            when (data.position) {
                1 -> {
                    setSelection(
                        binding.overlayOption1EditText,
                        binding.overlayOption1Spinner,
                        data
                    )
                }
                2 -> {
                    setSelection(
                        binding.overlayOption2EditText,
                        binding.overlayOption2Spinner,
                        data
                    )
                }
                3 -> {
                    setSelection(
                        binding.overlayOption3EditText,
                        binding.overlayOption3Spinner,
                        data
                    )
                }
                4 -> {
                    setSelection(
                        binding.overlayOption4EditText,
                        binding.overlayOption4Spinner,
                        data
                    )
                }
            }
        }
    }

    /**
     * The value text is set even when no spinner row matches the type, in which case the spinner
     * keeps its current selection.
     */
    private fun setSelection(
        editText: EditText,
        spinner: Spinner,
        data: SocialMediaDetail
    ) {
        editText.setText(data.value)
        val list = mDrawableList
        // Indices count the "Select" row added in onViewCreated, so Instagram is found at 1, not
        // 0.
        val index = list.indexOfFirst {
            // Both sides have their spaces stripped: "googlepay" and "Google Pay" both match "Google Pay".
            it.type?.replace(" ", "")?.trim()?.lowercase(Locale.getDefault())
                ?.equals(data.type?.replace(" ", ""), true) == true
        }
        if (index != -1)
            spinner.setSelection(index)
    }

    /**
     * A new adapter is made on each call, but every one is handed the same list along with this
     * fragment and the row layout.
     */
    private fun getAdapter(list: List<SocialMediaDetail>): SocialMediaSpinnerAdapter {
        return SocialMediaSpinnerAdapter(
            editOverlayFragment = this,
            itemRes = R.layout.spinner_item_text_layout,
            listOfSelection = list,
            requireContext(), list
        )
    }

    private fun setLayoutBackgroundColor() {
        Color.parseColor(selectedColor)
    }

    companion object {

        /**
         * Colour strings in #AARRGGBB form as read by Color.parseColor; the first one is the
         * default selection.
         */
        val COLOR_LIST =
            listOf("#CC000272", "#CC08CD3A", "#CCF7287F", "#CC6441A5", "#CC7289DA")
        /**
         * The getter builds a new list on each access, so callers can add to or change their copy
         * without affecting others; "None" has image id 0.
         */
        val SOCIAL_LIST: MutableList<SocialMediaDetail>
            get() = mutableListOf(
                SocialMediaDetail(
                    type = "Instagram",
                    imageId = R.drawable.avd_instagram
                ),
                SocialMediaDetail(
                    type = "Discord",
                    imageId = R.drawable.avd_discord
                ),
                SocialMediaDetail(
                    type = "Facebook",
                    imageId = R.drawable.avd_facebook
                ),
                SocialMediaDetail(
                    type = "Mobile",
                    imageId = R.drawable.avd_mobile
                ),
                SocialMediaDetail(
                    type = "Time",
                    imageId = R.drawable.ic_streaming_time_icon
                ),
                SocialMediaDetail(
                    type = "WhatsApp",
                    imageId = R.drawable.avd_whatsapp
                ),
                SocialMediaDetail(
                    type = "PhonePe",
                    imageId = R.drawable.avd_phonepe
                ),
                SocialMediaDetail(
                    type = "Paytm",
                    imageId = R.drawable.avd_paytm
                ),
                SocialMediaDetail(
                    type = "Google Pay",
                    imageId = R.drawable.avd_gpay
                ),
                SocialMediaDetail(
                    type = "None",
                    imageId = 0
                )
            )

        /**
         * Also rebuilt on each access; positions 1 to 4 place the four sample entries in the four
         * slots on the first resume.
         */
        val DEFAULT_SOCIAL_LIST: MutableList<SocialMediaDetail>
            get() = mutableListOf(
                SocialMediaDetail(
                    type = "Instagram",
                    value = "sampleuser",
                    position = 1,
                    imageId = R.drawable.avd_instagram
                ),
                SocialMediaDetail(
                    type = "WhatsApp",
                    value = "5550100000",
                    position = 2,
                    imageId = R.drawable.avd_whatsapp
                ),
                SocialMediaDetail(
                    type = "Facebook",
                    value = "samplepage",
                    position = 3,
                    imageId = R.drawable.avd_facebook
                ),
                SocialMediaDetail(
                    type = "Time",
                    value = "9 am to 11 am",
                    position = 4,
                    imageId = R.drawable.ic_streaming_time_icon
                )
            )

        const val TAG = "OverlayEditFragment"

        /**
         * The passed item is changed in place: a null or empty list is replaced by the default
         * entries. Position 0 gives designId 1, which is sent as "d1".
         */
        fun newInstance(position: Int, overlaySelectionItem: OverlaySelectionItem): OverlayEditFragment {
            val fragment = OverlayEditFragment()
            if (overlaySelectionItem.socialMediaDetail.isNullOrEmpty()) {
                overlaySelectionItem.socialMediaDetail = DEFAULT_SOCIAL_LIST
            }
            fragment.mOverlaySelectionItem = overlaySelectionItem
            fragment.designId = position + 1
            return fragment
        }
    }
}
