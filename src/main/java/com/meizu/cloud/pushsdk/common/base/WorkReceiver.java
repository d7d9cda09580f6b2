/*
 * Hands each received broadcast to the subclass's onReceiveWork as a task on the shared
 * TaskExecutor, initializing the executor with the context first.
 */
package com.meizu.cloud.pushsdk.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.meizu.cloud.pushsdk.common.executor.TaskExecutor;

public abstract class WorkReceiver extends BroadcastReceiver {

    public abstract void onReceiveWork(final Context context, final Intent intent);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        TaskExecutor.getInstance().init(context);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onReceiveWork(context, intent);
                // Runs inside the task after onReceiveWork returns normally, so the executor hears
                // the work is finished only once it has run.
                TaskExecutor.getInstance().finishWork();
            }
        });
    }

}
