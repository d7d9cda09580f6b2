/*
 * Draws its children clipped to an oval on a solid background color, and can optionally be dragged
 * and flung away by touch. dispatchDraw paints the color and children into an offscreen layer,
 * then keeps only the pixels covered by a white oval mask that is built once and scaled to the
 * view. When flingEnable is set, onTouchEvent moves the view with the finger, tracking its
 * position in posX and posY, and on release settleOrFling either springs it back to its layout
 * position or slides it out and then calls the OnCardFlingListener. Touches that start near the
 * oval's rim do not move the card.
 */
package com.meizu.flyme.wsdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.meizu.flyme.wsdk.AppResources;

public class CardFrameLayout extends FrameLayout {

    private int backgroundColor;
    private Paint paint;
    private Bitmap maskBitmap = null;
    private Rect bounds;

    private PorterDuffXfermode xfermode;
    private int cardWidth;
    private int cardHeight;

    /**
     * Id of the pointer that drives the drag; -1 while no gesture is active.
     */
    private int activePointerId = -1;
    /**
     * Drag position of the card in parent coordinates; 0 means not yet taken from the view and is
     * reset after a spring back.
     */
    private float posX,posY;
    /**
     * Last touch point in view coordinates; the move delta is measured from it.
     */
    private float downX,downY;
    private boolean edgeTouch;
    private OnCardFlingListener onCardFlingListener;
    private boolean flingEnable = false;

    public CardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    public CardFrameLayout(Context context) {
        this(context, null);
    }

    public CardFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context) {
        TypedArray a = context.obtainStyledAttributes(AppResources.StyleableRes.CardTheme);
        // The color comes from the theme's CardTheme attribute, falling back to the
        // card_background_color_default resource.
        backgroundColor = a.getInt(AppResources.StyleableRes.CardTheme_cardBackgroundColor,
                getResources().getColor(AppResources.ColorRes.card_background_color_default));
        cardWidth = getResources().getDimensionPixelOffset(AppResources.DimenRes.cardframe_width);
        cardHeight = getResources().getDimensionPixelOffset(AppResources.DimenRes.cardframe_height);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect();
        // DST_IN keeps the already drawn pixels only where the mask is opaque, which cuts them to
        // the oval.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    /** Draws the children, then clips them to an oval through the DST_IN mask. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing into a separate layer makes the mask act only on the card's own pixels, not on
        // what lies behind the view.
        int layerCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(backgroundColor);
        super.dispatchDraw(canvas);
        if(maskBitmap == null){
            // The mask is made once at the resource size and then scaled into the current bounds,
            // so it follows later size changes without being rebuilt.
            maskBitmap = createMaskBitmap(cardWidth, cardHeight);
        }
        bounds.set(0,0, getWidth(), getHeight());
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        paint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, null, bounds, paint);
        canvas.restore();
        // Restoring to the saved count composites the masked layer onto the real canvas.
        canvas.restoreToCount(layerCount);
    }

    /**
     * Returns a bitmap that is transparent except for a filled white oval touching all four edges.
     */
    private Bitmap createMaskBitmap(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(0,0,width,height),paint);
        return mask;
    }

    @Override
    public void setBackgroundColor(int color) {
        if(backgroundColor != color){
            backgroundColor = color;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!flingEnable) {
            return super.onTouchEvent(event);
        }
        // Errors while reading pointer data are printed and swallowed so a bad event does not end
        // the gesture.
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:{
                    activePointerId = event.getPointerId(0);
                    final float x = event.getX(activePointerId);
                    final float y = event.getY(activePointerId);
                    downX = x;
                    downY = y;
                    // Distance of the touch point from the view's center, compared below with half
                    // the width.
                    float centerOffset = (float)Math.sqrt(Math.pow(downX-getWidth()/2,2)+Math.pow(downY-getHeight()/2,2));
                    Log.d("CardFrameLayout","centerOffset:"+centerOffset);
                    // touches near the rim of the oval do not drag the card
                    edgeTouch = centerOffset >= getWidth()/2 - 5;
                    // Position is taken from the view only when unset, so a drag that starts mid
                    // flight keeps its accumulated position.
                    if(posX == 0) {
                        posX = getX();
                    }
                    if(posY == 0) {
                        posY = getY();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:{
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);
                    // Coordinates are relative to the view, which follows the finger, so x minus
                    // downX is the movement since the last event.
                    float dx = x - downX;
                    float dy = y - downY;
                    posX += dx;
                    posY += dy;
                    Log.d("CardFrameLayout", "mPosY:" + posX +" mPosY:" + posY);
                    if(!edgeTouch){
                        setX(posX);
                        setY(posY);
                    } else {
                        // For an edge touch the view stays put and the reference point follows the
                        // finger instead.
                        downX = x;
                        downY = y;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                {
                    activePointerId = -1;
                    settleOrFling();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                {
                    // Extracts which pointer index went up from the packed action value.
                    final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    final int pointerId = event.getPointerId(pointerIndex);
                    if(pointerId == activePointerId) {
                        // When the driving pointer lifts, the other of the first two pointers
                        // takes over the drag.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Springs the card back when it moved less than a third of its size,
     * otherwise flings it out along the drag direction and notifies the listener.
     */
    private boolean settleOrFling() {
        float dx = Math.abs(posX - getLeft());
        float dy = Math.abs(posY - getTop());
        // Thresholds are a third of the size, for example 100 pixels for a 300 pixel wide card;
        // both offsets must stay under theirs to spring back.
        if(dx < getWidth()/3 && dy < getHeight()/3){
            animate().setDuration(300).setInterpolator(new OvershootInterpolator(1.5f)).setListener(null).x(getLeft()).y(getTop()).start();
            // Resetting position and down point to 0 makes the next ACTION_DOWN read the position
            // from the view again.
            posX = 0;
            posY = 0;
            downX = 0;
            downY = 0;
        } else {
            float offsetX = posX - getLeft();
            float offsetY = posY - getTop();
            float distance = (float)Math.sqrt(Math.pow(offsetX,2)+Math.pow(offsetY,2));
            // Moving the card its own width beyond the drag distance carries it fully past where
            // it was released.
            float distant = distance + getWidth();

            // Unit vector of the drag; for an offset of (120, 0) on a 300 wide card the
            // translation becomes (420, 0).
            float intervalX = offsetX / distance;
            float intervalY = offsetY / distance;
            animate().setDuration(300).setInterpolator(new LinearInterpolator()).translationX(intervalX*distant).translationY(intervalY*distant).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is called only after the slide animation ends, and only if one
                    // is set.
                    if(onCardFlingListener != null) onCardFlingListener.onCardFling(CardFrameLayout.this);
                }
            }).start();
        }
        return false;
    }

    public OnCardFlingListener getOnCardFlingListener() {
        return onCardFlingListener;
    }

    public void setOnCardFlingListener(OnCardFlingListener onCardFlingListener) {
        this.onCardFlingListener = onCardFlingListener;
    }

    public boolean getFlingEnable() {
        return flingEnable;
    }

    public void setFlingEnalbe(boolean flingEnable) {
        this.flingEnable = flingEnable;
    }

    public interface OnCardFlingListener{
        void onCardFling(View view);
    }
}
