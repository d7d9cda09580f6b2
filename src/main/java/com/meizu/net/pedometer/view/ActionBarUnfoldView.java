/*
 * Turns a title and an arrow into a clickable header that opens the menu held in popupMenu, which
 * is filled from menuResId during init. A click starts the expand rotation on the arrow, calls
 * popupMenu.c() and sets menuOpen. The q.b_2 callback only records the chosen item. The q.a_2
 * callback clears menuOpen and starts the collapse rotation. The chosen item reaches
 * OnMenuItemClickListener only when that collapse animation ends. Every non-trivial method first
 * hands its call to PatchProxy.proxy and returns early, with the proxied result if there is one,
 * when isSupported is true.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import flyme.support.v7.widget.q;

public class ActionBarUnfoldView extends RelativeLayout implements  View.OnClickListener {
    private Context context;
    private ImageView arrow;
    private TextView titleView;
    private q popupMenu;
    private int menuResId;
    /**
     * Set in onClick and cleared in the q.a_2 callback, so a second click while the menu is open
     * does not replay the expand rotation.
     */
    private boolean menuOpen;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;
    /**
     * Written by the q.b_2 callback or by setCurrentMenuItem, and read only when the collapse
     * animation ends, so the listener gets the last recorded item: a preset one if nothing new was
     * chosen.
     */
    private MenuItem currentMenuItem;
    private OnMenuItemClickListener onMenuItemClickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public ActionBarUnfoldView(Context context, int menuResId) {
        super(context);
        init(context, menuResId);
    }

    private void init(Context context, int menuResId) {
        if (PatchProxy.proxy(new Object[]{context, menuResId}, this, changeQuickRedirect, false, 1007, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.menuResId = menuResId;
        // With a non-null root, View.inflate attaches the layout to this RelativeLayout and
        // returns it, so the lookups below search this view's own children.
        View view = View.inflate(context, R.layout.actionbar_view_unfold, this);
        arrow = view.findViewById(R.id.arrow);
        titleView = view.findViewById(R.id.title);
        setupPopupMenu();
        setupAnimations();
        // The whole view, not just the arrow, receives clicks.
        setOnClickListener(this);
    }

    private void setupAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        expandAnimation = createRotateAnimation(true);
        collapseAnimation = createRotateAnimation(false);
        // Only the collapse animation has a listener, so the item is delivered after the arrow has
        // turned back, 330 ms after the collapse starts.
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1014, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is read at this moment, so it must be set before the first collapse
                // ends.
                onMenuItemClickListener.onMenuItemClick(currentMenuItem);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setupPopupMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popupMenu = new q(context, this, Gravity.END);
        // The menu resource is inflated once here, and getMenu returns this same popupMenu.a()
        // object later.
        popupMenu.b().inflate(menuResId, popupMenu.a());
        popupMenu.a(new q.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(q popupMenu) {
                if (PatchProxy.proxy(new Object[]{popupMenu}, this, changeQuickRedirect, false, 1015, new Class[]{q.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the flag here is what lets the next click open the menu again.
                menuOpen = false;
                arrow.startAnimation(collapseAnimation);
            }
        });
        popupMenu.a(new q.b_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean a(MenuItem item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1016, new Class[]{MenuItem.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else {
                    // Only stores the item and reports the selection as handled; the listener is
                    // notified later from the collapse animation's end.
                    currentMenuItem = item;
                    return true;
                }
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        onMenuItemClickListener = l;
    }

    public void setCurrentMenuItem(MenuItem currentMenuItem) {
        this.currentMenuItem = currentMenuItem;
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1010, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    public Menu getMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1011, new Class[0], Menu.class);
        if (result.isSupported) {
            return (Menu) result.result;
        } else {
            return popupMenu.a();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1012, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks while menuOpen is true are ignored.
        if (!menuOpen) {
            arrow.startAnimation(expandAnimation);
            popupMenu.c();
            menuOpen = true;
        }
    }

    private RotateAnimation createRotateAnimation(boolean expand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1013, new Class[]{Boolean.TYPE}, RotateAnimation.class);
        if (result.isSupported) {
            return (RotateAnimation) result.result;
        } else {
            RotateAnimation animation;
            if (expand) {
                // Expand turns the arrow from 0 to 180 degrees and collapse from 180 to 360, both
                // about the arrow's centre, so each animation starts at the angle where the other
                // one ended.
                animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            } else {
                animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            }
            animation.setDuration(330);
            // Keeps the final angle after the animation ends, so the arrow stays turned while the
            // menu is open.
            animation.setFillAfter(true);
            // Cubic Bezier easing with control points (0.33, 0) and (0.1, 1), so the rotation
            // starts quickly and settles slowly.
            animation.setInterpolator(new PathInterpolator(0.33f, 0f, 0.1f, 1f));
            return animation;
        }
    }
}
