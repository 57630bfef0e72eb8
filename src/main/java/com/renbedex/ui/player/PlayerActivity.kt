/*
 * Plays a subject's video sections and drives timed interactions and study timing around them.
 * initData picks the player engine, wires the control and interaction listeners, then loads the
 * section list. The view model's LiveData results feed back into the control, which either loads
 * sections or shows a retryable error state. The first playback start launches a polling loop that
 * pauses the video at interactions, while ListenHelper's study and pause timers follow play, user
 * pause and lifecycle changes.
 */
package com.renbedex.ui.player

import android.view.KeyEvent
import app.binding.InteractionControlBinding
import app.dialog.MessageDialog
import app.util.AppLog
import com.zenvaro.renbedex.R
import com.zenvaro.player.IVideoPlayer
import com.renbedex.base.BaseActivity
import com.renbedex.model.video.Section
import com.renbedex.ui.player.control.PlayerControl
import com.renbedex.ui.player.utils.ListenHelper
import com.renbedex.ui.player.view.InteractionLayout
import com.renbedex.ui.splash.UpdateDialog
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.renbedex.utils.Utils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerActivity : BaseActivity<InteractionControlBinding, PlayerViewModel>() {
    private lateinit var videoControl: PlayerControl
    private var subjectId: String? = null
    private var sectionId: String? = null
    private var section: Section? = null
    /**
     * True only after a pause the user made, and it decides whether onPause and onResume touch the
     * pause timer. Buffering, start, end and section changes clear it.
     */
    private var userPaused:Boolean = false
    private var playStats = ListenHelper()
    // 1 while the interaction check loop is running
    private var interactionCheckState = -1

    override fun getLayoutId() = R.layout.activity_player
    override fun getViewModelClass() = PlayerViewModel::class.java

    private fun checkInteraction(position:Int) {
        // Asks the interaction layout for the interaction at the current play position, and null
        // means there is none there.
        val interaction = binding.interactionLayout.updateForPlayTime(position)
        if (interaction != null && (interaction.pausePlay == 1 || interaction.isExercise)) {
            // Playback is paused from a coroutine on the main dispatcher, and the interaction
            // listener's onDismiss or onJump resumes it later.
            GlobalScope.launch(Dispatchers.Main) {
                videoControl.pause()
            }
        }
    }

    private fun loadSubjectVideo() {
        // Without a "subjectId" extra nothing is loaded.
        val subjectId = subjectId ?: return
        // State 1 is set before the request, and the result arrives through sectionListLiveData in
        // initView.
        videoControl.setPlayState(1)
        viewModel.initPlayInfo(subjectId)
    }

    private fun runInteractionCheckLoop() {
        // Guards against starting a second loop when playback starts repeatedly.
        if (interactionCheckState == 1) return
        interactionCheckState = 1
        lifecycleScope.launch {
            if (interactionCheckState != 1) return@launch
            // 1000 / 100 is 10 ms, so the position is checked about 100 times a second while the
            // video plays.
            delay(1000 / 100)
            while (true) {
                // Runs on the main thread and ends with this activity.
                if (videoControl.getPlayer().isPlaying()) {
                    val position = videoControl.getPlayer().getCurrentPosition()
                    checkInteraction(position)
                }
                if (interactionCheckState != 1) break
                delay(1000 / 100)
            }
        }
    }

    private fun playSection(section: Section) {
        userPaused = false
        this.section = section
        // Per-section stats start before the view model opens a new listen record, whose result
        // comes back through sectionLiveData.
        playStats.startSection(section)
        binding.interactionLayout.setInteractions(section)
        // State 4 is later echoed through onRetry, where 5 replays the current section.
        videoControl.setPlayState(4)
        viewModel.startNewListen(section)
    }

    override fun initView() {
        videoControl = binding.videoControl
        // The layout shares the helper's quiz timer, so quiz time is counted in the same playStats
        // object.
        binding.interactionLayout.quizTimer = playStats.getQuizTimer()

        viewModel.sectionListLiveData.observe(this) {
            if (it.isSuccess) {
                val userName = UserUtils.instanceLazy().username
                // A successful result is expected to carry data. The list is copied to a mutable
                // list and passed to the control with the user name and the requested sectionId.
                val value = it.data!!.toMutableList()
                videoControl.loadSections(userName, value, sectionId)
            } else {
                // Failure state 2 is what onRetry maps back to loadSubjectVideo, giving a
                // retry path.
                val error = it.error?.errorMessage ?: "数据异常"
                videoControl.showError(2, error)
            }
        }
        viewModel.sectionLiveData.observe(this) {
            if (it.isSuccess) {
                val value = it.data!!
                videoControl.playSection(value)
            } else {
                val error = it.error?.errorMessage ?: "听课记录初始化异常"
                // State 5 is the one onRetry maps back to playSection for the current section.
                videoControl.showError(5, error)
            }
        }
        viewModel.versionLiveData.observe(this) {
            if (it != null) UpdateDialog.Builder(this, it, null).build().show()
        }
    }

    override fun initData() {
        // The stored flag defaults to true, so without a saved value the IJK player is used rather
        // than the Android player.
        val useNewPlayer = KvStore.getBoolean("useNewPlayer",true)
        videoControl.initPlayer(this,if (useNewPlayer) IVideoPlayer.MediaPlayerType.IJK_PLAYER else IVideoPlayer.MediaPlayerType.ANDROID_PLAYER)
        videoControl.setOnVideoControlListener(object : PlayerControl.OnVideoControlListener {
            override fun onPlayEnded() {
                userPaused = false
                AppLog.logDebug("onPlayEnd")
                binding.interactionLayout.reset()
                // Ending playback clears the interaction layout and stops study time.
                playStats.getStudyTimer().pause()
                videoControl.hideControls()
            }

            override fun onPlayError(what: Int, message: String) {}
            override fun onPlayCompleted() {
                this@PlayerActivity.onBackPressed()
            }

            override fun onBuffering(isBuffering: Boolean) {
                userPaused = false
            }

            override fun onPaused(byUser: Boolean) {
                playStats.getStudyTimer().pause()
                if (byUser) {
                    userPaused = true
                    // A user pause restarts the pause timer from zero, so it measures only the
                    // current pause.
                    playStats.getPauseTimer().resetSpendTime()
                    playStats.getPauseTimer().resume()
                }
            }

            override fun onRetry(state: Int) {
                when (state) {
                    2 -> loadSubjectVideo()
                    5 -> playSection(section!!)
                }
            }

            override fun onProgressUpdate(position: Int, duration: Int) {}
            override fun onSectionChanged(section: Section) {
                playSection(section)
            }

            override fun onBackPressed() {
                val builder = MessageDialog.Builder(this@PlayerActivity)
                    .setTitleRes(R.string.prompt)
                    .setMessage("即将打开示例应用，是否确定？")
                    .setDismissOnClick(true)
                // The positive button, labelled cancel, resumes playback. The negative one,
                // labelled confirm, opens another app through Utils.openApp.
                val dialog = builder.setPositiveButton(R.string.cancel) { _, _ -> videoControl.play() }
                    .setNegativeButton(R.string.confirm) { _, _ -> Utils.openApp(this@PlayerActivity) }
                    .create()
                dialog.show()
            }

            override fun onPlayStarted(isPlaying: Boolean) {
                // Every playback start reaches here, but the guard inside means only the first
                // one starts polling.
                runInteractionCheckLoop()
                // Each start resets study time before resuming it. The pause timer stops only when
                // the player reports that it is actually playing.
                playStats.getStudyTimer().resetSpendTime()
                playStats.getStudyTimer().resume()
                userPaused = false
                if (isPlaying) {
                    playStats.getPauseTimer().pause()
                }
            }

        })
        binding.interactionLayout.interactionListener = object : InteractionLayout.InteractionListener {
            override fun onDismiss() {
                videoControl.play()
            }

            override fun onJump(time: Int) {
                // Seeks to the given time and resumes playback that checkInteraction may have
                // paused.
                videoControl.getPlayer().seekToTime(time)
                videoControl.play()
            }

        }
        // The extras are read after the listeners are set and before loadSubjectVideo, which
        // returns early when subjectId is null.
        subjectId = intent.getStringExtra("subjectId")
        sectionId = intent.getStringExtra("sectionId")
        loadSubjectVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoControl.release()
        playStats.reset()
        binding.interactionLayout.destroyWebViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The volume keys show or hide the controls. Returning true consumes the event, so the
            // default volume handling does not run.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                videoControl.setControlsVisible(true)
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                videoControl.setControlsVisible(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        binding.interactionLayout.onPause()
        // The pause timer only runs while the user has paused playback, so it is paused and resumed
        // only in that state.
        if (userPaused) playStats.getPauseTimer().pause()
        // Listen time is saved each time the activity pauses, after the player itself has been
        // paused.
        videoControl.onPause()
        playStats.saveListenTime(false)
    }

    override fun onResume() {
        super.onResume()
        binding.interactionLayout.onResume()
        // This mirrors onPause, so the pause timer resumes only if the user had paused playback.
        if (userPaused) playStats.getPauseTimer().resume()
        videoControl.onResume()
    }
}
