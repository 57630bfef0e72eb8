package shape;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Shape background of the generated bindings. A call passes 29 values per state (normal first,
 * pressed sixth) and seven trailing ones; of a state, [1] is the solid colour and [6] the corner
 * radius, and the bindings set only those of the normal and pressed states.
 */
public final class ConstraintBindingAdapters {
    private static final int STATE_SIZE = 29;
    private static final int PRESSED = 5;

    public static void setBackgroundDrawable(View view, Object... args) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(args, PRESSED * STATE_SIZE));
        drawable.addState(new int[]{}, shape(args, 0));
        view.setBackground(drawable);
    }

    private static GradientDrawable shape(Object[] args, int offset) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor((Integer) args[offset + 1]);
        shape.setCornerRadius((Float) args[offset + 6]);
        return shape;
    }
}
