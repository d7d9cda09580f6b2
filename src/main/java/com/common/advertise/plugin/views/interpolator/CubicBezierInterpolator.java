/*
 * Eases animations along a cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1) and
 * (x2,y2). The curve is sampled once at construction, and each query finds the sample interval
 * holding its x and interpolates y linearly.
 */
package com.common.advertise.plugin.views.interpolator;

import android.view.animation.Interpolator;

import com.common.advertise.plugin.utils.FloatUtils;

public class CubicBezierInterpolator implements Interpolator {

    private float[] xSamples;
    private float[] ySamples;
    private int sampleCount = 100;
    private float step = 1f / sampleCount;


    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        initCurve(x1, y1, x2, y2);
    }


    private void initCurve(float x1, float y1, float x2, float y2) {
        xSamples = new float[sampleCount];
        ySamples = new float[sampleCount];
        // The coefficients expand the Bezier polynomial so that x(t) = ((ax*t + bx)*t + cx)*t; for
        // x1=1/3 and x2=2/3 this gives cx=1, bx=0 and ax=0, so x equals t.
        float cx = 3 * x1;
        float bx = 3 * (x2 - x1) - cx;
        float ax = 1 - cx - bx;
        float cy = 3 * y1;
        float by = 3 * (y2 - y1) - cy;
        float ay = 1 - cy - by;
        float t = 0;
        // Sample the curve at evenly spaced values of t
        for (int i = 0; i < sampleCount; i++) {
            xSamples[i] = ((ax * t + bx) * t + cx) * t;
            ySamples[i] = ((ay * t + by) * t + cy) * t;
            t += step;
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        if (fraction <= 0) {
            return 0f;
        } else if (fraction >= 1) {
            return 1f;
        }

        int left = 0;
        int right = xSamples.length - 1;

        // Binary search for the sample segment that contains fraction
        while (right - left > 1) {
            int middle = (left + right) / 2;
            if (fraction < xSamples[middle]){
                right = middle;
            } else {
                left = middle;
            }
        }

        float startX = xSamples[left];
        float dx = xSamples[right] - startX;
        // A flat x segment would divide by a value near zero, so the y of its left end is returned
        // instead.
        if (FloatUtils.isNearZero(dx)) {
            return ySamples[left];
        }
        float ratio = (fraction - xSamples[left]) / dx;
        float startY = ySamples[left];
        float dy = ySamples[right] - startY;
        return startY + ratio * dy;
    }
}
