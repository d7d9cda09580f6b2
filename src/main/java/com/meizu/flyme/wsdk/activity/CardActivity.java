/*
 * Shows the activity's content inside a centered, oval card of fixed size taken from dimension
 * resources, and animates it in as a shared element. onCreate reads the request code from the
 * launching intent, then every setContentView overload wraps the given content in the same
 * CardFrameLayout before handing that card to the window. On Lollipop and later each overload sets
 * the enter transition and holds it back until the card's first pre-draw pass. Finishing after the
 * transition reports the stored request code back as the result code.
 */
package com.meizu.flyme.wsdk.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meizu.flyme.wsdk.AppResources;
import com.meizu.flyme.wsdk.widget.CardFrameLayout;

public class CardActivity extends Activity {

    /**
     * Request code used when the launching intent carries no value under
     * LAUNCHER_REQUEST_CODE_KEY.
     */
    public static int defaultRequestCode = 101;
    public static int secondaryRequestCode = 102;
    /**
     * Intent extra key that onCreate reads the launcher request code from.
     */
    public static String LAUNCHER_REQUEST_CODE_KEY = "launcher_request_code";
    private CardFrameLayout cardFrameLayout;

    private FrameLayout.LayoutParams frameLayoutParams;
    private int launcherRequestCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WSDK","WSDK version:"+"1.0");
        // Read before ensureViews so the value is ready when finishAfterTransition later passes it
        // to setResult.
        launcherRequestCode = getIntent().getIntExtra(LAUNCHER_REQUEST_CODE_KEY,defaultRequestCode);
        ensureViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureViews();
        // attachToRoot is true, so the inflated layout becomes a child of the card rather than the
        // window's content.
        LayoutInflater.from(this).inflate(layoutResID,cardFrameLayout,true);
        // The window content is the card itself, sized and centered by frameLayoutParams, not the
        // inflated layout.
        super.setContentView(cardFrameLayout, frameLayoutParams);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this)
                    .inflateTransition(AppResources.AnimRes.card_enter_shared_elementing_anim));
            // With no return transition the card is not animated back when the activity closes.
            getWindow().setSharedElementReturnTransition(null);
        }
        // Shared elements are matched by transition name, so the launching side must use the same
        // name for its view.
        ViewCompat.setTransitionName(cardFrameLayout, "itemView");
        postponeSharedElementTransition();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Creating the card here lets setContentView work even if it runs before onCreate reaches
        // its own ensureViews call.
        ensureViews();
        if(params == null){
            cardFrameLayout.addView(view);
        } else {
            cardFrameLayout.addView(view,params);
        }
        super.setContentView(cardFrameLayout, frameLayoutParams);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this)
                    .inflateTransition(AppResources.AnimRes.card_enter_shared_elementing_anim));
            getWindow().setSharedElementReturnTransition(null);
        }
        ViewCompat.setTransitionName(cardFrameLayout, "itemView");
        postponeSharedElementTransition();
    }

    /** Delays the enter transition until the card has been laid out and is about to draw. */
    private void postponeSharedElementTransition() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            postponeEnterTransition();
            ViewTreeObserver viewTreeObserver = cardFrameLayout.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing the listener first makes it fire once; later redraws do not
                            // restart the transition.
                            cardFrameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            startPostponedEnterTransition();
                            // Returning true lets this frame draw, so the transition starts from a
                            // laid-out card.
                            return true;
                        }
                    });
        }
    }

    /**
     * Creates the card and its layout params lazily, once, so repeated setContentView calls add to
     * the same card.
     */
    private void ensureViews(){
        if(cardFrameLayout == null){
            cardFrameLayout = new CardFrameLayout(this);
        }
        if(frameLayoutParams == null){
            // Uses the same width and height dimensions that CardFrameLayout uses for its oval
            // mask, with Gravity.CENTER placing the card in the middle of the window.
            frameLayoutParams = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(AppResources.DimenRes.cardframe_width),
                    getResources().getDimensionPixelOffset(AppResources.DimenRes.cardframe_height),
                    Gravity.CENTER);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterTransition();
    }

    @Override
    public void finishAfterTransition() {
        // The caller receives the launcher request code as resultCode, for example 101 when the
        // intent had no extra.
        setResult(launcherRequestCode);
        super.finishAfterTransition();
    }
}
