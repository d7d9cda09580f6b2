/*
 * Describes an image spec as a target width, height and scale mode, and builds its string key once
 * in the constructor. The key is "original" when both sizes are 0. Otherwise it has a "w" part for
 * a nonzero width and an "h" part for a nonzero height, followed by the ScaleMode suffix.
 */
package com.meizu.net.pedometer.util;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

/**
 * @desc 图片某个资源的规格配置，在图片存储中，图片规格（原始尺寸、大小）是什么，封装到此
 */
public enum ImageSpec {
    ORIGINAL(0, 0, ScaleMode.NORMAL);

    // 目标宽高
    protected int width, height;
    protected ScaleMode mode;
    protected String key;
    public static ChangeQuickRedirect changeQuickRedirect;

    ImageSpec(int w, int h, ScaleMode mode) {
        this.width = w;
        this.height = h;
        this.mode = mode;
        buildKey();
    }

    private void buildKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sc = new StringBuilder();
        // Example: 200x0 with FIT gives "w200_fit", and 200x100 with CUT gives "w200h100_cut".
        // ORIGINAL gives plain "original" because NORMAL's suffix is empty.
        if (this.width == 0 && this.height == 0) {
            sc.append("original");
        } else {
            if (this.width != 0) {
                sc.append("w").append(this.width);
            }
            if (this.height != 0) {
                sc.append("h").append(this.height);
            }
        }
        // A null mode adds no suffix, which yields the same key as NORMAL.
        if (mode != null) {
            sc.append(mode.getSuffix());
        }
        key = sc.toString();
    }

    /**
     * @return 规格标识：original 或 w###h###，再加上缩放模式后缀
     */
    public String getKey() {
        return key;
    }

    public enum ScaleMode {
        NORMAL(""), FIT("_fit"), CUT("_cut"), B("_b");
        public static ChangeQuickRedirect changeQuickRedirect;
        String suffix;

        ScaleMode(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return this.suffix;
        }
    }
}
