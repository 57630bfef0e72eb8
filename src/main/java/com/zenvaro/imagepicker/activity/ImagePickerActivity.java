/*
 * Shows the device's images in a grid, grouped by folder, and returns the picked images to the
 * calling activity. onCreate reads the shared picker options and wires up the grid adapter, the
 * folder drop-down and the buttons. It then starts an asynchronous folder load whose callback
 * fills the drop-down and shows the first folder. The selection starts as the options' list, is
 * handed to the adapter, and is replaced by the list the adapter reports on each change.
 * returnSelectedImages sends that list back under the "selectImages" extra.
 */
package com.zenvaro.imagepicker.activity;

import adapter.ImageGridAdapter;
import adapter.OnItemClickListener;

import app.imagepicker.ImageFolderLoader;

import preview.ImagePreviewLauncher;

import picker.FilePickerUtil;
import picker.ImagePickerOptions;
import com.zenvaro.renbedex.R;

import decoration.GridSpacingDecoration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageFolder;
import com.zenvaro.imagepicker.bean.ImageInfo;
import com.zenvaro.imagepicker.view.ImageFolderView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it lasts across picker instances in the same process: only the first picker whose
     * folders load auto-expands the folder list, and later pickers start collapsed.
     */
    public static boolean initialFolderShown = false;

    private TextView folderNameView;
    private ImageView backView;
    private LinearLayout folderToggleView;
    private ImageView arrowView;
    private RecyclerView recyclerView;
    private TextView previewView;
    private TextView confirmView;
    private View bottomBar;

    private ImageGridAdapter imageAdapter;

    private TextView emptyView;

    /**
     * Shared with the grid adapter at construction and reassigned by updateButtons, so it holds
     * the latest list the adapter reported.
     */
    private ArrayList<ImageInfo> selectedImages;

    /**
     * Stays null until the loader returns at least one folder; the folder toggle checks it to
     * ignore taps before then.
     */
    private List<ImageFolder> folders;

    private ImageFolderView folderView;

    /**
     * Guards the load callback so that a repeated delivery does not fill the views again or re-run
     * the empty callback.
     */
    private boolean folderLoaded = false;

    private void showFolder(int index) {
        ImageFolder folder = folders.get(index);
        folderNameView.setText("(" + folder.name + ")");
        imageAdapter.setImages(folder.images);
    }

    /**
     * The buttons look enabled only when something is selected: with 3 images both turn white and
     * the label reads "确认 (3)"; with 0 images they take text_disabled and the label is plain "确认".
     */
    private void updateButtons(ArrayList<ImageInfo> selectedImages) {
        this.selectedImages = selectedImages;
        previewView.setTextColor(
                selectedImages.size() > 0 ? Color.WHITE : ContextCompat
                        .getColor(this, R.color.text_disabled));
        confirmView.setTextColor(
                selectedImages.size() > 0 ? Color.WHITE : ContextCompat
                        .getColor(this, R.color.text_disabled));
        confirmView.setSelected(selectedImages.size() > 0);
        confirmView.setText(selectedImages.size() > 0 ? "确认 (" + selectedImages.size() + ")" : "确认");
    }

    private void returnSelectedImages() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectImages", selectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void rotateArrow(boolean rotateUp) {
        // Rotates about the arrow's centre between 0 and 180 degrees; setFillAfter keeps the end
        // angle, so the arrow stays flipped while the list is open.
        RotateAnimation rotate = new RotateAnimation(rotateUp ? 0 : 180, rotateUp ? 180 : 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        arrowView.startAnimation(rotate);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.confirm) {
            // Confirm and preview do nothing with an empty selection, which matches the disabled
            // look that updateButtons sets.
            if (selectedImages.size() > 0) {
                returnSelectedImages();
            }
        } else if (v.getId() == R.id.folder_toggle) {
            if (folders != null) {
                if (folderView.isExpanded()) {
                    folderView.hide();
                } else {
                    folderView.show();
                }
            }
        } else if (v.getId() == R.id.preview) {
            if (selectedImages.size() > 0) {
                // Previews the whole current selection, starting from its first image.
                ImagePreviewLauncher.builder()
                        .setImages(selectedImages)
                        .setPosition(0)
                        .start(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        folderNameView = findViewById(R.id.folder_name);
        backView = findViewById(R.id.back);
        folderToggleView = findViewById(R.id.folder_toggle);
        arrowView = findViewById(R.id.arrow);
        recyclerView = findViewById(R.id.recycler);
        previewView = findViewById(R.id.preview);
        confirmView = findViewById(R.id.confirm);
        folderView = findViewById(R.id.folder_view);

        bottomBar = findViewById(R.id.bottom_bar);

        emptyView = findViewById(R.id.empty);

        // The options come from the FilePickerUtil singleton, so they must be set there before
        // this activity starts; without them the picker shows a "参数错误" toast and closes before any
        // adapter or listener exists.
        ImagePickerOptions imagePickerOptions = FilePickerUtil.getInstance().getOptions();
        if (imagePickerOptions == null) {
            Toast.makeText(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Pre-selected images from the options start as the selection; a missing list becomes an
        // empty one, so the size checks never see null.
        selectedImages = imagePickerOptions.selectedImages;
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        // UI Config
        bottomBar.setVisibility(imagePickerOptions.isSingleSelect() ? View.GONE : View.VISIBLE);
        previewView.setVisibility(imagePickerOptions.showPreview ? View.VISIBLE : View.GONE);
        // spanCount from the options sets the number of grid columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, imagePickerOptions.spanCount));

        imageAdapter = new ImageGridAdapter(null, selectedImages,
                new ImageGridAdapter.SelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(ArrayList<ImageInfo> selectedImages) {
                        updateButtons(selectedImages);
                    }
                });
        recyclerView.setAdapter(imageAdapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2));

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImagePickerOptions imagePickerOptions = FilePickerUtil.getInstance().getOptions();
                if (imagePickerOptions.isSingleSelect()) {
                    // In single-select mode the tapped image is appended and the picker returns at
                    // once, so any pre-selected images are returned along with it.
                    selectedImages.add(imageAdapter.getItem(position));
                    returnSelectedImages();
                } else {
                    // In multi-select mode a tap previews only the tapped image, using its
                    // R.id.image view as the shared element of the transition.
                    ArrayList<ImageInfo> list = new ArrayList<>();
                    list.add(imageAdapter.getItem(position));
                    ImagePreviewLauncher.builder()
                            .setImages(list)
                            .setPosition(0)
                            .startWithTransition(ImagePickerActivity.this,
                                    view.findViewById(R.id.image));
                }
            }
        });

        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        folderToggleView.setOnClickListener(this);
        previewView.setOnClickListener(this);

        folderView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showFolder(position);
                folderView.hide();
            }
        });
        folderView.setOnFolderViewAnimListener(new ImageFolderView.FolderAnimListener() {
            @Override
            public void onFolderAnim(boolean rotateUp) {
                rotateArrow(rotateUp);
            }
        });

        new ImageFolderLoader(this, new ImageFolderLoader.ImageFolderCallback() {
            @Override
            public void onImagesLoaded(List<ImageFolder> folderList) {
                // 防止重复调用
                if (folderLoaded) {
                    return;
                }
                folderLoaded = true;

                // An empty result shows the empty view and runs emptyCallback if the options carry
                // one; folders stays null, so the toggle keeps doing nothing.
                if (folderList.size() > 0) {
                    folders = folderList;
                    // setData runs before show so that the folder view knows its list height
                    // before it animates.
                    folderView.setData(folders);
                    showFolder(0);
                    if (!initialFolderShown) {
                        initialFolderShown = true;
                        folderView.show();
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    if (FilePickerUtil.getInstance().getOptions().emptyCallback != null) {
                        FilePickerUtil.getInstance().getOptions().emptyCallback.run();
                    }
                }
            }
        }).loadImages();
    }
}
