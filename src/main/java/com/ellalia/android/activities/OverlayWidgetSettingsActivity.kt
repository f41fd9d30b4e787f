/*
 * Lets the user choose the size and opacity of a floating widget button on a live preview, and
 * persists both through CommonUtils. onCreate reads the stored pixel width and alpha, turns them
 * into seek-bar positions and labels, and wires the listeners. The size bar maps 0..100 onto
 * 21..42 dp and resizes the preview. The opacity bar maps 0..100 onto 0.4..1.0 alpha and fades the
 * preview. Save writes the preview's current layout width and alpha back and finishes, so the
 * stored size stays a pixel width, the unit onCreate reads back on the next open.
 */
package com.ellalia.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ellalia.android.R
import com.ellalia.android.databinding.ActivityOverlayWidgetSettingsBinding
import com.ellalia.android.utils.CommonUtils
import com.ellalia.android.utils.getPixel
import java.math.RoundingMode

class OverlayWidgetSettingsActivity : AppCompatActivity() {


    /**
     * Sizes are in dp and opacities are view alpha values; each seek bar's 0..100 progress spans
     * one MIN..MAX pair.
     */
    companion object {
        const val MAX_WIDGET_SIZE = 42F
        const val MIN_WIDGET_SIZE = 21F
        const val MIN_WIDGET_OPACITY = 0.4f
        const val MAX_WIDGET_OPACITY = 1f

        /**
         * Returns null and starts nothing when context is null.
         */
        fun startMe(context: Context?) = context?.let {
            val intent =
                Intent(it, OverlayWidgetSettingsActivity::class.java)
            it.startActivity(intent)
        }
    }

