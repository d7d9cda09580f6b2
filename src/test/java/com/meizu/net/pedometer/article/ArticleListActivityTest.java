package com.meizu.net.pedometer.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.net.pedometer.R;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {

    /** Runs the main thread (where the network answers arrive) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(condition.call());
    }

    private static void touch(ListView list, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        list.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void listLoadsPageByPageAndAnArticleOpensWithItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.start(app);
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.lv_article_list);
        waitFor(() -> list.getAdapter().getCount() == 30 + 1); // the first page, and the loading footer

        // scrolled to the end, a pull up loads the next page
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        touch(list, MotionEvent.ACTION_DOWN, 400);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_UP, 100);
        waitFor(() -> list.getAdapter().getCount() == 33 + 1);

        list.performItemClick(null, 30, 0); // the first article of the second page
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ArticleContentActivity article = Robolectric.buildActivity(ArticleContentActivity.class, opened).setup().get();
        assertEquals("Take the stairs", ((TextView) article.findViewById(R.id.tv_article_content_title)).getText().toString());
        String html = shadowOf((WebView) article.findViewById(R.id.wv_article_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Stairs raise your heart rate quickly"));
    }
}
