/*
 * Draws a ring-shaped progress indicator onto a supplied Canvas, using a stroked arc as a mask
 * over a ring texture bitmap, plus a tip bitmap that marks the arc's leading end. Callers size it
 * through onSizeChanged, which builds the offscreen cache bitmap and the arc bounds. They supply
 * textures through setImages and set progress through setScale, which turns a value into a sweep
 * angle; draw then composes everything. onSizeChanged must run before the first draw with nonzero
 * progress and a ring bitmap, because drawRing writes into the cache canvas that onSizeChanged
 * creates. setExpanded(true) suppresses all ring drawing.
 */
package com.meizu.net.pedometer.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RingProgressDrawer implements ProgressRenderer {
    /**
     * Half the side of the square clip used for the tip, centred horizontally at the top of the
     * view; 26 gives a 52 by 52 pixel region.
     */
    private static int clipHalfWidth = 26;
    private int viewWidth;
    private Paint paint;
    private Bitmap ringBitmap;
    private Bitmap tipBitmap;
    private Bitmap backBitmap;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Rect srcRect;
    private int color = Color.RED;
    private boolean paused;
    private int viewHeight;
    /**
     * Angles are in degrees, with 270 at the top of the ring since Android measures clockwise from
     * three o'clock; currentAngle is the sweep set by setScale and may exceed totalAngle.
     */
    float startAngle = 270;
    float totalAngle = 360;
    float currentAngle = 0;
    //circle width
    private int strokeWidth = 48;
    private RectF arcRect = new RectF();
    protected float progressOffset;
    protected float progressMax;
    private PorterDuffXfermode srcInXfermode;
    private PaintFlagsDrawFilter drawFilter;

    public RingProgressDrawer(int color, float progressOffset, float max, int strokeWidth) {
        this.color = color;
        this.progressOffset = progressOffset;
        this.progressMax = max;
        this.strokeWidth = strokeWidth;
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Applied to both the cache canvas and the target canvas so that rotated bitmap draws get
        // anti-aliased, filtered edges.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        init();
    }

    private void init() {
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        /**
         * Enabling this flag will cause bitmaps drawn with this paint
         * to filter their edges when transformed.
         **/
        paint.setFilterBitmap(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    private void initBuffers() {
        // Insets the radius by half the stroke so the stroked arc stays inside the view; for a 400
        // by 400 view with stroke 48, radius is 176 and arcRect spans 24 to 376.
        float radius = Math.min(viewWidth, viewHeight) / 2f - strokeWidth/2f;
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius,
                centerY + radius);
        cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.setDrawFilter(drawFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws into a full-opacity offscreen layer so the ring is composited onto the canvas as
        // one unit when restore runs.
        canvas.saveLayerAlpha(0,0,viewWidth,viewHeight, 255,
                Canvas.ALL_SAVE_FLAG);

        drawRing(canvas);

        canvas.restore();
    }

    private void drawRing(Canvas canvas) {
        if(paused) return;

        if(this.currentAngle != 0) {
            if ((ringBitmap != null) && (!ringBitmap.isRecycled())) {
                cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.setDrawFilter(drawFilter);

                boolean moreThan360 = false;
                float tempAngle = currentAngle;
                // At or past a full turn the ring is shown as complete and only the remainder
                // positions the tip, e.g. 450 degrees gives tempAngle 90.
                if (currentAngle >= totalAngle) {
                    moreThan360 = true;
                    tempAngle = currentAngle % totalAngle;
                }

                // Backs the arc off by 4.5 degrees so its end sits under the tip; for currentAngle
                // 90, angle is 85.5, and exactly one full turn (360) gives -4.5.
                float angle = tempAngle - 4.5f;
                // Below a full turn, paints the mask into the cache: the tip shape at the top
                // start point and a stroked arc sweeping clockwise from the top by angle.
                if (!moreThan360 && angle > 0) {
                    cacheCanvas.save();
                    cacheCanvas.clipRect(viewWidth*0.5f-clipHalfWidth, 0, viewWidth*0.5f+clipHalfWidth, clipHalfWidth*2);
                    if ((tipBitmap != null) && (!tipBitmap.isRecycled())) {
                        cacheCanvas.drawBitmap(tipBitmap, 0, 0, paint);
                    }
                    cacheCanvas.restore();
                    cacheCanvas.drawArc(arcRect, startAngle, angle, false, paint);
                }
                float startAngle = 0;
                cacheCanvas.save();
                // With SRC_IN the ring texture only lands where the mask above already has pixels,
                // so it shows as a partial arc; past a full turn the mode is cleared and the whole
                // texture is drawn.
                paint.setXfermode(moreThan360 ? null : srcInXfermode);
                // The local startAngle is 0, so the texture rotates by the non-negative sweep
                // alone.
                cacheCanvas.rotate(startAngle + Math.max(0, angle), viewWidth * 0.5f, viewHeight * 0.5f);
                cacheCanvas.drawBitmap(ringBitmap, srcRect, new Rect(0, 0, viewWidth, viewHeight), paint);
                cacheCanvas.restore();
                if((cacheBitmap != null) && (!cacheBitmap.isRecycled())) {
                    canvas.drawBitmap(cacheBitmap, 0, 0, null);
                }
                if (!moreThan360) {
                    angle = Math.max(0, angle);
                }
                // The shared paint must go back to normal blending before the following direct
                // draws on the target canvas.
                paint.setXfermode(null);
                // Past a full turn, draws the back texture and the full tip bitmap, rotated to the
                // remainder angle, on top of the complete ring.
                if ((backBitmap != null) && (!backBitmap.isRecycled()) && moreThan360) {
                    //draw gradient ring has tip
                    canvas.save();
                    canvas.rotate(angle, viewWidth * 0.5f, viewHeight * 0.5f);
                    canvas.drawBitmap(backBitmap, srcRect, new Rect(0, 0, viewWidth, viewHeight), paint);
                    if ((tipBitmap != null) && (!tipBitmap.isRecycled())) {
                        canvas.drawBitmap(tipBitmap, srcRect, new Rect(0, 0, viewWidth, viewHeight), paint);
                    }
                    canvas.restore();
                }
                //draw tip
                if ((tipBitmap != null) && (!tipBitmap.isRecycled())) {
                    canvas.save();
                    canvas.rotate(angle, viewWidth * 0.5f, viewHeight * 0.5f);
                    canvas.clipRect(viewWidth * 0.5f - clipHalfWidth, 0, viewWidth * 0.5f + clipHalfWidth, clipHalfWidth * 2);
                    canvas.drawBitmap(tipBitmap, 0, 0, paint);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public void setOffset(float offset) {
        this.progressOffset = offset;
    }

    @Override
    public void setHeightRatio(float heightRatio) {
        // The value becomes the progress maximum that setScale divides by.
        this.progressMax = heightRatio;
    }

    @Override
    public void setScale(float scale) {
        // Maps a progress value to a sweep: with progressMax 10000, scale 2500 gives 90 degrees
        // and scale 15000 gives 540.
        currentAngle = totalAngle * scale / progressMax;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // While true, drawRing returns before touching the cache, so draw only saves and restores
        // an empty layer.
        this.paused = expanded;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        initBuffers();
    }

    @Override
    public void setImages(Bitmap ringBitmap, Bitmap tipBitmap, Bitmap backBitmap) {
        this.ringBitmap = ringBitmap;
        this.tipBitmap = tipBitmap;
        this.backBitmap = backBitmap;
        if(ringBitmap !=null){
            // srcRect covers the whole ring bitmap and is also the source rectangle for the back
            // and full tip draws; it keeps its previous value when a null ring bitmap is passed.
            srcRect = new Rect(0,0, this.ringBitmap.getWidth(), this.ringBitmap.getHeight());
        }
    }
}
