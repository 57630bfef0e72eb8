/*
 * Builds a centered message dialog with a title, message, optional custom content and positive and
 * negative buttons. The Builder writes texts and the positive color into a DialogViewModel, an
 * observable that create binds to the inflated layout. It keeps listeners, typefaces, gravity and
 * the content view itself and applies them in create. Each create makes a new dialog, wires both
 * buttons, limits the width and hands the dialog the same view model. A button click calls its
 * listener first and then dismisses unless setDismissOnClick(false) was used.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import app.util.ScreenUtils;
import com.zenvaro.renbedex.BR;
import ui.detail.ItemDetailBindingBase;

public class MessageDialog extends BaseDialog {
    /**
     * Shared with the builder that made this dialog, so setter calls on that builder after create
     * still update the shown views through data binding.
     */
    private DialogViewModel viewModel;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private DialogViewModel viewModel;

        /**
         * Both default to false, so a message dialog cannot be cancelled by back press or an
         * outside touch unless these are set.
         */
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        private boolean dismissOnClick = true;

        private Typeface positiveTypeface;
        /**
         * The negative button is bold by default, while the positive one keeps the layout's
         * typeface until a typeface is given.
         */
        private Typeface negativeTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

        private View contentView;
        private ViewGroup.LayoutParams contentParams;

        // -100 means the gravity was not set
        private int gravity = -100;

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            viewModel = new DialogViewModel();
        }

        /**
         * The listener runs before the dismiss, so it still sees the dialog open, and it receives
         * BUTTON_POSITIVE as the which argument.
         */
        private void onPositiveClick(MessageDialog dialog, View view) {
            if (positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            if (dismissOnClick) {
                dialog.dismiss();
            }
        }

        private void onNegativeClick(MessageDialog dialog, View view) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
            if (dismissOnClick) {
                dialog.dismiss();
            }
        }

        public MessageDialog create() {
            // A new dialog on every call, but all of them share this builder's single view model.
            final MessageDialog dialog = new MessageDialog(context, StyleIds.styleMessageTheme);
            ItemDetailBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.layoutDialog, null, false);
            if (contentView != null) {
                // The default is stored back into the field, so later create calls reuse the same
                // params object.
                if (contentParams == null) {
                    contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                binding.contentContainer.addView(contentView, contentParams);
            }
            // Any value other than the sentinel is applied, including 0, which is
            // Gravity.NO_GRAVITY.
            if (gravity != -100) {
                binding.messageView.setGravity(gravity);
            }
            binding.positiveButton.setOnClickListener((c) -> Builder.this.onPositiveClick(dialog, c));
            if (positiveTypeface != null) {
                binding.positiveButton.setTypeface(positiveTypeface);
            }
            binding.negativeButton.setOnClickListener((c) -> Builder.this.onNegativeClick(dialog, c));
            if (negativeTypeface != null) {
                binding.negativeButton.setTypeface(negativeTypeface);
            }
            // Uses the smaller of 350 dp and the screen width less 70 dp. For example, if these
            // convert to 1050 px and 210 px on a 1080 px screen, the width is min(1050, 870) =
            // 870.
            int width = ScreenUtils.dpToPx(context, 350);
            int maxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 70);
            dialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(Math.min(width, maxWidth), ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The view model is bound only after the listeners and layout are in place, so its
            // texts and color fill the views on first display.
            binding.setViewModel(viewModel);
            dialog.viewModel = viewModel;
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

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            // The int overloads treat the argument as a string resource id and resolve it with
            // context.getText.
            return setPositiveButton(context.getText(text), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            viewModel.setPositiveText(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveColor(int color) {
            viewModel.setPositiveColor(color);
            return this;
        }

        public Builder setPositiveColorRes(int color) {
            // Takes a color resource id and resolves it to a color int; setPositiveColor expects
            // an already resolved color.
            return setPositiveColor(ContextCompat.getColor(context, color));
        }

        public Builder setMessageRes(int message) {
            return setMessage(context.getText(message));
        }

        public Builder setMessage(CharSequence message) {
            viewModel.setMessage(message);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            viewModel.setNegativeText(text);
            this.negativeListener = listener;
            return this;
        }

        public Builder setTitleRes(int title) {
            return setTitle(context.getText(title));
        }

        public Builder setTitle(CharSequence title) {
            viewModel.setTitle(title);
            return this;
        }
    }

    /**
     * Observable state read by the dialog layout's bindings. Each setter stores the value and
     * calls notifyPropertyChanged with the matching BR id, so the bound view re-reads the getter.
     * The class has setters only for the title, message, both button texts and the positive color.
     * All sizes, the title, message and negative colors, therefore always keep their initial
     * values of 0 and -1.
     */
    public static class DialogViewModel extends BaseObservable {
        private CharSequence title;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private CharSequence message;

        private float titleSize = 0;
        private int titleColor = -1;

        private float messageSize = 0;
        private int messageColor = -1;

        private float positiveSize = 0;
        private int positiveColor = -1;

        private float negativeSize = 0;
        private int negativeColor = -1;

        public void setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            notifyPropertyChanged(BR.negativeText);
        }

        public void setTitle(CharSequence title) {
            this.title = title;
            notifyPropertyChanged(BR.title);
        }

        public int getPositiveColor() {
            return positiveColor;
        }

        public CharSequence getPositiveText() {
            return positiveText;
        }

        public float getPositiveSize() {
            return positiveSize;
        }

        public CharSequence getMessage() {
            return message;
        }

        public int getMessageColor() {
            return messageColor;
        }

        public float getMessageSize() {
            return messageSize;
        }

        public int getNegativeColor() {
            return negativeColor;
        }

        public CharSequence getNegativeText() {
            return negativeText;
        }

        public float getNegativeSize() {
            return negativeSize;
        }

        public CharSequence getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public float getTitleSize() {
            return titleSize;
        }

        public void setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            notifyPropertyChanged(BR.positiveColor);
        }

        public void setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            notifyPropertyChanged(BR.positiveText);
        }

        public void setMessage(CharSequence message) {
            this.message = message;
            notifyPropertyChanged(BR.message);
        }
    }
}
