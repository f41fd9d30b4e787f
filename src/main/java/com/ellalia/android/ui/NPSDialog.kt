/*
 * A dialog fragment that shows two reaction images, happy and sad, and reports the chosen one as
 * REACTION_HAPPY or REACTION_SAD through onSelection before dismissing. When the activity is
 * ready, both images pop in with a staggered overshoot animation. Touches on them go to one shared
 * NPSDialogTouchListener. isViewInBounds, scaleUp and scaleDown serve NPSDialogDragListener, and
 * the isScalingUp/scaleUpView and isScalingDown/scaleDownView pairs keep state between its calls.
 * viewDataBinding is assigned in onCreateView, so the listeners and onActivityCreated depend on
 * that having run first.
 */
package com.ellalia.android.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ellalia.android.R
import com.ellalia.android.databinding.NpsDialogLayoutBinding
import com.ellalia.android.model.nps.NPSQuestion
import com.ellalia.android.utils.network.NetworkManager
import com.ellalia.android.viewModel.NPSDialogViewModel

class NPSDialog : DialogFragment() {
    private var mp: MediaPlayer? = null
    /**
     * One instance is attached to both images, so its isViewMoved flag is shared between them.
     */
    private val onTouch = NPSDialogTouchListener(this)
    private val onTouchDragListener: View.OnTouchListener = NPSDialogDragListener(this)
    private var npsQuestion: NPSQuestion? = null
    private var viewModel: NPSDialogViewModel? = null
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewDataBinding: NpsDialogLayoutBinding
    /**
     * Receives REACTION_HAPPY ("1") or REACTION_SAD ("0"); when it is null, a selection only
     * dismisses the dialog.
     */
    var onSelection: ((reaction:String) -> Unit)? = null
    lateinit var postId:String
    /**
     * Becomes true when a scale-up animation starts and false when it ends; together with
     * scaleUpView it lets scaleUp skip a second animation on the same view.
     */
    internal var isScalingUp = false
    internal var scaleUpView: View? = null
    private var isScalingDown = false
    private var scaleDownView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SlideAnimationDialogStyle)
        // The null check keeps an existing view model if onCreate runs again on this instance.
        if(viewModel == null) {
            viewModel = NPSDialogViewModel(NetworkManager.getInstance().apiService)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.nps_dialog_layout, container, false)
        // Taps outside the dialog do not close it, so a normal close goes through a reaction
        // selection.
        dialog?.setCanceledOnTouchOutside(false)
        viewDataBinding.happyImageView.setOnTouchListener(onTouch)
        viewDataBinding.sadImageView.setOnTouchListener(onTouch)

        // Empty click listeners make the images clickable; the touch listener consumes the gesture
        // and makes the selection.
        viewDataBinding.happyImageView.setOnClickListener { }
        viewDataBinding.sadImageView.setOnClickListener { }

        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.SlideAnimationDialogStyle
        // Each image grows from 0.5 to 1.2, and its end listener then settles it to 1.
        val happyAnim = scaleAnimation(viewDataBinding.happyImageView)

        val sadAnim = scaleAnimation(viewDataBinding.sadImageView)
        // The set's 300 ms duration replaces each child's 150 ms. Happy grows from 0 to 300 ms and
        // sad from 150 to 450 ms, and each settles over a further 150 ms.
        sadAnim.startDelay = 150
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.play(sadAnim).with(happyAnim)
        animatorSet.start()


    }

    override fun onStart() {
        super.onStart()
        // Half the screen width, for example 1080 px gives 540 px, with the height wrapping the
        // content.
        val dialogWidth = (resources.displayMetrics.widthPixels*0.5).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

    }
    private fun scaleAnimation(view:View):ObjectAnimator{
        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.2f)
        )
        // Only onAnimationEnd acts; the settle animator is built there so it starts from the 1.2
        // the first stage reached.
        scaleAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1f)
                )
                scaleDown.duration = 150
                scaleDown.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        scaleAnim.duration = 150
        return scaleAnim
    }

    /**
     * Both objects are reused on every call to isViewInBounds instead of being allocated per touch
     * event.
     */
    var outRect: Rect = Rect()
    var location = IntArray(2)

    /**
     * The drawing rect is in the view's own coordinates, so it is shifted by the view's screen
     * position to compare it with raw event coordinates. Example: a 100x100 view at screen
     * (200,300) gives (200,300,300,400); (250,350) is inside, while (300,350) is outside because
     * right and bottom are exclusive.
     */
    internal fun isViewInBounds(view: View, x: Int, y: Int): Boolean {
        view.getDrawingRect(outRect)
        view.getLocationOnScreen(location)
        outRect.offset(location[0], location[1])
        return outRect.contains(x, y)
    }

    /**
     * Returns null while a scale-up is already running on this same view; otherwise it returns an
     * animator that the caller must start. isScalingUp is only set once the animation starts, so
     * two calls before that both return animators.
     */
    internal fun scaleUp(view:View):ObjectAnimator?{
        Log.i(TAG, "scaleUp: $isScalingUp ${view==scaleUpView}")
        if(isScalingUp && view==scaleUpView) {
            return null
        }

        // A different view passed during a running scale-up replaces the tracked view.
        scaleUpView = view
        val scaleUp = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f)
        )
        scaleUp.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                isScalingUp = false
                scaleUpView = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                isScalingUp = true
            }
        })
        scaleUp.duration = 150
        return scaleUp
    }

    /**
     * Mirrors scaleUp, shrinking from 1.2 back to 1 and guarding with isScalingDown and
     * scaleDownView.
     */
    internal fun scaleDown(view:View):ObjectAnimator?{
        Log.i(TAG, "scaleDown: $isScalingDown ${view==scaleDownView}")
        if(isScalingDown && view==scaleDownView) {
            return null
        }

        scaleDownView = view
        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1f)
        )
        scaleDown.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                isScalingDown = false
                scaleDownView = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                isScalingDown = true
            }
        })
        scaleDown.duration = 150
        return scaleDown
    }

    companion object{
        /**
         * Builds the dialog with the selection callback already attached.
         */
        fun newInstance(onSelect:((reaction:String) -> Unit)?):NPSDialog{
            val dialog = NPSDialog()
            dialog.onSelection = onSelect
            return dialog
        }
        const val TAG = "NPSDialog"
        const val REACTION = "reaction"
        const val REACTION_HAPPY = "1"
        const val REACTION_SAD = "0"
    }
}
