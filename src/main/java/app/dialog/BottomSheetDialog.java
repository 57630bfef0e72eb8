/*
 * Builds a bottom-anchored sheet dialog with an optional title, a list of tappable rows and an
 * optional cancel row. The Builder creates its dialog in the constructor and keeps it. Setters and
 * addItem only record values. create reads them all at once: it inflates the sheet layout, fills
 * or hides the title and cancel views, and adds a divider and a TextView per row to the list
 * container. onCreate then stretches the window to full width, pins it to the bottom and applies
 * the style animation. A click handler only passes the dialog to its listener and never dismisses
 * it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class BottomSheetDialog extends BaseDialog {
    protected BottomSheetDialog(Context context) {
        super(context, StyleIds.styleDialogTheme);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before the int cast, which rounds to the
     * nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private static int dpToPx(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists only after super.onCreate, so the layout and gravity are set here
        // rather than in the constructor.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(StyleIds.styleAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // With bottom gravity, y is a raw pixel offset from the bottom edge, so the sheet floats
        // 20 px above it whatever the density.
        params.y = 20;
        window.setAttributes(params);
    }

    /**
     * Receives the dialog because the handlers here do not close it, so a listener that wants the
     * sheet gone must dismiss it itself.
     */
    public interface ItemClickListener {
        void onClick(BottomSheetDialog dialog);
    }

    public static class Builder {
        /**
         * items and itemListeners are parallel lists, and index i of one pairs with index i of the
         * other; addItem appends to both, so their sizes always match.
         */
        private ArrayList<CharSequence> items;
        private ArrayList<ItemClickListener> itemListeners;

        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private final Context context;
        private CharSequence title;
        private ItemClickListener cancelListener;
        private CharSequence cancelText;

        /**
         * Created once per builder, so every create call configures and returns this same
         * instance.
         */
        private BottomSheetDialog dialog;

        public Builder(Context context) {
            dialog = new BottomSheetDialog(context);
            this.context = context;
            initLists();
        }

        private void initLists() {
            items = new ArrayList<>();
            itemListeners = new ArrayList<>();
        }

        /**
         * Only registered when cancelListener is non-null, so no null check is needed here.
         */
        private void onCancelClick(View view) {
            cancelListener.onClick(dialog);
        }

        private void onItemClick(ItemClickListener onClickListener, View view) {
            onClickListener.onClick(dialog);
        }

        /**
         * The row shape depends on whether a title sits above the list. With no title, the first
         * row gets the top background and the last row gets the bottom one. A lone row gets the
         * single background, a middle row the middle one. With a title, every row except the last gets the
         * middle background.
         */
        private void setItemBackground(TextView itemText, int itemPosition) {
            // For example, with no title and three items, positions 0, 1 and 2 get the top, middle
            // and bottom backgrounds.
            if (title == null) {
                if (items.size() == 1) {
                    itemText.setBackgroundResource(BackgroundIds.backgroundSingle);
                } else if (itemPosition == 0)
                    itemText.setBackgroundResource(BackgroundIds.backgroundTop);
                else if (itemPosition == items.size() - 1)
                    itemText.setBackgroundResource(BackgroundIds.backgroundBottom);
                else
                    itemText.setBackgroundResource(BackgroundIds.backgroundMiddle);
            } else if (items.size() == 1) {
                // Under a title a lone row takes the bottom background, the same as the last row
                // of a longer list.
                itemText.setBackgroundResource(BackgroundIds.backgroundBottom);
            } else if (itemPosition == items.size() - 1)
                itemText.setBackgroundResource(BackgroundIds.backgroundBottom);
            else
                itemText.setBackgroundResource(BackgroundIds.backgroundMiddle);
        }

        /**
         * Rows appear in the order of these calls; a null listener is stored and leaves that row
         * without a click handler.
         */
        public Builder addItem(CharSequence title, ItemClickListener itemClickListener) {
            items.add(title);
            itemListeners.add(itemClickListener);
            return this;
        }

        public BottomSheetDialog create() {
            if (dialog == null) {
                return null;
            }
            View view = LayoutInflater.from(context).inflate(LayoutIds.layoutSheet, null);
            TextView titleText = view.findViewById(IdRes.titleId);
            TextView cancelText = view.findViewById(IdRes.cancelId);
            LinearLayout listLayout = view.findViewById(IdRes.listId);

            if (title != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            } else {
                titleText.setVisibility(View.GONE);
            }

            // The local cancelText is the TextView and shadows the field, so this.cancelText is
            // needed to read the builder's text.
            if (this.cancelText != null) {
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText(this.cancelText);
                // If text is set but there is no listener, the cancel row is visible but does
                // nothing when tapped.
                if (cancelListener != null) {
                    cancelText.setOnClickListener((c) -> BottomSheetDialog.Builder.this.onCancelClick(c));
                }
            } else {
                cancelText.setVisibility(View.GONE);
            }
            // With no items, the whole list container is hidden instead of being left empty.
            if (!items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    CharSequence item = items.get(i);
                    ItemClickListener itemClickListener = itemListeners.get(i);
                    //分割线
                    View divider = new View(context);
                    // The height of 1 is in raw pixels, not passed through dpToPx, so the line
                    // stays one pixel thick at every density.
                    divider.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundColor(ContextCompat.getColor(context, ColorRes.dividerColor));
                    //下面的每一行TextView
                    TextView itemText = new TextView(context);
                    itemText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    itemText.setGravity(Gravity.CENTER);
                    itemText.setClickable(true);
                    itemText.setText(item);
                    itemText.setSingleLine();
                    // The 48 dp minimum is converted to pixels, while setTextSize(16) is read as
                    // 16 sp by TextView.
                    itemText.setMinHeight(dpToPx(context, 48));
                    itemText.setTextSize(16);
                    itemText.setTextColor(ContextCompat.getColor(context, ColorRes.textColor));
                    if (itemClickListener != null) {
                        // The lambda captures the per-iteration local, so each row calls its own
                        // listener and not the last one added.
                        itemText.setOnClickListener((c) -> BottomSheetDialog.Builder.this.onItemClick(itemClickListener, c));
                    }
                    setItemBackground(itemText, i);
                    int padding = dpToPx(context, 10);
                    itemText.setPadding(padding, padding, padding, padding);
                    // Add
                    if (title != null) {
                        listLayout.addView(divider);
                    } else if (i != 0) {
                        listLayout.addView(divider);
                    }
                    listLayout.addView(itemText);
                }
            } else {
                listLayout.setVisibility(View.GONE);
            }

            // The flags are copied only here, so changing them on the builder after create has no
            // effect until create runs again.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(view);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * A null text hides the cancel row in create; the listener may be null.
         */
        public Builder setNegativeButton(CharSequence text, ItemClickListener itemClickListener) {
            this.cancelText = text;
            this.cancelListener = itemClickListener;
            return this;
        }

        /**
         * The title also decides row backgrounds and dividers, but since all of that is read in
         * create, setters may be called in any order before it.
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Returns the builder's single dialog, the same object create just configured and showed.
         */
        public BottomSheetDialog show() {
            create().show();
            return dialog;
        }
    }
}
