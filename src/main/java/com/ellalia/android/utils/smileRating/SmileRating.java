package com.ellalia.android.utils.smileRating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five faces in a row, from sad (rating 1) to happy (rating 5). Tapping a face selects it: the
 * chosen face is drawn in its colour, the others in grey, and the listener hears the new rating.
 * getRating() is 0 until a face is picked.
 */
public class SmileRating extends View {

    public interface OnRatingSelectedListener {
        void onRatingSelected(int rating);
    }

    private static final int FACES = 5;
    private static final int[] FACE_COLORS = {0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff7cb342, 0xff43a047};
    private static final int IDLE_COLOR = 0xffbdbdbd;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private int rating;
    private OnRatingSelectedListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        featurePaint.setColor(Color.BLACK);
        featurePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getRating() {
        return rating;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One face per fifth of the width, so a wrapped height fits the faces exactly.
        setMeasuredDimension(width, resolveSize(width / FACES, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) FACES;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        featurePaint.setStrokeWidth(radius / 8f);
        for (int i = 0; i < FACES; i++) {
            float cx = cell * i + cell / 2f;
            facePaint.setColor(rating == i + 1 ? FACE_COLORS[i] : IDLE_COLOR);
            canvas.drawCircle(cx, cy, radius, facePaint);

            featurePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx - radius / 3f, cy - radius / 4f, radius / 9f, featurePaint);
            canvas.drawCircle(cx + radius / 3f, cy - radius / 4f, radius / 9f, featurePaint);

            // The mouth bends from a frown (face 1) through a straight line (face 3) to a smile.
            float bend = (i - 2) / 2f * radius * 0.5f;
            float mouthY = cy + radius / 3f - bend / 2f;
            mouth.reset();
            mouth.moveTo(cx - radius / 2f, mouthY);
            mouth.quadTo(cx, mouthY + bend, cx + radius / 2f, mouthY);
            featurePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mouth, featurePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int face = (int) (event.getX() / (getWidth() / (float) FACES));
            setRating(Math.max(0, Math.min(face, FACES - 1)) + 1);
            performClick();
        }
        return true;
    }

    private void setRating(int rating) {
        this.rating = rating;
        invalidate();
        if (listener != null) {
            listener.onRatingSelected(rating);
        }
    }
}
