/*
 * Shares an image file to WeChat through the OpenSDK using one synchronized, lazily created shared
 * instance. The constructor picks an app id from the app's signature hash, creates the IWXAPI with
 * the application context and registers that id. shareImage hands the work to an AsyncTask. Its
 * background step decodes the file, builds an image message with a thumbnail scaled by
 * calculateSampleSize, and sends the request. The completion hook does nothing.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meizu.net.pedometerprovider.util.PedometerLog;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {
    private static WeChatShare instance;
    private final IWXAPI api;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first caller's context decides the app id. Later calls ignore the context they pass.
     */
    public static synchronized WeChatShare getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 919, new Class[]{Context.class}, WeChatShare.class);
        if (proxy.isSupported) {
            return (WeChatShare) proxy.result;
        }
        if (instance == null) {
            instance = new WeChatShare(context);
        }
        return instance;
    }

    // Picks the WeChat app id from the signing certificate hash
    private String getAppId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 920, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The hash is logged before it is compared.
        String signHash = PedoUtil.getSignatureHash(context);
        StringBuilder sb = new StringBuilder();
        sb.append("sign = ");
        sb.append(signHash);
        PedometerLog.logWithTag("VeinsSign", sb.toString());
        // Only two hashes are matched. Any other hash falls to the last branch and gets the same
        // id as the second.
        if (TextUtils.equals("47a3f8774f2e15f219fc81aff2d8a813", signHash)) {
            PedometerLog.logWithTag("VeinsSign", "DEBUG ... wxAppId = " + "YOUR_WX_DEBUG_APP_ID");
            return "YOUR_WX_DEBUG_APP_ID";
        } else if (TextUtils.equals("c4aa9b9deb124fe4bae4c2ffdc05fac6", signHash)) {
            PedometerLog.logWithTag("VeinsSign", "USER ... wxAppId = " + "YOUR_WX_APP_ID");
            return "YOUR_WX_APP_ID";
        } else {
            PedometerLog.logWithTag("VeinsSign", "PRD ... wxAppId = " + "YOUR_WX_APP_ID");
            return "YOUR_WX_APP_ID";
        }
    }

    private WeChatShare(Context context) {
        // Both calls use the application context, so a passed Activity is not handed to the SDK.
        String appId = getAppId(context.getApplicationContext());
        this.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        this.api.registerApp(appId);
    }

    private int calculateSampleSize(Bitmap bitmap, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 921, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // The divisor starts at 2 and grows each pass, so the result is never below 2. With
        // 100x100 limits, a 1080x1920 bitmap takes the else branch: 1920/2=960, 960/3=320,
        // 320/4=80. That returns 5, for a 216x384 thumbnail.
        int sampleSize = 2;
        if (h <= width) {
            // With 100x100 limits, a 400x80 bitmap stays on this path: 400/2=200, 200/3=66. That
            // returns 4, for a 100x20 thumbnail.
            while (w > width) {
                w /= sampleSize;
                sampleSize++;
            }
        } else {
            while (h > height) {
                h /= sampleSize;
                sampleSize++;
            }
        }
        return sampleSize;
    }

    public void shareImage(int scene, String title, String picturePath) {
        if (PatchProxy.proxy(new Object[]{new Integer(scene), title, picturePath}, this, changeQuickRedirect, false, 922, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copied into final locals so the anonymous AsyncTask can read them from its background
        // thread.
        final int sceneType = scene;
        final String imageTitle = title;
        final String imagePath = picturePath;
        AsyncTask sendImageTask = new AsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] params) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 929, new Class[]{Object[].class}, Object.class);
                return proxy.isSupported ? proxy.result : sendImage((Void[]) params);
            }

            @Override
            public void onPostExecute(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 928, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    onSendComplete((Void) result);
                }
            }

            public Void sendImage(Void... param) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 927, new Class[]{Void[].class}, Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // A missing or undecodable file returns null, and nothing is sent.
                if (bitmap == null) {
                    return null;
                }
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage(imageObject);
                msg.title = imageTitle;
                int sampleSize = WeChatShare.this.calculateSampleSize(bitmap, 100, 100);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize, false);
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = sceneType;
                WeChatShare.this.api.sendReq(req);
                // Recycled only after sendReq returns, so both bitmaps stay valid while the
                // request is built and sent.
                bitmap.recycle();
                thumbBmp.recycle();
                return null;
            }

            // Empty hook, called on the main thread after sendImage finishes, whether or not
            // anything was sent.
            public void onSendComplete(Void result) {
            }
        };
        sendImageTask.execute(new Void[0]);
    }
}
