/*
 * Lets a web page share a link to WeChat Moments. The page calls openWxShare through the
 * JavaScript interface, which starts a ShareThumbTask. The task downloads the image in the
 * background and turns it into a 90×90 PNG thumbnail. Back on the main thread, sendWebpage builds
 * a webpage message and sends it through the IWXAPI registered in the constructor with AdManager's
 * WX app id. If the image cannot be fetched or decoded, the share is still sent, just without a
 * thumbnail.
 */
package com.meizu.adplatform.api.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

import com.meizu.advertise.api.AdManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WxShareBridge {

    private IWXAPI wxApi;

    /**
     * Creates the API object and registers it with the configured app id once per bridge;
     * WebSurfingActivity builds a bridge only when that id is non-empty.
     */
    public WxShareBridge(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, AdManager.getWxAppID(), true);
        wxApi.registerApp(AdManager.getWxAppID());
    }

    class ShareThumbTask extends AsyncTask<Void, Void, byte[]> {

        private String title;
        private String url;
        private String imageUrl;

        ShareThumbTask(String title, String url, String imageUrl) {
            this.title = title;
            this.url = url;
            this.imageUrl = imageUrl;
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            byte[] thumbData = null;
            Bitmap thumbBmp;
            try {
                thumbBmp = downloadBitmap(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
                thumbBmp = null;
            }
            if (thumbBmp != null) {
                thumbBmp = Bitmap.createScaledBitmap(thumbBmp, 90, 90, true);
                thumbData = compressToPng(thumbBmp);
            }

            return thumbData;
        }

        @Override
        protected void onPostExecute(byte[] thumbData) {
            super.onPostExecute(thumbData);
            sendWebpage(title, url, thumbData);
        }
    }

    public static byte[] compressToPng(Bitmap bmp) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; exceptions from closing the
        // in-memory stream are ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] result = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Page script calls this as mzAd.openWxShare; it only starts the task, so the call returns
     * before any network work happens.
     */
    @JavascriptInterface
    public void openWxShare(String title, String url, String imageUrl) {
        new ShareThumbTask(title, url, imageUrl).execute();
    }

    protected void sendWebpage(String title, String url, byte[] thumbData) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp suffix keeps the transaction ids of successive requests apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneTimeline sends the share to Moments rather than to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Only the connect timeout is set (9 s). Any status other than 200 raises an exception, and a
     * body that cannot be decoded returns null; the stream and the connection are closed in both
     * cases.
     */
    public Bitmap downloadBitmap(String imageUrl) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        try {
            conn.setConnectTimeout(9000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            }
            throw new Exception("请求url失败");
        } finally {
            conn.disconnect();
        }
    }
}