    /**
     * Null until setContentView in onCreate, which is why every access below uses a safe call.
     */
    private var mBinding: ActivityOverlayWidgetSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_overlay_widget_settings)
        // The stored size is a pixel width (save writes layoutParams.width), so it is applied to
        // the preview unchanged.
        var seekProgress = CommonUtils.getWidgetButtonSize(this).toFloat()
        updateViewSize(seekProgress.toInt())
        // In dp, on the scale the size listener below works in (21..42 dp over progress 0..100).
        val sizeDp = seekProgress * MAX_WIDGET_SIZE / getPixel(MAX_WIDGET_SIZE)
        ((sizeDp - MIN_WIDGET_SIZE) * 100 / (MAX_WIDGET_SIZE - MIN_WIDGET_SIZE)).toInt().let { mBinding?.sizeSeekBar?.progress = it }
        // Worked example: if getPixel(42) is 126, a stored width of 84 gives sizeDp 28, bar
        // progress (28 - 21) * 100 / 21 = 33 and a size label of 28 * 100 / 42 = 66. The label is
        // a percentage of MAX_WIDGET_SIZE, so 21 dp shows 50 and 42 dp shows 100.
        mBinding?.apply {
            size = (sizeDp * 100 / MAX_WIDGET_SIZE).toInt()
        }
        // Applies the stored alpha to the preview at once; the listeners below overwrite
        // opacityProgress later.
        var opacityProgress = CommonUtils.getWidgetButtonOpacity(this)?.let {
            mBinding?.widgetImageView?.alpha = it
            it
        }!!
        ((opacityProgress - MIN_WIDGET_OPACITY) * 100 / (MAX_WIDGET_OPACITY - MIN_WIDGET_OPACITY)).toInt().let { mBinding?.opacitySeekBar?.progress = it }
        mBinding?.apply {
            opacity = (opacityProgress*100 / MAX_WIDGET_OPACITY).toInt()
        }
        mBinding?.sizeSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekbar : SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the 0..100 progress onto the MIN..MAX widget size in dp
                seekProgress = (((progress * (MAX_WIDGET_SIZE - MIN_WIDGET_SIZE)/100F) + MIN_WIDGET_SIZE).coerceIn(MIN_WIDGET_SIZE, MAX_WIDGET_SIZE)).toBigDecimal().setScale(2, RoundingMode.CEILING).toFloat()
                // Worked example: progress 50 gives 50 * 21 / 100 + 21 = 31.5 dp, rounded up at
                // two decimals, a label of 75 and a preview width of getPixel(31.5) pixels.
                mBinding?.size = (seekProgress*100/MAX_WIDGET_SIZE).toInt()
                Log.e("####", seekProgress.toString())
                updateViewSize(getPixel(seekProgress).toInt())
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {

            }
        })
        mBinding?.resetDefaultTextView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Restores the defaults, 42 dp and alpha 1.0, on the preview and both labels.
                seekProgress = ((MAX_WIDGET_SIZE).coerceIn(MIN_WIDGET_SIZE, MAX_WIDGET_SIZE)).toBigDecimal().setScale(2, RoundingMode.CEILING).toFloat()
                mBinding?.size = (seekProgress*100/MAX_WIDGET_SIZE).toInt()
                Log.e("####", seekProgress.toString())
                updateViewSize(getPixel(seekProgress).toInt())
                opacityProgress = ((MAX_WIDGET_OPACITY).coerceIn(MIN_WIDGET_OPACITY, MAX_WIDGET_OPACITY)).toBigDecimal().setScale(2, RoundingMode.CEILING).toFloat()
                Log.e("####", opacityProgress.toString())
                mBinding?.widgetImageView?.alpha = opacityProgress
                mBinding?.opacity = (opacityProgress*100 / MAX_WIDGET_OPACITY).toInt()
                // Setting the bars to 100 fires their change listeners whenever the value actually
                // changes; they map 100 back to 42 dp and 1.0, so the state agrees either way.
                mBinding?.sizeSeekBar?.progress = (seekProgress*100/MAX_WIDGET_SIZE).toInt()
                mBinding?.opacitySeekBar?.progress = (opacityProgress*100 / MAX_WIDGET_OPACITY).toInt()
            }

        })
        mBinding?.backButton?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        mBinding?.opacitySeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekbar :SeekBar?, progress: Int, fromUser: Boolean) {
                // 0.6F equals MAX_WIDGET_OPACITY - MIN_WIDGET_OPACITY, so progress 50 gives alpha
                // 0.7 and a label of 70, and progress 0 gives 0.4.
                opacityProgress = (((progress * 0.6F/100F) + MIN_WIDGET_OPACITY).coerceIn(MIN_WIDGET_OPACITY, MAX_WIDGET_OPACITY)).toBigDecimal().setScale(2, RoundingMode.CEILING).toFloat()
                Log.e("####", opacityProgress.toString())
                mBinding?.widgetImageView?.alpha = opacityProgress
                mBinding?.opacity = (opacityProgress*100/ MAX_WIDGET_OPACITY).toInt()
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {

            }
        })
        mBinding?.saveButton?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Saves the preview's current pixel width and alpha, not seekProgress, so the
                // saved size is in the unit onCreate reads back.
                CommonUtils.setWidgetButtonSize(this@OverlayWidgetSettingsActivity,
                    mBinding?.widgetImageView?.layoutParams?.width )
                CommonUtils.setWidgetButtonOpacity(this@OverlayWidgetSettingsActivity,
                    mBinding?.widgetImageView?.alpha )
                finish()
            }

        })
    }

    /**
     * Keeps the preview square by giving width and height the same pixel size, then re-applies the
     * params through the root ViewGroup; if the root is not a ViewGroup, only the params object
     * changes.
     */
    private fun updateViewSize(size: Int){
        mBinding?.widgetImageView?.layoutParams?.let { layoutParams ->
            layoutParams.width = size
            layoutParams.height = size
            (mBinding?.root as? ViewGroup)?.updateViewLayout(mBinding?.widgetImageView, layoutParams)

        }
    }
}
