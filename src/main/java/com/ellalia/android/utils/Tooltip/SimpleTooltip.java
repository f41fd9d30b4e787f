/*
 * Shows a full-window popup holding a text bubble with a triangular arrow next to an anchor view.
 * The constructor builds the hidden views up front. show() waits on the anchor's message queue,
 * opens the popup over the anchor's root view, then posts placeBubble so it runs once the bubble
 * has a measured size. placeBubble turns the anchor's screen position into overlay coordinates,
 * moves the bubble beside it, slides the arrow to stay on the anchor's centre, and reveals the
 * bubble. A tap on the overlay dismisses the popup, and the dismiss callback reaches the builder's
 * listener.
 */
package com.ellalia.android.utils.Tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble with an arrow pointing at an anchor view, shown over the screen until the user
 * taps anywhere. The gravity places the bubble above, below, before or after the anchor. Without
 * a transparent overlay the rest of the screen is dimmed while the tip shows.
 */
public class SimpleTooltip {

    /**
     * Called from the popup's dismiss callback with the tooltip that closed.
     */
    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    /**
     * Arrow side in dp; multiplied by density for pixels, so 12 dp becomes 36 px at density 3.
     */
    private static final int ARROW_DP = 12;
    /**
     * ARGB black with alpha 0x99, used as the overlay colour when transparentOverlay is false.
     */
    private static final int DIM_COLOR = 0x99000000;

    private final Builder builder;
    private final PopupWindow popup;
    private final LinearLayout bubble;
    private final View arrow;
    private final int gravity;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // getAbsoluteGravity turns START/END into LEFT/RIGHT using the anchor's layout direction,
        // so END in a right-to-left layout becomes LEFT. The mask drops flag bits such as CLIP or
        // FILL, so the equality checks below compare against plain TOP, BOTTOM, LEFT or RIGHT.
        gravity = Gravity.getAbsoluteGravity(builder.gravity, builder.anchorView.getLayoutDirection())
                & (Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.VERTICAL_GRAVITY_MASK);
        // TOP and BOTTOM stack arrow and text in a column; every other gravity puts them in a row.
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        int padding = (int) (8 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(4 * density);
        textView.setBackground(background);
        // Caps the text at two thirds of the screen width, so a 1080 px wide screen allows lines
        // of 720 px.
        textView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);

