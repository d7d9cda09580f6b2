/*
 * Draws a dial of tick marks that turn around a pivot point outerRadius below the top padding, and
 * lets the user pick a tick by dragging, flinging or calling the setters. The dial's position is
 * one angle, scrollOffset, which is kept between 0 and maxOffset. drawScale rounds that angle to
 * the nearest tick, stores it as selectedIndex and posts the value to the listener when it
 * changes. onTouchEvent turns finger movement into angle changes around the pivot, startFling and
 * computeScroll carry that motion on through a Scroller, and snapToNearest ends it. onLayout must
 * run with a non-zero width before drawing, because it sets the center, the pivot, the visible arc
 * and the tick count.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class CircularScaleBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Angular width in degrees of the part of the circle that fits across the view, set in
     * onLayout; ticks outside it are skipped.
     */
    private double  arcAngle;
    /**
     * scrollOffset is the dial rotation in degrees, and setSelect and setRange set it to
     * selectedIndex * scaleAngle; scaleAngle is the angle in degrees between neighbouring ticks.
     */
    private double  scrollOffset, scaleAngle;
    private double maxOffset;
    private Paint textPaint;
    private Paint dotPaint, linePaint;
    private Drawable indicator;
    private int majorLineHeight, majorLineWidth;
    private int minorLineHeight, minorLineWidth;
    private int selectedColor, majorLineColor, minorLineColor, textColor;
    private int selectedIndex;
    private int maxIndex;//max count
    private int textMarginBottom;
    private int lineMarginBottom;
    private int lineMarginTop;
    private int innerRadius;
    private int outerRadius;
    private int bgMarginTop;
    private int whiteColor;
    private int pivotX, pivotY;
    private float minStroke,maxStroke;
    /**
     * Stays true until the first onLayout with a non-zero width, so the geometry is computed only
     * once and later size changes do not recompute it.
     */
    private boolean layoutPending = true;
    private VelocityTracker velocityTracker;
    private boolean flinging, settling, allowScroll = true;
    private Scroller scroller;
    private float downX, downY;
    /**
     * Angle from angleOf at the previous touch or scroller step; each new event adds the
     * difference to scrollOffset.
     */
    private double lastAngle;
    private int minFlingVelocity;
    private float flingFriction;
    private int textSize;
    private int centerX;
    private int visibleTicks;
    private OnValueChangeListener valueChangeListener;
    private boolean snapPending;
    private int valueStart, valueEnd;
    private int majorInterval;
    private int valueStep;
    /**
     * programmaticMove is set by setTotalMove and keeps computeScroll from announcing the value to
     * accessibility on its next idle pass.
     */
    private boolean accessibilityEnabled,touching = false,programmaticMove = false;
    /**
     * -1 means no pending selection; onSaveInstanceState saves this value instead of selectedIndex
     * when it is set.
     */
    private int pendingSelect = -1;
    public CircularScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first because the paints below read textSize and the colors it loads.
        init(context);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(textColor);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setColor(majorLineColor);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setColor(whiteColor);
        // accessibilityEnabled is only set here, so later changes to the system setting do not
        // reach this view.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            accessibilityEnabled = accessibilityManager.isEnabled();
        }
        if (accessibilityEnabled) {
            setFocusable(true);
        }
        updateAccessibility();
    }

    public CircularScaleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Each patchable method first offers the call to PatchProxy; when the result reports
        // isSupported, the method returns early, with that result when it has one, and skips its
        // own code.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1054, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.scroller = new Scroller(context);
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        Resources res = getResources();

        this.textSize = res.getDimensionPixelSize(R.dimen.scale_text_size);
        this.scaleAngle = 2;
        this.majorLineHeight = res.getDimensionPixelSize(R.dimen.scale_line_height);
        this.majorLineWidth = res.getDimensionPixelSize(R.dimen.scale_line_width);
        this.minorLineHeight = res.getDimensionPixelSize(R.dimen.scale_little_line_height);
        this.minorLineWidth = res.getDimensionPixelSize(R.dimen.scale_little_line_width);
        this.textMarginBottom = res.getDimensionPixelSize(R.dimen.scale_text_margin_bottom);
        this.lineMarginBottom = res.getDimensionPixelSize(R.dimen.scale_line_margin_bottom);
        this.lineMarginTop = res.getDimensionPixelSize(R.dimen.scale_line_margin_top);
        this.majorLineColor = res.getColor(R.color.scale_line_color);
        this.minorLineColor = res.getColor(R.color.scale_little_line_color);
        this.textColor = res.getColor(R.color.scale_text_color);

        this.indicator = ContextCompat.getDrawable(context, R.drawable.ic_guide_arrow);
        this.selectedColor = res.getColor(R.color.scale_selected_color);
        this.outerRadius = res.getDimensionPixelSize(R.dimen.circular_scale_bar_outer_radius);
        this.innerRadius = res.getDimensionPixelSize(R.dimen.circular_scale_bar_inner_radius);
        this.bgMarginTop = res.getDimensionPixelSize(R.dimen.scale_bg_margin_top);
        this.whiteColor = res.getColor(R.color.white);

        float density = getResources().getDisplayMetrics().density;
        this.minStroke = 3 * density;
        this.maxStroke = 15 * density;
        this.flingFriction = 0.6f;
        // With these defaults maxOffset is 2 * 100 = 200 degrees, covering ticks 0 to 100;
        // setRange replaces maxIndex and maxOffset.
        this.majorInterval = 10;
        this.maxIndex = 100;
        this.maxOffset = scaleAngle * maxIndex;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 1055, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = getWidth();
        if(width!= 0 && layoutPending){
            this.centerX = width / 2;
            this.pivotX = centerX;
            this.pivotY = getPaddingTop() + outerRadius;
            // The arc is twice the angle whose sine is half the width over innerRadius: width 720
            // and innerRadius 720 give asin(0.5) = 30 degrees and an arcAngle of 60. A half width
            // of innerRadius or more is capped to ratio 1, which gives 180 degrees.
            double ratio = centerX / (double) innerRadius;
            if(ratio>1)
                ratio = 1;
            double arcAngle = Math.toDegrees(Math.asin(ratio)) * 2 ;
            this.arcAngle = arcAngle;
            // Aligns the offset with any selection set before the first layout.
            this.scrollOffset = selectedIndex * scaleAngle;
            // Ticks per side plus one: with arcAngle 60 and scaleAngle 2, (int) 30 / 2 + 1 = 16.
            this.visibleTicks = (int) (arcAngle/ scaleAngle) /2 +1;
            layoutPending = false;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1056, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int textHeight = getTextHeight();
        // The indicator is drawn first and without rotation, so the canvas rotations in the tick
        // loops do not move it.
        drawIndicator(canvas,textHeight);
        drawScale(canvas,textHeight);
    }

    private void drawIndicator(Canvas canvas, int textHeight){
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(textHeight)}, this, changeQuickRedirect, false, 1057, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // Top edge of the indicator: below the label height, the top margin, the major tick and
        // the text margin, centred on centerX.
        int  bottom = getPaddingTop() + majorLineHeight + lineMarginTop + textHeight + textMarginBottom;
        Rect bounds = new Rect(centerX - indicator.getIntrinsicWidth() / 2, bottom, centerX + indicator.getIntrinsicWidth() / 2, bottom + indicator.getIntrinsicHeight());
        indicator.setBounds(bounds);
        indicator.draw(canvas);
        canvas.restore();
    }

    private int getTextHeight(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1058, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Rect bounds = new Rect();
        // The bounds of a single "0" give the label height that the tick and indicator positions
        // are based on.
        this.textPaint.getTextBounds("0", 0, 1,bounds);
        int textHeight = bounds.height();
        return textHeight;
    }

    private void drawScale(Canvas canvas, int textHeight){
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(textHeight)}, this, changeQuickRedirect, false, 1059, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Major ticks span lineY to lineEndY; minor ticks are shorter and share the same bottom
        // end.
        int lineY = getPaddingTop() + textHeight + lineMarginTop;
        int lineEndY = lineY + this.majorLineHeight;
        int lineLittleY = lineY + (this.majorLineHeight - this.minorLineHeight);
        int lineLittleEndY = lineLittleY + this.minorLineHeight;
        // remainder is the signed angle to the nearest tick. With scaleAngle 2, an offset of 7.5
        // gives +0.5 and a selection of (7.5 + 0.5) / 2 = 4, while an offset of 6.6 gives -0.6 and
        // a selection of 3.
        double remainder = distanceToSnap(scrollOffset % scaleAngle );
        int currentSelection = (int)((scrollOffset + remainder)/scaleAngle);
        // selectedIndex is updated here, during drawing, so listeners hear about a new selection
        // only when a frame is drawn.
        if (currentSelection != selectedIndex) {
            selectedIndex = currentSelection;
            notifyValueChanged();
            if (snapPending) {

            }
        }
        // degree is how far the center tick sits from the left edge of the arc, shifted by
        // remainder. The loops use it only to decide which ticks still fit; the drawn positions
        // come from whole-step rotations.
        double degree = this.arcAngle / 2 + remainder;
        float curX = centerX;
        canvas.save();
        // Ticks to the right of the center: with arcAngle 60, scaleAngle 2 and no remainder, i * 2
        // + 30 < 60 allows i = 1 to 14.
        for (int i = 1; i < visibleTicks; i++) {
            if (i * scaleAngle + degree < this.arcAngle) {
                int stepValue = currentSelection + i;
                if (stepValue > maxIndex)
                    continue;
                // Rotations add up on the saved canvas, so each drawn tick lands one step past the
                // previous one; a value past maxIndex is skipped without rotating.
                if (i > 0)
                    canvas.rotate((float) scaleAngle, (float) pivotX, (float) pivotY);
                // Every majorInterval-th value gets a label and a long line; the others get a
                // short line.
                if (stepValue % majorInterval == 0) {
                    String calValue = formatValue(stepValue);
                    PointF textPoint = measureLabel(calValue, textPaint, curX);
                    canvas.drawText(calValue, textPoint.x, textPoint.y, textPaint);
                    setLineStyle(majorLineColor, majorLineWidth, curX);
                    canvas.drawLine(curX, lineY, curX, lineEndY, linePaint);
                } else {
                    setLineStyle(minorLineColor, minorLineWidth, curX);
                    canvas.drawLine(curX, lineLittleY, curX, lineLittleEndY, linePaint);
                }
            }
        }
        canvas.restore();
        canvas.save();
        // Ticks to the left of the center start at i = 0 without rotation, which draws the
        // selected tick itself in normal colors before the block below paints over it.
        for (int i = 0; i < visibleTicks; i++) {
            if (degree - i * scaleAngle > 0) {
                int stepValue = currentSelection - i;
                if (stepValue < 0)
                    continue;
                if (i > 0)
                    canvas.rotate((float) (-scaleAngle), (float) pivotX, (float) pivotY);
                if (stepValue % majorInterval == 0) {
                    String calValue = formatValue(stepValue);
                    PointF textPoint = measureLabel(calValue, textPaint, curX);
                    canvas.drawText(calValue, textPoint.x, textPoint.y, textPaint);
                    setLineStyle(majorLineColor, majorLineWidth, curX);
                    canvas.drawLine(curX, lineY, curX, lineEndY, linePaint);
                } else {
                    setLineStyle(minorLineColor, minorLineWidth, curX);
                    linePaint.setStrokeWidth(minorLineWidth);
                    canvas.drawLine(curX, lineLittleY, curX, lineLittleEndY, linePaint);
                }
            }
        }
        canvas.restore();
        // Draws the selected tick again at the center in selectedColor, on top of the plain one.
        if(degree < arcAngle && degree > 0) {
            if (currentSelection % majorInterval == 0) {
                String calValue = formatValue(currentSelection);
                PointF textPoint = measureLabel(calValue, textPaint, curX);
                canvas.drawText(calValue, textPoint.x, textPoint.y, textPaint);
                setLineStyle(selectedColor, majorLineWidth, curX);
                canvas.drawLine(curX, lineY, curX, lineEndY, linePaint);
            } else {
                setLineStyle(selectedColor, minorLineWidth, curX);
                canvas.drawLine(curX, lineLittleY, curX, lineLittleEndY, linePaint);
            }
        }
    }

    private String formatValue(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 1060, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Indexes map to displayed values as index * valueStep + valueStart: after setRange(1000,
        // 11000, 100, ...), index 25 shows "3500". Out-of-range indexes, or a range of one tick or
        // less, show the raw index.
        if (this.maxIndex > 1 && index >= 0 && index <= this.maxIndex) {
            return String.valueOf((index * this.valueStep) + this.valueStart);
        }
        return String.valueOf(index);
    }

    private void setLineStyle(int color, float width, float selectCenterX) {
        if (PatchProxy.proxy(new Object[]{new Integer(color), new Float(width), new Float(selectCenterX)}, this, changeQuickRedirect, false, 1061, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.linePaint.setStrokeWidth(width);
        this.linePaint.setColor(color);

    }

    private PointF measureLabel(String text, Paint paint, float selectCenterX) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, paint, new Float(selectCenterX)}, this, changeQuickRedirect, false, 1062, new Class[]{String.class, Paint.class, Float.TYPE}, PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        }
        Rect textPlace = new Rect();
        paint.getTextBounds(text, 0, text.length(), textPlace);
        PointF point = new PointF();
        // The label is centred on the tick's x, with its baseline one text height below the top
        // padding, so the current canvas rotation carries it along with its tick.
        point.set(selectCenterX - textPlace.width() / 2, (float) (getPaddingTop() + textPlace.height()));
        return point;
    }

    private double angleOf(float xPos, float yPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(xPos), new Float(yPos)}, this, changeQuickRedirect, false, 1063, new Class[]{Float.TYPE, Float.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // Degrees of the point around the pivot, measured from straight up: a point directly above
        // the pivot gives 0, one level with it on the right gives 90, and one on the left gives
        // -90.
        return Math.toDegrees(Math.atan2(xPos - this.pivotX,  this.pivotY - yPos));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1064, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // While scrolling is disabled or settling is set, touches go to the default View handling.
        if (!this.allowScroll || this.settling) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        double angle = angleOf(x, y);
        // The tracker is obtained lazily and reused until onDetachedFromWindow recycles it.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // Any touch event stops computeScroll from applying fling steps to the offset.
        this.flinging = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the scroller on touch-down halts a fling or snap under the finger.
                scroller.forceFinished(true);
                touching = true;
                snapPending = false;
                lastAngle = angle;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging starts, the parent may no longer take over the gesture.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                // Moving the finger clockwise raises the angle and so lowers scrollOffset toward
                // smaller values; moving it anticlockwise raises scrollOffset.
                double move = this.lastAngle - angle;
                // At either end, motion further outward is consumed without updating lastAngle, so
                // the next accepted delta is measured from the last accepted angle.
                if (move >= 0 && scrollOffset >= maxOffset || move <= 0 && scrollOffset <= 0.0D) {
                    return true;
                }
                // clampOffset trims the step so that scrollOffset stays within 0..maxOffset.
                move = clampOffset(move);
                scrollOffset += move;
                invalidate();
                lastAngle = angle;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                snapPending = false;
                lastAngle = angle;
                // The lift-off point becomes the origin that computeScroll adds to the scroller's
                // positions. lastAngle matches the angle at that point, so the first fling step
                // adds nothing.
                downX = x;
                downY = y;
                invalidate();
                startFling();
                break;
            default:
                lastAngle = angle;
                break;
        }
        return true;
    }

    private void startFling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Velocity in pixels per second.
        this.velocityTracker.computeCurrentVelocity(1000);
        float velocityX = this.velocityTracker.getXVelocity();
        float velocityY = this.velocityTracker.getYVelocity();
        // Only the horizontal speed decides. A fling scales both components by 1 - 0.6 = 0.4, so
        // 3000 px/s becomes 1200, and its limits are unbounded because clamping is done on the
        // angle. Slower releases snap right away.
        if (Math.abs(velocityX) > this.minFlingVelocity) {
            float friction = 1.0f - this.flingFriction;
            flinging = true;
            scroller.fling(0, 0, (int)(velocityX * friction), (int)(velocityY * friction), Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else {
            snapToNearest();
        }
        Log.i("jem", "CircularScaleBar: countVelocityTracker   mSelected： " + selectedIndex);
    }

    private void notifyValueChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.valueChangeListener != null) {
            // The listener runs later through post and reads selectedIndex at run time, so it may
            // see a newer value than the one that triggered it.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1084, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    valueChangeListener.onValueChanged(selectedIndex);
                }
            });
        }

    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        if (this.scroller.computeScrollOffset()) {
            // The scroller moves a virtual finger from the lift-off point, and that point's angle
            // around the pivot drives the dial the same way a drag does.
            double angle = angleOf(this.scroller.getCurrX() + this.downX, this.scroller.getCurrY() + this.downY);
            if (this.flinging) {
                double move = this.lastAngle - angle;
                this.lastAngle = angle;
                // Continues unless the fling pushes past an end; at 0 or maxOffset the fling stops
                // without snapping and the value is sent to accessibility.
                if ((move < 0.0d || this.scrollOffset < this.maxOffset) && (move > 0.0d || this.scrollOffset > 0.0d)) {
                    move = clampOffset(move);
                    this.scrollOffset += move;
                } else {
                    scroller.forceFinished(true);
                    updateAccessibility();
                    flinging = false;
                    return;
                }
            }
            postInvalidate();
        } else if (this.flinging) {
            snapToNearest();
        } else {
            // Idle state: the pending selection and settling are cleared, and accessibility is
            // updated unless a touch, a pending snap or a setTotalMove move is in progress.
            pendingSelect = -1;
            settling = false;
            if(!touching && !snapPending && !programmaticMove){
                updateAccessibility();
            }
            if (this.programmaticMove) {
                this.programmaticMove = false;
            }
        }

    }

    private double clampOffset(double move) {
        double offset = scrollOffset;
        // With maxOffset 200, an offset of 199 and a move of 3 returns 1; an offset of 1 and a
        // move of -4 returns -1.
        if (offset + move < 0.0)
            move = -offset;
        else if (offset + move > maxOffset)
            move = maxOffset - offset;
        return move;
    }

    private void snapToNearest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.flinging = false;
        this.allowScroll = true;
        this.scroller.forceFinished(true);
        double angle = distanceToSnap(scrollOffset % scaleAngle);
        int x = snapDx(angle);
        int y = snapDy(angle);
        // Runs the scroller for 1000 ms with dx and dy taken from the snap angle. flinging is now
        // false, so computeScroll only redraws meanwhile, and the rounding in drawScale shows the
        // nearest tick.
        this.scroller.startScroll(centerX, outerRadius, x, y, 1000);
        postInvalidate();
    }

    private double distanceToSnap(double snapAngle) {
        // Works on the offset's remainder within one step: up to half a step returns its negative,
        // so the dial snaps back, and more returns the rest of the step, so it snaps forward. With
        // step 2, a remainder of 1.0 gives -1.0 and 1.5 gives 0.5.
        if (snapAngle <= scaleAngle / 2.0D)
            snapAngle = -snapAngle;
        else
            snapAngle = scaleAngle - snapAngle;
        return snapAngle;
    }

    private int snapDx(double snapAngle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(snapAngle)}, this, changeQuickRedirect, false, 1069, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Horizontal distance outerRadius * sin(angle), rounded; snapDy below gives the matching
        // vertical distance, outerRadius - outerRadius * cos(angle).
        return (int) Math.round(this.outerRadius * Math.sin(snapAngle));
    }

    private int snapDy(double snapAngle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(snapAngle)}, this, changeQuickRedirect, false, 1070, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (int) Math.round(this.outerRadius - this.outerRadius * Math.cos(snapAngle));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Releases the tracker; onTouchEvent obtains a new one if the view is touched again.
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    public void setRange(int start, int end, int majorInterval, int totalMove, int selectProgress) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Integer(majorInterval), new Integer(totalMove), new Integer(selectProgress)}, this, changeQuickRedirect, false, 1075, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.scroller.forceFinished(true);
        this.valueStart = start;
        valueEnd = end;
        valueStep = majorInterval;
        // The majorInterval parameter shadows the field and becomes valueStep, the value per tick,
        // while labels still fall every 10 ticks from the field. Integer division drops any tail,
        // so (1050 - 0) / 100 gives 10 ticks, and a step of zero throws ArithmeticException.
        maxIndex = (end - start) / majorInterval;
        maxOffset = maxIndex *  scaleAngle;
        // Clamps the selection to the new range and aligns the offset with it before the redraw.
        setSelectNotDraw(selectProgress);
        invalidate();
    }

    public float getSelected() {
        return (float) selectedIndex;
    }

    public void setSelect(int select) {
        if (PatchProxy.proxy(new Object[]{new Integer(select)}, this, changeQuickRedirect, false, 1076, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scroller.forceFinished(true);
        setSelectNotDraw(select);
        invalidate();
    }

    private void setSelectNotDraw(int select) {
        // Clamps to 0..maxIndex: with maxIndex 100, 150 selects 100 and -3 selects 0.
        if (select > maxIndex) {
            selectedIndex = maxIndex;
        } else if (select < 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = select;
        }
        scrollOffset = ((double) selectedIndex) * scaleAngle;
    }

    public void setTotalMove(int move) {
        boolean invalidate = true;
        if (PatchProxy.proxy(new Object[]{new Integer(move)}, this, changeQuickRedirect, false, 1077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scroller.forceFinished(true);
        programmaticMove = true;
        snapPending = false;
        // move is in the same degree units as scrollOffset: with scaleAngle 2, setTotalMove(30)
        // sets the offset to 30, and the next draw selects tick 15.
        if (move < 0 && scrollOffset != 0D)
            scrollOffset = 0D;
        else if (move > maxOffset && scrollOffset != maxOffset) {
            scrollOffset = maxOffset;
        } else if (((double) move) != scrollOffset) {
            scrollOffset = ((double) move);
        } else
            invalidate = false;
        if (invalidate)
            invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        // A pending selection takes priority over the drawn one.
        if (this.pendingSelect != -1) {
            bundle.putInt("selected", this.pendingSelect);
        } else
            bundle.putInt("selected", this.selectedIndex);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 1079, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The saved index goes through setSelect, so it is clamped to the current maxIndex.
            setSelect(bundle.getInt("selected"));
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else
            super.onRestoreInstanceState(state);
    }

    public void setAllowScroll(boolean b) {
        this.allowScroll = b;
    }

    public void setScaleAngle(double secorAngle) {
        if (PatchProxy.proxy(new Object[]{new Double(secorAngle)}, this, changeQuickRedirect, false, 1080, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The range, the offset and the visible tick count are recomputed for the new step.
        this.scaleAngle = secorAngle;
        this.maxOffset = maxIndex * scaleAngle;
        this.scrollOffset = selectedIndex * scaleAngle;
        // Before the first layout arcAngle is 0, which makes visibleTicks 1; onLayout sets it
        // again from the real arc.
        this.visibleTicks = (int) (arcAngle / scaleAngle) / 2 + 1;
        invalidate();
    }

    public double getScaleAngle() {
        return this.scaleAngle;
    }

    public void setSelectedColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 1081, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.textPaint.setColor(color);
        invalidate();
    }

    private void updateAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does something only if accessibility was enabled when the view was constructed.
        if (this.accessibilityEnabled) {
            // The description is the same value as the label drawn for the selection.
            setContentDescription(formatValue(this.selectedIndex));
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        if (PatchProxy.proxy(new Object[]{accessibilityNodeInfo}, this, changeQuickRedirect, false, 1083, new Class[]{AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(CircularScaleBar.class.getName());
    }

    public interface OnValueChangeListener {
        void onValueChanged(int i);
    }
}
