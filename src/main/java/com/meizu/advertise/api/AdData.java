/*
 * Defines the public ad-data contract and a Proxy that implements it over the plugin's AdData2
 * object. Getters pass through to the delegate; without one they return a neutral value (null, an
 * empty list, 0, false or Status.DEFAULT), and event methods become no-ops. Types are converted at
 * the boundary: download status travels by enum name, and change listeners are wrapped in
 * AdDataChangedListener.Proxy. The wrappers are kept in a static map so the same wrapper can be
 * found again for removal.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.DataChangeListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface AdData {
    String getTitle();

    List<String> getDesc();

    List<String> getIcon();

    List<String> getAppIcon();

    List<String> getImage();

    String getLabel();

    List<String> getPreViewUrl();

    String getPrivacyText();

    String getPrivacyUrl();

    String getDeveloper();

    String getTemplateUrl();

    String getSubTitle();

    String getMzid();

    //视频播放地址
    String getVideoUrl();

    int getIconWidth();

    int getIconHeight();

    int getImageWidth();

    int getImageHeight();

    int getStyleType();

    boolean isInfoVideo();

    boolean isExpired(); //广告过期

    boolean isClosable();

    boolean isDownloadStyle();

    String getActionText();

    String getAppName();

    DownloadInstallTask.Status getStatus();

    int getDownloadProgress();

    String getDownloadPackageName();

    /**
     * Deprecated event reports. Proxy still forwards each of them to the delegate.
     */
    @Deprecated
    void onExposure();

    @Deprecated
    void onClick();

    @Deprecated
    void onAdClick(Context context);

    void onClose();

    @Deprecated
    void onDownloadStart();

    @Deprecated
    void onDownloadComplete();

    @Deprecated
    void onInstalledComplete();

    /**
     * Takes this API's Status enum. Proxy hands the plugin the constant's name instead.
     */
    String getInstallStatusText(DownloadInstallTask.Status status);

    @Deprecated
    void onButtonClick(Context context);

    /**
     * Registration is keyed by the listener's equals and hashCode through Proxy's static map. See
     * Proxy for the duplicate and removal rules.
     */
    void addDataChangedListener(AdDataChangedListener listener);

    void removeDataChangedListener(AdDataChangedListener listener);

    void setAdStatusListener(StatusChangedListener listener);
    
    void removeAdStatusListener();

    /**
     * Instances come only from newInstance, which returns null for a null AdData2 instead of
     * wrapping it.
     */
    class Proxy implements AdData {
        private AdData2 mDelegate;
        /**
         * Maps each public listener to the wrapper registered with the delegate, because removal
         * needs the same wrapper object that was added. The map is static, so every Proxy shares
         * it, and a listener already present is not added again, whichever proxy it came through.
         */
        private static Map<AdDataChangedListener, DataChangeListener> sListeners = new HashMap<>();

        private Proxy(AdData2 data) {
            mDelegate = data;
        }

        public AdData2 getDelegate() {
            return mDelegate;
        }

        /**
         * Unwraps a public AdData back to AdData2, and null in gives null out. The argument must
         * be a Proxy; any other implementation fails the cast with ClassCastException.
         */
        public static AdData2 getDelegate(AdData adData) {
            if (adData == null) {
                return null;
            }
            return ((Proxy)adData).getDelegate();
        }

        public static AdData.Proxy newInstance(AdData2 object) {
            if (object == null) {
                return null;
            }
            return new Proxy(object);
        }

        @Override
        public String getTitle() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getTitle();
        }

        @Override
        public String getSubTitle() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getSubTitle();
        }

        @Override
        public String getMzid() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getMzid();
        }

        /**
         * List getters return an empty list instead of null when there is no delegate, so callers
         * can iterate without a null check. With a delegate, whatever the delegate returns is
         * passed through.
         */
        @Override
        public List<String> getDesc() {
            if (mDelegate == null) {
                return Collections.emptyList();
            }
            return mDelegate.getDesc();
        }

        @Override
        public List<String> getIcon() {
            if (mDelegate == null) {
                return Collections.emptyList();
            }
            return mDelegate.getIcon();
        }

        @Override
        public List<String> getAppIcon() {
            if (mDelegate == null) {
                return Collections.emptyList();
            }
            return mDelegate.getAppIcon();
        }

        @Override
        public List<String> getImage() {
            if (mDelegate == null) {
                return Collections.emptyList();
            }
            return mDelegate.getImage();
        }

        @Override
        public String getLabel() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getLabel();
        }

        /**
         * Unlike the other getters, this reads the field chain adData.material.video_preview_url
         * on the delegate instead of calling an AdData2 getter.
         */
        @Override
        public List<String> getPreViewUrl() {
            if (mDelegate == null) {
                return Collections.emptyList();
            }
            return mDelegate.adData.material.video_preview_url;
        }

        @Override
        public String getPrivacyText() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getPrivacyText();
        }

        @Override
        public String getPrivacyUrl() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getPrivacyUrl();
        }

        @Override
        public String getDeveloper() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getDeveloper();
        }

        @Override
        public String getTemplateUrl() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getTemplateUrl();
        }

        @Override
        public String getVideoUrl() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getVideoUrl();
        }

        /**
         * Size getters report 0 without a delegate, so a caller cannot tell a missing ad from a
         * zero size.
         */
        @Override
        public int getIconWidth() {
            if (mDelegate == null) {
                return 0;
            }
            return mDelegate.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            if (mDelegate == null) {
                return 0;
            }
            return mDelegate.getIconHeight();
        }

        @Override
        public int getImageWidth() {
            if (mDelegate == null) {
                return 0;
            }
            return mDelegate.getImageWidth();
        }

        @Override
        public int getImageHeight() {
            if (mDelegate == null) {
                return 0;
            }
            return mDelegate.getImageHeight();
        }

        @Override
        public int getStyleType() {
            if (mDelegate == null) {
                return 0;
            }
            return mDelegate.getStyleType();
        }

        /**
         * Boolean getters default to false without a delegate, so an absent ad counts as neither
         * expired nor closable.
         */
        @Override
        public boolean isInfoVideo() {
            if (mDelegate == null) {
                return false;
            }
            return mDelegate.isInfoVideo();
        }

        @Override
        public boolean isExpired() {
            if (mDelegate == null) {
                return false;
            }
            return mDelegate.isExpired();
        }

        @Override
        public boolean isClosable() {
            if (mDelegate == null) {
                return false;
            }
            return mDelegate.isClosable();
        }

        /**
         * Event reports are dropped silently when there is no delegate.
         */
        @Override
        @Deprecated
        public void onExposure() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onExposure();
        }

        @Override
        @Deprecated
        public void onClick() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onClick();
        }

        @Override
        @Deprecated
        public void onAdClick(Context context) {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onAdClick(context);
        }

        @Override
        @Deprecated
        public void onClose() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onClose();
        }

        @Override
        public String getDownloadPackageName() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getDownloadPackageName();
        }

        @Override
        @Deprecated
        public void onDownloadStart() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onDownloadStart();
        }

        @Override
        @Deprecated
        public void onDownloadComplete() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onDownloadComplete();
        }

        @Override
        @Deprecated
        public void onInstalledComplete() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onInstalledComplete();
        }

        @Override
        public boolean isDownloadStyle() {
            if (mDelegate == null) {
                return false;
            }
            return mDelegate.isDownloadStyle();
        }

        @Override
        public String getActionText() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getActionText();
        }

        /**
         * Passes the status by its enum name, so status must not be null. For example,
         * Status.DEFAULT reaches the plugin as the string "DEFAULT".
         */
        @Override
        public String getInstallStatusText(DownloadInstallTask.Status status) {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getInstallStatusText(status.name());
        }

        @Override
        @Deprecated
        public void onButtonClick(Context context) {
            if (mDelegate == null) {
                return;
            }
            mDelegate.onButtonClick(context);
        }

        @Override
        public String getAppName() {
            if (mDelegate == null) {
                return null;
            }
            return mDelegate.getAppName();
        }

        /**
         * Converts between the two Status enums by constant name. valueOf throws
         * IllegalArgumentException if this enum has no constant with the delegate's name.
         */
        @Override
        public DownloadInstallTask.Status getStatus() {
            if (mDelegate == null) {
                return DownloadInstallTask.Status.DEFAULT;
            }
            return DownloadInstallTask.Status.valueOf(mDelegate.getStatus().name());
        }

        @Override
        public int getDownloadProgress() {
            if (mDelegate == null) {
                return 0;
            }
            return mDelegate.getDownloadProgress();
        }

        /**
         * Only a listener not yet in sListeners is wrapped, recorded and registered, so adding one
         * listener twice registers a single wrapper. Any exception thrown while wrapping or
         * registering, such as one from a missing delegate, goes to AdManager.handleException
         * instead of reaching the caller.
         */
        @Override
        public void addDataChangedListener(AdDataChangedListener listener) {
            try {
                DataChangeListener delegateListener = sListeners.get(listener);
                if (delegateListener == null) {
                    delegateListener = AdDataChangedListener.Proxy.newProxyInstance(listener);
                    sListeners.put(listener, delegateListener);
                    mDelegate.addDataChangedListener(delegateListener);
                }
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        /**
         * Each call wraps the listener in a fresh StatusChangedListener.Proxy and remembers
         * nothing. Removal goes through removeAdStatusListener, which takes no argument.
         */
        @Override
        public void setAdStatusListener(StatusChangedListener listener) {
            if(mDelegate == null){
                return;
            }
            mDelegate.setAdStatusListener(StatusChangedListener.Proxy.newProxyInstance(listener));
        }

        @Override
        public void removeAdStatusListener() {
            if (mDelegate == null) {
                return;
            }
            mDelegate.removeAdStatusListener();
        }

        /**
         * Uses the wrapper recorded when the listener was added, since the delegate only knows the
         * wrapper; a listener never added is ignored. The map entry is dropped before the delegate
         * call and again in the catch, so even a failed removal forgets the listener and a later
         * add registers it anew.
         */
        @Override
        public void removeDataChangedListener(AdDataChangedListener listener) {
            try {
                DataChangeListener delegateListener = sListeners.get(listener);
                if (delegateListener != null) {
                    sListeners.remove(listener);
                    mDelegate.removeDataChangedListener(delegateListener);
                }
            } catch (Exception e) {
                sListeners.remove(listener);
                AdManager.handleException(e);
            }
        }
    }
}