        int arrowSize = (int) (ARROW_DP * density);
        arrow = new View(context);
        arrow.setBackground(arrowDrawable(arrowSize));
        bubble = new LinearLayout(context);
        bubble.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER);
        // The arrow sits on the side that faces the anchor.
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        // BOTTOM places the bubble under the anchor, so the arrow goes first, at the top. RIGHT
        // places it to the anchor's right, so the arrow goes first, at the left. Every other
        // gravity adds the arrow after the text.
        if (arrowFirst) {
            bubble.addView(arrow, arrowSize, arrowSize);
        }
        bubble.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!arrowFirst) {
            bubble.addView(arrow, arrowSize, arrowSize);
        }
        // Stays invisible until placeBubble has moved it. Otherwise it would show for a frame at
        // the overlay's top-left corner.
        bubble.setVisibility(View.INVISIBLE);

        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(builder.transparentOverlay ? Color.TRANSPARENT : DIM_COLOR);
        overlay.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A MATCH_PARENT window makes the overlay cover the screen, so it can dim it and catch
        // taps anywhere.
        popup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setOnClickListener(v -> popup.dismiss());
        // Lets the full-size window be laid out without being clipped to the screen area.
        popup.setClippingEnabled(false);
        // The listener is read from the builder when the popup is dismissed. If it is null,
        // dismissal is silent.
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        });
    }

    /** Shows the tip once the anchor is attached to a window; the bubble is placed after layout. */
    public void show() {
        View anchor = builder.anchorView;
        // Posting defers the work until the anchor's queue runs, by which time the anchor can
        // supply its root view's window token.
        anchor.post(() -> {
            popup.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
            // A second post lets the popup's first layout finish, so the bubble's getWidth and
            // getHeight are no longer zero.
            bubble.post(this::placeBubble);
        });
    }

    private void placeBubble() {
        View overlay = (View) bubble.getParent();
        int[] anchorAt = new int[2];
        int[] overlayAt = new int[2];
        builder.anchorView.getLocationOnScreen(anchorAt);
        overlay.getLocationOnScreen(overlayAt);
        // Translations are relative to the overlay, so the overlay's own screen offset is
        // subtracted from the anchor's.
        float left = anchorAt[0] - overlayAt[0];
        float top = anchorAt[1] - overlayAt[1];
        float centerX = left + builder.anchorView.getWidth() / 2f;
        float centerY = top + builder.anchorView.getHeight() / 2f;
        float x;
        float y;
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            // LEFT puts the bubble's right edge on the anchor's left edge; RIGHT puts its left
            // edge on the anchor's right edge.
            x = gravity == Gravity.LEFT ? left - bubble.getWidth() : left + builder.anchorView.getWidth();
            y = clamp(centerY - bubble.getHeight() / 2f, overlay.getHeight() - bubble.getHeight());
            // The arrow is centred in the bubble (CENTER gravity), so it moves by the distance the
            // clamp pulled the bubble's centre away from the anchor's centre. That distance is 0
            // when no clamping happened.
            arrow.setTranslationY(centerY - (y + bubble.getHeight() / 2f));
        } else {
            // Example: anchor at overlay (0, 400), 80x40, bubble 200x60, gravity BOTTOM. centerX
            // is 40, so x = clamp(-60, …) = 0. y is 440, and the arrow shifts by 40 - 100 = -60 to
            // stay over the anchor.
            x = clamp(centerX - bubble.getWidth() / 2f, overlay.getWidth() - bubble.getWidth());
            y = gravity == Gravity.BOTTOM ? top + builder.anchorView.getHeight() : top - bubble.getHeight();
            arrow.setTranslationX(centerX - (x + bubble.getWidth() / 2f));
        }
        bubble.setTranslationX(x);
        bubble.setTranslationY(y);
        bubble.setVisibility(View.VISIBLE);
        // Fades in from fully transparent over 300 ms.
        if (builder.animated) {
            bubble.setAlpha(0f);
            bubble.animate().alpha(1f).setDuration(300).start();
        }
    }

    /**
     * Keeps value within [0, max]. If the bubble is larger than the overlay, max is negative and
     * the result is 0, pinning the bubble to the left or top edge.
     */
    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, max));
    }

    /** A triangle of the arrow colour pointing from the bubble towards the anchor. */
    private ShapeDrawable arrowDrawable(int size) {
        // Each case puts the tip towards the anchor. BOTTOM points up from the bottom edge; LEFT
        // points right; RIGHT points left. The default, used for TOP, points down.
        Path path = new Path();
        if (gravity == Gravity.BOTTOM) {
            path.moveTo(0, size);
            path.lineTo(size / 2f, 0);
            path.lineTo(size, size);
        } else if (gravity == Gravity.LEFT) {
            path.moveTo(0, 0);
            path.lineTo(size, size / 2f);
            path.lineTo(0, size);
        } else if (gravity == Gravity.RIGHT) {
            path.moveTo(size, 0);
            path.lineTo(0, size / 2f);
            path.lineTo(size, size);
        } else {
            path.moveTo(0, 0);
            path.lineTo(size / 2f, size);
            path.lineTo(size, 0);
        }
        path.close();
        // The standard size matches the path's size×size box, so PathShape scales the triangle to
        // fill the arrow view's bounds.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, size, size));
        drawable.getPaint().setColor(builder.arrowColor);
        return drawable;
    }

    /**
     * The tooltip keeps this builder. Text, colours, gravity and overlay are read once in build().
     * The anchor, animated flag and dismiss listener are read again on show, placement and
     * dismissal.
     */
    public static class Builder {
        private final Context context;
        /**
         * Has no default. build() reads its layout direction, so it must be set before build().
         */
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private OnDismissListener onDismissListener;
        private int textColor = Color.WHITE;
        private int arrowColor = Color.BLACK;
        private int backgroundColor = Color.BLACK;
        /**
         * Defaults to true, so the screen is dimmed only when this is set to false.
         */
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
