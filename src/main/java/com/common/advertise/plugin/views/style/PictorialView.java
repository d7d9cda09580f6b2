/*
 * Shows a full-screen pictorial ad: one image, plus a title, description, install button and
 * function button when the layout provides them. renderAd binds the ad to each widget and starts a
 * PictorialImageTask. That task reads the first image from a cache file named after its URL, or
 * downloads it, and center-crops it to the screen on a background thread. Back on the main thread
 * it updates splash counters in SharedPreferences, shows the bitmap and trims the cache to its
 * newest files. Button taps report their center point in window and screen coordinates before
 * notifying which button mode was used.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.TimedValue;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.net.Network;
import com.common.advertise.plugin.net.NetworkException;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.ExternalFileHelper;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.DescView;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.PictorialInstallButton;
import com.common.advertise.plugin.views.widget.TitleView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PictorialView extends BaseAdView {
    /**
     * Target of the asynchronously loaded bitmap; cacheAndShow sets it on the main thread, and
     * renderAd starts no load when the layout lacks it.
     */
    private ImageView imageView;
    private LinearLayout bottomLayout;
    private Context context;
    private LabelView labelView;
    private String labelText;
    private DescView descView;
    private TitleView titleView;
    private PictorialInstallButton installButton;
    private FunctionButton functionButton;
    private boolean attached;
    private final String splashKey = "Splash";
    private BitmapLoadListener closeListener = null;
    private View.OnClickListener installClickListener = null;

    private int clickCount = 0;

    public PictorialView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected void initContentView() {
        LayoutInflater.from(getContext()).inflate(AdViewType.PICTORIAL.getLayoutId(), this, true);
        // Reports the install button's center, then notifies a MODE_NORMAL button click. A 200x80
        // button at window position (100, 1500) gives (200, 1540); the same arithmetic runs on
        // screen coordinates for the second pair.
        installClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] loc = new int[]{0, 0};
                    v.getLocationInWindow(loc);
                    int clickX = loc[0] + (v.getWidth() / 2);
                    int clickY = loc[1] + (v.getHeight() / 2);

                    int[] loc1 = new int[]{0, 0};
                    v.getLocationOnScreen(loc1);
                    int downX = loc1[0] + (v.getWidth() / 2);
                    int downY = loc1[1] + (v.getHeight() / 2);
                    clickAtPosition(clickX, clickY, downX, downY);
                    notifyAdButtonClick(AdView2.MODE_NORMAL);
                }
            };
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        // Closing from the label closes the ad with code 2.
        labelView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                Logger.log("---------------onAdClose----");
                closeWithCode(2);
            }
        });
        bottomLayout = findViewById(R.id.pictorial_bottom_layout);
        // Layout views are looked up by name and may be absent, so each listener is set only when
        // its view exists; a tap on the bottom bar runs the default click.
        if(bottomLayout != null) {
            bottomLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performDefaultClick();
                }
            });
        }
        imageView = (ImageView) ViewUtils.findViewByResName(this, R.string._ad_image);
        titleView = (TitleView) ViewUtils.findViewByResName(this, R.string._ad_title);
        descView = (DescView) ViewUtils.findViewByResName(this, R.string._ad_desc);
        installButton = (PictorialInstallButton) ViewUtils.findViewByResName(this,
                R.string._ad_install_button);
        if (installButton != null) {
            installButton.setOnClickListener(installClickListener);
        }

         functionButton = (FunctionButton) ViewUtils.findViewByResName(this,
                 R.string._ad_function_button);
         if(functionButton != null) {
             // Uses the same center-point reporting as the install button, but routes it through
             // deepLinkAtPosition and notifies MODE_ALTERNATE.
             functionButton.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     int[] loc = new int[]{0, 0};
                     v.getLocationInWindow(loc);
                     int clickX = loc[0] + (v.getWidth() / 2);
                     int clickY = loc[1] + (v.getHeight() / 2);

                     int[] loc1 = new int[]{0, 0};
                     v.getLocationOnScreen(loc1);
                     int downX = loc1[0] + (v.getWidth() / 2);
                     int downY = loc1[1] + (v.getHeight() / 2);
                     deepLinkAtPosition(clickX, clickY, downX, downY);
                     notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                 }
             });
         }
    }

    private void init() {

    }

    @Override
    protected void renderAd(AdData3 ad) {
        labelText = ad.style.labelConfig.text;
        labelView.bind(ad);
        if (titleView != null) {
            titleView.bindData(ad);
        }
        
        if(descView != null) {
            descView.bindAd(ad);
        }
                
        if (installButton != null) {
            installButton.bindData(ad);
        }

        if (functionButton != null) {
            functionButton.bindAd(ad);
        }

        // With the gate enabled, the button slot gets the install button for download ads that
        // have a download button. Other ads get the function button when they have a detail
        // button. In every remaining case setButtonView is not called here.
        if (TrackGateRegistry.getGate().isEnabled()) {
            if (isDownloadAd(ad)) {
                if (AdUtils.hasDownloadButton(ad)) {
                    setButtonView(installButton);
                }
            } else {
                if (AdUtils.hasDetailButton(ad)) {
                    setButtonView(functionButton);
                }
            }
        }
        // Loads only the first image, and only when its URL is non-empty. The task decodes off the
        // main thread, and any error thrown while starting it, OutOfMemoryError included, is
        // swallowed so rendering continues without the image.
        if (imageView != null &&
                ad.material.image.size() > 0 && !TextUtils.isEmpty(ad.material.image.get(0))) {
            String imageUrl = ad.material.image.get(0);
            try {
                new PictorialImageTask(context).execute(imageUrl);
            } catch (OutOfMemoryError oome) {
                //internal out of memory
            } catch (Exception e1) {
                //ignored
            }

            // A false clickable installs a no-op listener, so the tap stops at the image.
            if ((!ad.style.feedAdConfig.imageConfig.clickable)) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
            }
        }
    }

    /**
     * The material's buttonType decides first: DOWNLOAD_OR_OPEN means download and VIEW_DETAIL
     * means not. A missing, empty or other type falls back to the style's download flag.
     */
    public boolean isDownloadAd(AdData3 ad) {
        if (ad.material.buttonSetting != null && !TextUtils.isEmpty(ad.material.buttonSetting.buttonType)) {
            if ("DOWNLOAD_OR_OPEN".equals(ad.material.buttonSetting.buttonType)) {
                return true;
            }
            if ("VIEW_DETAIL".equals(ad.material.buttonSetting.buttonType)) {
                return false;
            }
        }
        return ad.style.download;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Center-crops the bitmap to the screen's aspect ratio and scales it to screen size, using the
     * larger of the two scale factors so the image covers the screen. Example: a 540x1200 bitmap
     * on a 1080x1920 screen gives scaleW 2.0 and scaleH 1.6, so the scale is 2.0. The crop is then
     * 540x960 starting at (0, 120) and comes out as 1080x1920.
     */
    public static Bitmap scaleBitmapToScreen(Context context, Bitmap bp){
        //1.获取屏幕的宽和高
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;

        int bpW = bp.getWidth();
        int bpH = bp.getHeight();
        float scaleW = windowWidth / (float)bpW;
        float scaleH = windowHeight /(float)bpH;
        float scaleNew;
        // Taking the larger factor makes one side fill the screen exactly while the other
        // overflows, and the overflow is what gets cropped away.
        if(scaleW > scaleH){
            scaleNew = scaleW;
        }else{
            scaleNew = scaleH;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleNew, scaleNew);

        //根据矩阵缩放、裁剪后的图片
        int w = (int)(windowWidth / scaleNew);
        int h = (int)(windowHeight / scaleNew);

        // The offsets center the crop window on the bitmap; the side that matched the scale gets
        // offset 0.
        int startX = (bpW-w)/2;
        int startY = (bpH-h)/2;

        bp = Bitmap.createBitmap(bp, startX, startY, w, h, matrix, true);

        return bp;
    }



    /**
     * Loads, crops and shows the pictorial image. Its contentLength field carries the byte count
     * from readFile or download to the decode step, so decoding uses the length from whichever
     * source was just read.
     */
    public class PictorialImageTask extends AsyncTask<String, Integer, Bitmap> {

        public PictorialImageTask(Context context) {
            this.context = context;
        }

        private Context context;
        private long contentLength;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a background thread. onPostExecute then passes the result to cacheAndShow on
            // the main thread, where a null bitmap means nothing is shown.
            Bitmap bm = loadBitmap(params);
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            cacheAndShow(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            handleCancelled(bitmap);
        }


        protected Bitmap loadBitmap(String... params) {

            byte[] imgByte = null;
            // Without an app context there is no cache directory, so nothing is loaded.
            Context context = AdManager2.getAppContext();
            if (context == null) {
                return null;
            }
            String filePath = ExternalFileHelper.getExternalFilePath(context,
                    "MzPictorialFile");
            // The cache file is named after the URL's last path segment, so a URL ending in
            // /img/a1.jpg maps to a1.jpg in the MzPictorialFile directory, and URLs ending in the
            // same name share one file.
            int index = params[0].lastIndexOf("/");
            String path = filePath + params[0].substring(index+1);
        
            if (AdUtils.fileExists(path)) {
                Logger.log("loadimg from path:" + path);
                imgByte = readFile(path);
            } else {
                Logger.log("loadimg from network:" + params[0]);
                imgByte = download(params[0]);
            }

            if (imgByte != null) {
                // Decodes contentLength bytes as set by the loader that ran; data that fails to
                // decode gives null, and only a decoded bitmap is cropped to the screen.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, (int)contentLength);
                return bitmap == null ? null : scaleBitmapToScreen(this.context, bitmap);
            }
            return null;
        }
        
        /**
         * Reads the whole file into a buffer sized from its length and records that length for the
         * decode; any exception is printed and yields null.
         */
        private byte[] readFile(String filePath) {
            byte[] buffer = null;
            try {
                File file = new File(filePath);
                contentLength = (int)file.length();
                buffer = new byte[(int)contentLength];

                FileInputStream stream = new FileInputStream(file);
                stream.read(buffer);
                stream.close();
                return buffer;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Issues a GET through the shared network client. A non-200 status becomes a
         * NetworkException, so it takes the same null path as a network failure. On success the
         * response's content length is recorded for the decode.
         */
        private byte[] download(String url) {
            Request request = new Request();
            request.setUrl(url);
            request.setMethod(Request.METHOD_GET);
            Network network = AdManager2.getNetwork();
            try {
                Response response = network.performRequest(request);
                int statusCode = response.getStatusCode();
                if (statusCode != 200) {
                    throw new NetworkException("response code is " + statusCode);
                }
                contentLength = response.getContentLength();
                return response.getData();
            } catch (NetworkException e) {
                e.printStackTrace();
            }
            return null;
        }
        
        /**
         * Does its work only for a non-null bitmap. When the channel and appKey preference names
         * are empty, it derives them from the tracker's package name. Any exception inside is
         * swallowed, which leaves the image unset.
         */
        protected void cacheAndShow(Bitmap bitmap) {
            try {
                if (bitmap != null) {

                    long now = System.currentTimeMillis();
                    Context context = AdManager2.getAppContext();
                    if(TextUtils.isEmpty(AdManager2.channel)) {
                        AdManager2.channel = AdEventTracker.getInstance().getPackageName()+".server.splash";
                    }
                    if (TextUtils.isEmpty(AdManager2.appKey)){
                        AdManager2.appKey = AdEventTracker.getInstance().getPackageName() + ".splash";
                    }


                    // Stores the ad's splash setting as duration_exposePerDay under its mzId in
                    // the channel preferences, then reads the per-ad show record, saved as
                    // timestamp_count, from the appKey preferences.
                    context.getSharedPreferences(AdManager2.channel, Context.MODE_PRIVATE).edit()
                            .putString(getData().
                                    mzId, getData().splashSetting.splash_request_duration+"_"+getData().splashSetting.
                                    splash_expose_per_day).apply();
                    Logger.log("server splash setting:"+getData().splashSetting.
                            splash_request_duration+"_"+getData().splashSetting.splash_expose_per_day);
                    SharedPreferences sp = context.getSharedPreferences(AdManager2.appKey, Context.MODE_PRIVATE);
                    Logger.log("splash expose:"+now);
                    String splashValue = sp.getString(getData().
                            mzId, "");
                    int showNum = 0;
                    if (!TextUtils.isEmpty(splashValue)) {
                        // The stored count carries over only while the stored timestamp passes
                        // AdUtils.isTimeAfterToday; otherwise counting restarts. A stored T_3 that
                        // passes is saved as now_4, and one that fails as now_1. A malformed value
                        // throws, and the catch below then skips showing the image.
                        if (AdUtils.isTimeAfterToday(Long.parseLong(splashValue.split("_")[0]))) {
                            Logger.log("isToday:true");
                            showNum = Integer.parseInt(splashValue.split("_")[1]);
                        } else {
                            Logger.log("isToday:false");
                        }
                    }
                    showNum++;

                    sp.edit().putString(getData().
                            mzId, now + "_" + showNum).apply();
                    Logger.log("client splash value:"+now + "_" + showNum);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bitmap);
                    // Cache trimming runs on its own thread so that listing and deleting files
                    // stays off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            cleanOldFiles();
                        }
                    }).start();
                }
                super.onPostExecute(bitmap);

            } catch (Exception ex) {
                //ignor
            }
        }

        // keeps only the ten most recently modified cached files
        private void cleanOldFiles() {
            String filePath = ExternalFileHelper.getExternalFilePath(AdManager2.getAppContext(),
                    "MzPictorialFile");
            Logger.log("filePath:" + filePath);
            File f1 = new File(filePath);
            File[] subFlie = f1.listFiles();
            // Nothing is deleted when the directory holds ten entries or fewer. Directories are
            // skipped while building the list, so its size is checked again after filtering.
            if (subFlie != null&&subFlie.length > 10) {
                Logger.log("subFile:" + subFlie.length);
                ArrayList<TimedValue> fileList = new ArrayList<>();
                for (int iFileLength = 0; iFileLength < subFlie.length; iFileLength++) {
                    if (subFlie[iFileLength].isDirectory()) {
                        continue;
                    }
                    TimedValue timedValue = new TimedValue();
                    timedValue.value = subFlie[iFileLength].getAbsolutePath();
                    timedValue.name = subFlie[iFileLength].getName();
                    timedValue.timestamp = subFlie[iFileLength].lastModified();
                    fileList.add(timedValue);
                }
                // Sorting puts the oldest files first, so the first size-minus-ten entries are
                // deleted; with 13 files, the 3 oldest go.
                Collections.sort(fileList, new FileTimeComparator());
                if (fileList.size() > 10) {
                    for (int i = 0; i < fileList.size() - 10; i++) {
                        // Entries with an empty path are skipped, and the result of each delete is
                        // not checked.
                        if (!TextUtils.isEmpty(fileList.get(i).value)) {
                            Logger.log("fileList.get(i).path:" + fileList.get(i).value + fileList.get(i).timestamp);
                            new File(fileList.get(i).value).delete();
                        }
                    }
                }
            }
        }
        
        protected void handleCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }
    }

    /**
     * Orders TimedValue entries by ascending timestamp so older files sort first; any other object
     * type fails the cast with a ClassCastException.
     */
    public class FileTimeComparator implements Comparator<Object> {
        public FileTimeComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByModified((TimedValue) o1, (TimedValue) o2);
        }

        public int compareByModified(TimedValue so1, TimedValue so2) {
            if (so1.timestamp < so2.timestamp) {
                return -1;
            }
            if (so1.timestamp == so2.timestamp) {
                return 0;
            }
            return 1;
        }
    }
}
