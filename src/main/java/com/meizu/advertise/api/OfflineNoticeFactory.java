/*
 * Declares the two notice operations and adapts any implementation to the plugin's
 * DownloadCallback through the nested Proxy. Download code can then show or hide a notice without
 * knowing the implementing class.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.download.DownloadCallback;

/**
 * Define the behavior for the Offline Notice
 *  eg.showNotice(),cancelNotice()
 */
public interface OfflineNoticeFactory {

    void showNotice(String content);

    void cancelNotice();

    class Proxy implements DownloadCallback{

        /**
         * May be null; both callbacks then do nothing instead of throwing.
         */
        private OfflineNoticeFactory mFactory = null;

        private Proxy(OfflineNoticeFactory factory){
            mFactory =factory;
        }

        public static DownloadCallback newProxyInstance(OfflineNoticeFactory factory){
            return new Proxy(factory);
        }

        @Override
        public void showNotice(String content) {
            if(mFactory != null) {
                mFactory.showNotice(content);
            }
        }

        @Override
        public void cancelNotice() {
            if(mFactory != null) {
                mFactory.cancelNotice();
            }
        }
    }
}
