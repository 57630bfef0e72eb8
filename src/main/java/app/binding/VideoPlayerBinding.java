/*
 * Abstract binding for a video player layout, exposing its controls, text labels, lists, loading
 * indicators, gesture and volume layouts, and a TextureView as public final fields. The
 * constructor receives the views positionally from a subclass and copies them into their fields. A
 * click listener is held separately and is reachable only through the abstract setter, so the
 * subclass decides how it reaches the views.
 */
package app.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.renbedex.ui.player.widget.BatteryView;
import com.renbedex.ui.player.widget.EnableSeekBar;
import com.renbedex.ui.player.widget.VideoGestureLayout;
import com.renbedex.ui.player.widget.VideoVolumeLayout;
import com.renbedex.widget.delay.ContentLoadingProgressBar;
import com.renbedex.widget.delay.ContentLoadingTextView;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    /**
     * Fields are final and assigned once in the constructor, so a view cannot be swapped after
     * binding; each holds exactly what the subclass passed, null included.
     */
    public final StateImageView backImage;
    public final BatteryView battery;
    public final LinearLayout controlLayout;
    public final RecyclerView episodeList;
    public final StateTextView titleText;
    public final FrameLayout contentFrame;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView timeText;
    public final VideoGestureLayout gestureLayout;
    public final AppCompatTextView durationText;
    public final LottieAnimationView loadingAnim;
    public final LinearLayout bottomBar;
    /**
     * speedText, qualityText, timeText, durationText, progressText and the other AppCompatTextView
     * fields cannot be told apart by type, so callers must pick them by name.
     */
    public final AppCompatTextView speedText;
    public final AppCompatTextView qualityText;
    public final StateImageView playImage;
    public final StateImageView moreImage;
    public final StateImageView lockImage;
    public final StateTextView subtitleText;
    public final AppCompatTextView progressText;
    public final EnableSeekBar seekBar;
    public final LinearLayout topBar;
    public final TextView tipText;
    public final TextView tipTitleText;
    public final FrameLayout overlayFrame;
    public final LinearLayout extraLayout;
    public final RecyclerView moreList;
    public final ConstraintLayout infoLayout;
    public final ContentLoadingProgressBar loadingBar;
    public final ContentLoadingTextView loadingText;
    public final TextureView videoSurface;
    public final AppCompatTextView hintText;
    public final AppCompatTextView errorText;
    public final AppCompatTextView retryText;
    public final VideoVolumeLayout volumeLayout;
    public final AppCompatTextView lockText;
    /**
     * The constructor leaves this unset, so it stays null until a subclass assigns it; it is
     * protected so that subclass can read and write it.
     */
    protected View.OnClickListener clickListener;

    /**
     * Thirty-six views follow the three binding arguments in a fixed order; many share types such
     * as AppCompatTextView, StateImageView and LinearLayout, so a subclass that passes two of them
     * swapped still compiles but binds the wrong view.
     */
    protected VideoPlayerBinding(Object bindingComponent, View root, int localFieldCount,
                                  StateImageView backImage, BatteryView battery, LinearLayout controlLayout,
                                  RecyclerView episodeList, StateTextView titleText, FrameLayout contentFrame,
                                  ConstraintLayout rootLayout, AppCompatTextView timeText, VideoGestureLayout gestureLayout,
                                  AppCompatTextView durationText, LottieAnimationView loadingAnim, LinearLayout bottomBar,
                                  AppCompatTextView speedText, AppCompatTextView qualityText, StateImageView playImage,
                                  StateImageView moreImage, StateImageView lockImage, StateTextView subtitleText,
                                  AppCompatTextView ignoredText, AppCompatTextView progressText, EnableSeekBar seekBar,
                                  LinearLayout topBar, TextView tipText, TextView tipTitleText,
                                  FrameLayout overlayFrame, LinearLayout extraLayout,
                                  RecyclerView moreList, ConstraintLayout infoLayout,
                                  ContentLoadingProgressBar loadingBar, ContentLoadingTextView loadingText,
                                  TextureView videoSurface, AppCompatTextView hintText, AppCompatTextView errorText,
                                  AppCompatTextView retryText, VideoVolumeLayout volumeLayout,
                                  AppCompatTextView lockText) {
        // The library base is initialised first; the assignments below only copy references and do
        // no checks.
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.battery = battery;
        this.controlLayout = controlLayout;
        this.episodeList = episodeList;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.timeText = timeText;
        this.gestureLayout = gestureLayout;
        this.durationText = durationText;
        this.loadingAnim = loadingAnim;
        this.bottomBar = bottomBar;
        this.speedText = speedText;
        this.qualityText = qualityText;
        this.playImage = playImage;
        this.moreImage = moreImage;
        this.lockImage = lockImage;
        this.subtitleText = subtitleText;
        this.progressText = progressText;
        this.seekBar = seekBar;
        this.topBar = topBar;
        this.tipText = tipText;
        this.tipTitleText = tipTitleText;
        this.overlayFrame = overlayFrame;
        this.extraLayout = extraLayout;
        this.moreList = moreList;
        this.infoLayout = infoLayout;
        this.loadingBar = loadingBar;
        this.loadingText = loadingText;
        this.videoSurface = videoSurface;
        this.hintText = hintText;
        this.errorText = errorText;
        this.retryText = retryText;
        this.volumeLayout = volumeLayout;
        this.lockText = lockText;
    }

    /**
     * Abstract, so each concrete binding decides whether to store the listener and how to attach
     * it; callers set it after construction, because the constructor takes none.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
