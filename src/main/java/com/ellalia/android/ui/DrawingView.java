/*
 * Draws finger strokes as line segments into an offscreen bitmap and copies that bitmap to the
 * screen in onDraw. The bitmap and its canvas are created in onSizeChanged, once the view has a
 * size. One shared Paint is switched between pencil mode (colour, thin) and eraser mode (clear,
 * wide), and clearCanvas wipes the bitmap.
 */
package com.ellalia.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ellalia.android.R;

/**
 * A transparent canvas to draw on over the screen with a finger: the pencil draws in the chosen
 * colour, the eraser (a wider stroke) takes drawing away.
 */
public class DrawingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp in pixels, for example 8 px at density 2.
     */
    private final float pencilWidth;
    private int mPaintColor;
    private Bitmap drawing;
    /**
     * Null until the view has a size, so touches before layout draw nothing.
     */
    private Canvas drawingCanvas;
    private float lastX, lastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pencilWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setPaintColor(ContextCompat.getColor(context, R.color.draw_on_screen_color_1));
        enablePencil();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new bitmap is made on every size change, so anything drawn before is lost.
            drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(drawing);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing != null) {
            canvas.drawBitmap(drawing, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // getAction without masking means multi-touch pointer events fall to the default and are
        // not handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (drawingCanvas != null) {
                    // Each event draws a segment from the previous point; round caps and joins
                    // hide the seams between segments.
                    drawingCanvas.drawLine(lastX, lastY, x, y, paint);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            default:
                return false;
        }
    }

    public void clearCanvas() {
        if (drawing != null) {
            drawing.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    public void enableEraser() {
        // CLEAR makes the stroked pixels of the bitmap transparent whatever the colour; at density
        // 2 the eraser is 48 px against the pencil's 8.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStrokeWidth(pencilWidth * 6);
    }

    public void enablePencil() {
        paint.setXfermode(null);
        paint.setStrokeWidth(pencilWidth);
        // Restores the chosen colour when switching back from the eraser.
        paint.setColor(mPaintColor);
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
        paint.setColor(color);
    }
}
