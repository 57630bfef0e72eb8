/*
 * Builds a header bar from XML attributes: an optional full-width title, a left image, a right
 * image and a right text. Each part is pinned to the parent's top with the inherited
 * headSafeMargin as its height. The constructor reads attributes and calls the same public add
 * methods that other code can call later. Each add method returns early if its view already
 * exists, so the first call for a part wins. Click handler names given in XML are bound by
 * DeclaredOnClickListener, which looks the method up by reflection on the first click.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StateHeadLayout extends StateConstraintLayout {

    /**
     * Each child view stays null until its add method runs; the getters then return null, and the
     * title setters below dereference titleTv, so a title must exist before they are called.
     */
    private AppCompatTextView titleTv;
    private StateTextView rightTv;

    private StateImageView leftImage;
    private StateImageView rightImage;

    public StateHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Adds only the parts whose key attribute is present: a title string, a left or right image
     * resource, or a right text string. An absent image is detected by the -1 default and an
     * absent string by null.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StateHeadLayout);

        int src = ta.getResourceId(ResourceIds.StateHeadLayout_leftSrc, -1);
        String title = ta.getString(ResourceIds.StateHeadLayout_titleText);

        // Title defaults are black text, 36 px, one line, no padding, a white background and bold.
        if (title != null) {
            addTitleText(title,
                    ta.getColor(ResourceIds.StateHeadLayout_titleTextColor, Color.BLACK),
                    ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_titleTextSize, 36),
                    ta.getInt(ResourceIds.StateHeadLayout_titleMaxLines,1),
                    ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_titlePadding,0),
                    ta.getColor(ResourceIds.StateHeadLayout_titleBackground,Color.WHITE),
                    ta.getBoolean(ResourceIds.StateHeadLayout_titleBold,true));
        }

        // The left image's padding comes from four separate attributes packed into a Rect; its
        // colors default to semi-transparent black, more transparent when pressed.
        if (src != -1) {
            addLeftImage(context,
                    src,
                    ta.getColor(ResourceIds.StateHeadLayout_leftColor,0x99000000),
                    ta.getColor(ResourceIds.StateHeadLayout_leftPressColor,0x60000000),
                    ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_leftMargin,  0), ta.getString(ResourceIds.StateHeadLayout_leftOnClick),
                    new Rect(
                            ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_leftPaddingLeft, 0),
                            ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_leftPaddingTop, 0),
                            ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_leftPaddingRight, 0),
                            ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_leftPaddingBottom, 0)));
        }

        // src is reused for the right image. The right image and the right text both read the
        // rightOnClick attribute, so one handler name serves both.
        src = ta.getResourceId(ResourceIds.StateHeadLayout_rightSrc,-1);
        if (src != -1) {
            addRightImage(context,
                    src,
                    ta.getColor(ResourceIds.StateHeadLayout_rightColor,0x99000000),
                    ta.getColor(ResourceIds.StateHeadLayout_rightPressColor,0x60000000),
                    ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_rightMargin,0),
                    ta.getString(ResourceIds.StateHeadLayout_rightOnClick),
                    ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_rightPadding,0));
        }

        // title is reused for the right text. Its size is read as a float pixel dimension with a
        // default of 28.
        title = ta.getString(ResourceIds.StateHeadLayout_rightText);
        if (title != null) {
            addRightText(context, title,
                    ta.getColor(ResourceIds.StateHeadLayout_rightTextColor,0x99000000),
                    ta.getColor(ResourceIds.StateHeadLayout_rightTextPressColor,0x60000000),
                    ta.getDimension(ResourceIds.StateHeadLayout_rightTextSize,28),
                    ta.getDimensionPixelSize(ResourceIds.StateHeadLayout_rightTextMargin,0), ta.getString(ResourceIds.StateHeadLayout_rightOnClick));
        }

        ta.recycle();
    }

    /**
     * Does nothing when there is no left image or when color is 0. A pressColor of 0 changes only
     * the normal color and keeps the image's stored press color.
     */
    public static void setLeftImageColors(StateHeadLayout layout,int color,int pressColor) {
        if (layout.leftImage == null) {
            return;
        }
        if (color != 0) {
            if (pressColor != 0)
                layout.leftImage.setNormalAndPressColor(color,pressColor);
            else layout.leftImage.setNormalColor(color);
        }
    }

    /**
     * Passes alpha 1F, so StateImageView builds a state-tinted drawable rather than an alpha state
     * list. A null method name leaves the view without a click listener.
     */
    private StateImageView createImageView(Context context,int imageResId, int normalColor,int pressColor,int id,String method) {
        StateImageView imageView = new StateImageView(context);
        imageView.setColorsAndAlpha(imageResId,normalColor,pressColor,1F);
        imageView.setClickable(true);
        imageView.setId(id);
        if (method != null)
            imageView.setOnClickListener(new DeclaredOnClickListener(imageView, method));
        return imageView;
    }

    /**
     * Pins the image to the parent's top and left with WRAP_CONTENT width. A second call is
     * ignored even with different arguments. rect supplies the left, top, right and bottom padding
     * in pixels and must not be null.
     */
    public void addLeftImage(Context context,
                             int imageResId, int normalColor,
                             int pressColor,
                             int leftMargin, String method, Rect rect) {
        if (leftImage != null)
            return;
        // Every header part uses headSafeMargin as its height, so they all share one row height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,headSafeMargin);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftMargin = leftMargin;
        int id = StateViewIds.leftImageId;
        leftImage = createImageView(context, imageResId, normalColor, pressColor,id,method);
        leftImage.setId(id);
        leftImage.setPadding(rect.left,rect.top,rect.right,rect.bottom);
        addView(leftImage, params);
    }

    /**
     * Pins the image to the parent's top and right. When pad is positive, top and bottom padding
     * become pad, right padding becomes rightMargin and left padding 0. A pad of zero or less
     * keeps the view's existing padding.
     */
    public void addRightImage(Context context,
                              int imageResId, int normalColor,
                              int pressColor,
                              int rightMargin, String method, int pad) {
        if (rightImage != null)
            return;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,headSafeMargin);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightMargin = rightMargin;
        rightImage = createImageView(context,imageResId,normalColor,pressColor, StateViewIds.rightImageId,method);
        if (pad > 0) {
            rightImage.setPadding(0, pad, rightMargin, pad);
        }
        addView(rightImage, params);
    }

    /**
     * Adds a clickable, vertically centred text pinned to the top right, once only. textSize is
     * applied in pixels, and the two colors become the normal and pressed text colors.
     */
    public void addRightText(Context context, CharSequence text, int textColor, int pressColor, float textSize, int rightMargin, String method) {
        if (rightTv != null)
            return;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,headSafeMargin);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightMargin = rightMargin;
        rightTv  = new StateTextView(context);
        rightTv.setGravity(Gravity.CENTER_VERTICAL);
        rightTv.setText(text);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        rightTv.setClickable(true);
        // This builds a state list in which the disabled and selected states also show textColor.
        rightTv.setNormalAndPressColor(textColor,pressColor);
        if (method != null)
            rightTv.setOnClickListener(new DeclaredOnClickListener(rightTv, method));
        rightTv.setId(StateViewIds.rightTextId);
        addView(rightTv, params);
    }

    /**
     * Adds the title once. The text is centred, ellipsised at the end after the given number of
     * lines, and drawn over a background color that fills the title's whole width.
     */
    public void addTitleText(CharSequence text,int textColor,float textSize,int lines,int padding,int backGroundColor,boolean bold) {
        if (titleTv != null)
            return;
        // Width 0 together with both left and right constrained to the parent makes the title
        // stretch across the full header width.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0,headSafeMargin);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        titleTv  = new AppCompatTextView(getContext());
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(padding,0, padding,0);
        titleTv.setText(text);
        titleTv.setBackgroundColor(backGroundColor);
        titleTv.setTextColor(textColor);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxLines(lines);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        titleTv.setId(StateViewIds.titleTextId);

        // When bold is false, the TextView's default typeface is left in place.
        if (bold)
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addView(titleTv, params);
    }

    public StateImageView getLeftImage() {
        return leftImage;
    }

    public StateImageView getRightImage() {
        return rightImage;
    }

    public AppCompatTextView getRightTv() {
        return rightTv;
    }

    public AppCompatTextView getTitleTv() {
        return titleTv;
    }

    /**
     * Only the title view is colored; it spans the header width, so it serves as the header
     * background. A title must already be added.
     */
    public void setHeadBackgroundColor(int color) {
        titleTv.setBackgroundColor(color);
    }

    /**
     * Replaces any handler bound from XML; does nothing when there is no left image.
     */
    public void setLeftOnClick(View.OnClickListener listener) {
        if (leftImage != null)
            leftImage.setOnClickListener(listener);
    }

    /**
     * The same listener is set on both right-side views, replacing any handler bound from XML on
     * either.
     */
    public void setRightOnClick(View.OnClickListener listener) {
        if (rightTv != null)
            rightTv.setOnClickListener(listener);
        if (rightImage != null)
            rightImage.setOnClickListener(listener);
    }

    public void setTitleText(CharSequence text) {
        titleTv.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    // Calls a public method with the given name and a View parameter on the first
    // context in the wrapper chain that declares it, like android:onClick.
    private static class DeclaredOnClickListener implements OnClickListener {
        /**
         * targetMethod and targetContext are set together on the first click and reused on every
         * later click.
         */
        private final View view;
        private final String handlerName;
        private Method targetMethod;
        private Context targetContext;

        public DeclaredOnClickListener(View view,String handlerName) {
            this.view = view;
            this.handlerName = handlerName;
        }

        /**
         * Starts at the view's context and follows each ContextWrapper's base context, skipping
         * restricted contexts. It keeps the first public method named handlerName that takes one
         * View. getMethod throws NoSuchMethodException rather than returning null, so that
         * exception moves the walk to the next context. If the chain ends without a match, it
         * throws IllegalStateException naming the view's class.
         */
        private void resolveHandler(Context context, String name) {
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        Method method = context.getClass().getMethod(handlerName, View.class);
                        if (method != null) {
                            this.targetMethod = method;
                            this.targetContext = context;
                            return;
                        }
                    }
                } catch (NoSuchMethodException e) {
                }
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    context = null;
                }
            }

            // NO_ID gives an empty suffix; otherwise the message includes the id's resource entry
            // name.
            final int id = view.getId();
            final String idText = id == View.NO_ID ? "" : " with id '"
                    + view.getContext().getResources().getResourceEntryName(id) + "'";
            throw new IllegalStateException("Could not find method " + handlerName
                    + "(View) in a parent or ancestor Context for android:onClick "
                    + "attribute defined on view " + view.getClass() + idText);
        }

        /**
         * The lookup is lazy, so a handler name that matches nothing fails on the first click, not
         * at inflation. An exception thrown inside the handler arrives wrapped in
         * InvocationTargetException and is rethrown as IllegalStateException.
         */
        @Override public void onClick(View v) {
            if (targetMethod == null) {
                resolveHandler(view.getContext(), handlerName);
            }
            try {
                targetMethod.invoke(targetContext, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(
                        "Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(
                        "Could not execute method for android:onClick", e);
            }
        }
    }

}
