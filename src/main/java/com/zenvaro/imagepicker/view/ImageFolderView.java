/*
 * A drop-down folder list that slides into place over a dimming mask. setData sizes the list and
 * installs its adapter. show and hide run a 400 ms translation: its start reports the direction to
 * the FolderAnimListener, and its end hides the mask after a close. Because setData reads
 * itemClickListener and show animates by folderHeight, setOnItemClickListener and setData must
 * both be called before the first show.
 */
package com.zenvaro.imagepicker.view;

import adapter.FolderAdapter;
import adapter.OnItemClickListener;

import com.zenvaro.renbedex.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageFolder;

import java.util.List;

public class ImageFolderView extends LinearLayout implements View.OnClickListener {
    private Context context;

    /**
     * True from the start of a slide until its end callback; a show requested during that time
     * turns into a hide.
     */
    private boolean animating = false;
    private boolean expanded = false;

    private View maskView;
    private RecyclerView folderList;

    private int folderHeight;

    private FolderAdapter folderAdapter;
    private OnItemClickListener itemClickListener;
    private FolderAnimListener animListener;

    public ImageFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * densityDpi / 160 gives the scale factor, and adding 0.5 before the int cast rounds to the
     * nearest pixel: at 480 dpi, 80 dp becomes 240 px.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return (int) (dp * density + 0.5f);
    }

    private int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_image_folder, this);
        findViews();
    }

    private void findViews() {
        maskView = findViewById(R.id.mask);
        folderList = findViewById(R.id.recycler);
        maskView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void show() {
        // Tapping during a slide collapses the list instead of opening it again.
        if (animating) {
            hide();
            return;
        }

        // The mask becomes visible before the slide so that it dims the grid during the open; it
        // is hidden again only when a close finishes.
        maskView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        animateFolder(true);
    }

    public void hide() {
        animating = false;
        animateFolder(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mask) {
            hide();
        }
    }

    public void setData(List<ImageFolder> folders) {
        int screenHeight = getScreenHeight(context);
        int itemHeight = dpToPx(context, 80);
        // Caps the list at two thirds of the screen: with a 1920 px screen and 240 px items, 1280
        // / 240 gives 5 rows, so 8 folders yield a 1200 px list that scrolls, while 3 folders
        // yield 720 px.
        int screenCount = (int) (screenHeight / 3.0f * 2) / itemHeight;

        this.folderHeight = itemHeight * Math.min(folders.size(), screenCount);

        ViewGroup.LayoutParams params = folderList.getLayoutParams();
        params.height = folderHeight;
        folderList.setLayoutParams(params);

        folderAdapter = new FolderAdapter(folders);
        folderList.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener(itemClickListener);
    }

    private void animateFolder(final boolean showFolder) {
        animating = true;
        expanded = showFolder;

        // Showing slides the list from -folderHeight, fully above, to 0, and hiding reverses this;
        // while folderHeight is still 0 nothing moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY",
                showFolder ? -folderHeight : 0,
                showFolder ? 0 : -folderHeight)
                .setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                maskView.setVisibility(showFolder ? View.VISIBLE : View.GONE);
                animating = false;
            }
        });
        animator.start();

        // The listener fires when the slide starts, not when it ends.
        if (animListener != null) {
            animListener.onFolderAnim(showFolder);
        }
    }

    public interface FolderAnimListener {
        void onFolderAnim(boolean rotateUp);
    }

    public void setOnFolderViewAnimListener(FolderAnimListener listener) {
        this.animListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
