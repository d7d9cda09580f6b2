/*
 * Declares the public data-change callback and a Proxy that adapts it to the plugin's
 * DataChangeListener, passing each onChanged on to the wrapped listener.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.data.DataChangeListener;

public interface AdDataChangedListener {
  void onChanged();

  class Proxy implements DataChangeListener {
    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.data.AdDataChangedListener";

    private AdDataChangedListener mDelegate;

    private Proxy(AdDataChangedListener listener) {
      mDelegate = listener;
    }

    /**
     * Declared to throw Exception, so callers have to catch it. Null in gives null out.
     */
    public static DataChangeListener newProxyInstance(AdDataChangedListener object) throws Exception {
      if (object == null) {
        return null;
      }
      return new Proxy(object);
    }

    @Override
    public void onChanged() {
      if (mDelegate != null) {
        mDelegate.onChanged();
      }
    }

    /**
     * Takes the wrapped listener's hash code, or 0 when there is none.
     */
    @Override
    public int hashCode() {
      return mDelegate != null ? mDelegate.hashCode() : 0;
    }
  }
}
