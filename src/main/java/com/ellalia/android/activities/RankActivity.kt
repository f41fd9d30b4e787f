/*
 * Shows a streamer's level screen through two network calls made in order. onCreate inflates the
 * rank layout into the activity's container and starts loadLevel, which asks for the level info of
 * the user id in the intent and hands the result to showLevel, or shows a toast. showLevel fills
 * the level header and the criteria and target lists. Only when the payment model extra is
 * non-zero does it start loadAchievements, which fills the watch-hour and bonus tables. All inputs
 * come as intent extras under the keys that startMe writes, so the two must agree.
 */
package com.ellalia.android.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ellalia.android.R
import com.ellalia.android.adapters.LevelTargetsAdapter
import com.ellalia.android.databinding.ActivityRankBinding
import com.ellalia.android.databinding.FragmentRankBinding
import com.ellalia.android.model.rank.AchievementsData
import com.ellalia.android.model.rank.AchievementsResponse
import com.ellalia.android.model.rank.LevelData
import com.ellalia.android.model.rank.LevelType
import com.ellalia.android.model.rank.StreamerLevelResponseBody
import com.ellalia.android.utils.Constants
import com.ellalia.android.utils.network.NetworkManager
import com.ellalia.android.utils.segment.SegmentTracker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The streamer's level: what the current level asks for (targets and criteria, with progress) and,
 * for creators on a payment model, what the level and the levels above it earn.
 */
class RankActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityRankBinding
    private lateinit var mRankBinding: FragmentRankBinding
    private val apiService = NetworkManager.getInstance().apiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank)
        // The third argument attaches the rank layout to rankContainer, so mRankBinding's views
        // are the ones on screen. Both bindings must be set before loadLevel, because its
        // callbacks use them.
        mRankBinding = FragmentRankBinding.inflate(layoutInflater, mBinding.rankContainer, true)
        SegmentTracker.getInstance(this).recordScreenName(Constants.SCREEN_NAME_MY_RANK)
        mBinding.backButton.setOnClickListener { finish() }
        loadLevel()
    }

    private fun loadLevel() {
        mBinding.loader.visibility = View.VISIBLE
        // Without the user id extra, the request is sent for user 0.
        apiService.getStreamerLevelInfo(intent.getIntExtra(ARG_USER_ID, 0))
            .enqueue(object : Callback<StreamerLevelResponseBody> {
                override fun onResponse(call: Call<StreamerLevelResponseBody>, response: Response<StreamerLevelResponseBody>) {
                    mBinding.loader.visibility = View.GONE
                    val levelData = response.body()?.data
                    // A successful response with no data is handled like a failure: the loader is
                    // hidden and only the toast appears.
                    if (response.isSuccessful && levelData != null) showLevel(levelData) else showError()
                }

                override fun onFailure(call: Call<StreamerLevelResponseBody>, t: Throwable) {
                    mBinding.loader.visibility = View.GONE
                    showError()
                }
            })
    }

    /**
     * The server's current level wins over the one the caller passed, which may be older.
     */
    private fun showLevel(levelData: LevelData) {
        // If the server sends no current level, the name passed in the level extra is parsed
        // instead.
        val current = levelData.currentLevel?.let { LevelType.getLevelType(it) }
            ?: LevelType.getLevelType(intent.getStringExtra(ARG_LEVEL))
        // This is null when no entry has the current level type, and both adapters then get empty
        // lists.
        val streamerLevel = levelData.levelData.firstOrNull { it.levelType == current }
        // A level whose nextLevel is itself counts as the top. In that case the "to reach" header
        // is hidden and the accomplishment layout is shown in its place.
        val isTopLevel = current.nextLevel == current
        // The binding's field of the same name is the TextView, so the variable goes through its setter.
        mRankBinding.setRewardDefinition(levelData.definition ?: intent.getStringExtra(ARG_DEFINITION)?.ifEmpty { null })
        mRankBinding.currentLevelInfo.text = getString(R.string.current_level, current.toString())
        mRankBinding.levelRequirementHeader.isVisible = !isTopLevel
        // The text is set even when the header is hidden. At the top level it would name the
        // current level again.
        mRankBinding.levelRequirementHeader.text = getString(R.string.to_reach_level, current.nextLevel.toString())
        mRankBinding.levelAccomplishmentLayout.isVisible = isTopLevel
        mRankBinding.criteriaRv.adapter = LevelTargetsAdapter(streamerLevel?.criteria.orEmpty())
        mRankBinding.targetsRv.adapter = LevelTargetsAdapter(streamerLevel?.targets.orEmpty())
        // Rewards are requested only after the level data arrives, because they are sorted against
        // the current level.
        if (intent.getIntExtra(ARG_PAYMENT_MODEL, 0) != 0) {
            loadAchievements(current)
        }
    }

    /**
     * A failed request leaves the rewards hidden; the level part stays.
     */
    private fun loadAchievements(current: LevelType) {
        apiService.achievements.enqueue(object : Callback<AchievementsResponse> {
            override fun onResponse(call: Call<AchievementsResponse>, response: Response<AchievementsResponse>) {
                val achievements = response.body()?.achievements.orEmpty()
                // An empty achievements list is handled like a failed request, so rewardLayout is
                // never made visible.
                if (!response.isSuccessful || achievements.isEmpty()) return
                // The levels above the current one, in order: Gold has none.
                val higherLevels = generateSequence(current.nextLevel.takeIf { it != current }) { level ->
                    level.nextLevel.takeIf { it != level }
                }.toList()
                mRankBinding.rewardLayout.visibility = View.VISIBLE
                mRankBinding.currentWatchHour.text =
                    getString(R.string.current_watch_hours, achievements.first().currentWatchHour ?: "0")
                // Each entry is sorted by its level. Rows of the current level go to
                // watchHourTable, rows of any level above it go to bonusTable, and rows of lower
                // levels are dropped. For example, at the top level higherLevels is empty, so only
                // current rows appear.
                achievements.forEach { achievement ->
                    val level = LevelType.getLevelType(achievement.level)
                    when (level) {
                        current -> achievement.data.forEach { mRankBinding.watchHourTable.addRow(it) }
                        in higherLevels -> achievement.data.forEach { mRankBinding.bonusTable.addRow(it) }
                        else -> {}
                    }
                }
            }

            override fun onFailure(call: Call<AchievementsResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Appends one row of two cells, title then value, both in white text with the default TextView
     * layout.
     */
    private fun TableLayout.addRow(data: AchievementsData) {
        addView(TableRow(context).apply {
            listOf(data.title, data.value).forEach { text ->
                addView(TextView(context).apply {
                    this.text = text
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                })
            }
        })
    }

    private fun showError() {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val ARG_PAYMENT_MODEL = "payment_model"
        private const val ARG_USER_ID = "user_id"
        private const val ARG_LEVEL = "level"
        private const val ARG_DEFINITION = "definition"

        /**
         * The fragment starts the screen when given, else the activity; with both null nothing
         * starts. definition is the level's note, shown when the server sends none ("" for none).
         */
        fun startMe(
            fragment: Fragment?, activity: Activity?, paymentModel: Int, userId: Int,
            levelType: LevelType, definition: String
        ) {
            // A fragment that has no context falls through to the activity.
            val context = fragment?.context ?: activity ?: return
            val intent = Intent(context, RankActivity::class.java)
                .putExtra(ARG_PAYMENT_MODEL, paymentModel)
                .putExtra(ARG_USER_ID, userId)
                .putExtra(ARG_LEVEL, levelType.toString())
                .putExtra(ARG_DEFINITION, definition)
            // With a fragment, the launch goes through the fragment; otherwise the context found
            // above starts it.
            if (fragment != null) fragment.startActivity(intent) else context.startActivity(intent)
        }
    }
}
