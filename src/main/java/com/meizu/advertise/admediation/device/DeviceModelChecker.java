/*
 * Decides whether the device is one of a fixed set of models and caches the answer in
 * specialModelCache, so later calls return it without probing again. It reads a ROM flag by
 * reflection, falling back to a system property, then chooses a model string and compares it
 * case-insensitively with four names. If none match, it compares a carrier-model system property
 * with two names. Each reflective probe sits in its own try block, so a failure leaves that value
 * at its default instead of propagating.
 */
package com.meizu.advertise.admediation.device;

import android.os.Build;
import android.text.TextUtils;

import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.reflect.Reflector;

/**
 * 检测机型
 */
public class DeviceModelChecker {

    public static Boolean flymeRomCache;

    /**
     * Final answer of isSupportedModel; null means it has not been computed yet.
     */
    public static Boolean specialModelCache;
    /**
     * Carrier-model property, cached as "" when the read failed and null until the first read.
     */
    public static String carrierModelCache;

    public static boolean isSupportedModel() {

        if (specialModelCache != null) {
            return specialModelCache;
        }

        // 检查是否为Flyme
        boolean isFlymeRom = false;
        // Any exception here falls through to the property read below, including a null result
        // from the reflective call, which fails when unboxed.
        try {
            if (flymeRomCache != null) {
                isFlymeRom = flymeRomCache;
            } else {
                flymeRomCache = (Boolean) Reflector.forName("android.os.BuildExt").method("isFlymeRom", new Class[0]).invoke(null);
                isFlymeRom = flymeRomCache;
            }
        } catch (Exception e) {
            try {
                // If this read also throws, isFlymeRom stays false.
                flymeRomCache = InitHelper.getSystemBoolean("ro.meizu.rom.config", false);
                isFlymeRom = flymeRomCache;
            } catch (Exception exception) {
            }
        }

        String model = null;
        if (!isFlymeRom) {
            try {
                model = (String) Reflector.forName("android.os.BuildExt").field("MZ_MODEL").get(null);
            } catch (Exception ignored) {
            }
        }

        if (TextUtils.isEmpty(model)) {   // 获取不到Flyme机型信息时，使用Build.MODEL
            model = Build.MODEL;
        }
        if (!TextUtils.isEmpty(model)) {
            // Lower-casing makes the match case-insensitive, so "M1910" matches too.
            if (model.toLowerCase().equals("m1910")
                    || model.toLowerCase().equals("m1810")
                    || model.toLowerCase().equals("meizu 18 pro")
                    || model.toLowerCase().equals("meizu 18")) {
                specialModelCache = true;
                return specialModelCache;
            }
        }

        String carrierModel = carrierModelCache;
        // Read only once; caching "" after a failure stops the reflective call from being
        // repeated.
        if (carrierModel == null) {
            carrierModel = "";
            try {
                carrierModel = (String) Reflector.forName("android.os.SystemProperties").method("get", String.class).invoke(null, "ro.vendor.meizu.carrier.model");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
            carrierModelCache = carrierModel;
            carrierModel = carrierModelCache;
        }
        if (!TextUtils.isEmpty(carrierModel)) {
            if (carrierModel.toLowerCase().equals("m181q") || carrierModel.toLowerCase().equals("m191q")) {
                specialModelCache = true;
                return specialModelCache;
            }
        }

        // Neither list matched, so false is cached and returned on every later call.
        specialModelCache = false;
        return specialModelCache;
    }
}
