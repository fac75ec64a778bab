/*
 * Maps animation progress through a cubic Bézier curve from (0,0) to (1,1) shaped by two control
 * points that subclasses fill in. A linear scan over 4096 samples finds the t whose x reaches the
 * input, then returns y at that t.
 */
package com.tt.ug.luckycat.game;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 通过贝塞尔曲线计算值
 */
public class CubicBezierInterpolator implements Interpolator {
    // 采样数
    private static final int SAMPLE_COUNT = 4096;
    /**
     * The scan resumes from the previous match, so inputs are expected to be non-decreasing within
     * one run; it resets to 0 once the output reaches the end.
     */
    private int lastIndex = 0;

    protected final PointF controlPoint1 = new PointF();

    protected final PointF controlPoint2 = new PointF();

    @Override
    public float getInterpolation(float input) {
        double result = input;
        float t = input; //如果没在for循环中计算结果，则为传入的数
        // 逐个采样查找x方向最接近input的t
        for (int i = lastIndex; i < SAMPLE_COUNT; i++) {
            t = 1f * i / SAMPLE_COUNT;
            result = bezierValue(t, 0, controlPoint1.x, controlPoint2.x, 1);
            if (result >= input) {
                lastIndex = i;
                break;//找到最接近的值就退出，不需要遍历
            }
        }
        //根据最后的t值计算方法
        result = bezierValue(t, 0, controlPoint1.y, controlPoint2.y, 1);
        //当结果接近最后的值时，可能因精度问题，一直达不到，所以要调到最后一个节点
        if (result > 0.999) {
            result = 1;
            lastIndex = 0;//如果到了末尾，则重新计算
        }
        return (float) result;
    }

    /**
     * Cubic Bézier in one coordinate with endpoints s and e; for example t=0.5, s=0, p1=p2=0.5,
     * e=1 gives 0+0.1875+0.1875+0.125=0.5.
     */
    private static double bezierValue(double t,
                                      double s, double p1, double p2, double e) {
        double one_minus_t = 1 - t;
        double t2 = t * t;
        return
                one_minus_t * one_minus_t * one_minus_t * s
                        + 3 * one_minus_t * one_minus_t * t * p1
                        + 3 * one_minus_t * t2 * p2
                        + t2 * t * e;
    }

}
