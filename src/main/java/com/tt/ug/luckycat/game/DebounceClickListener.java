/*
 * Click listener base class that forwards a click to onSingleClick and then ignores further clicks
 * for 500 ms.
 */
package com.tt.ug.luckycat.game;

import android.view.View;

/**
 * 防抖动OnClickListener，内置防抖动逻辑，连续点击View不会多次回调
 */
public abstract class DebounceClickListener implements View.OnClickListener {

    //可点击标志位，第一次点击后设置为false，延时500ms后设置为true，期间不可继续点击
    static boolean canClick = true;

    private static final Runnable enableClick = new Runnable() {
        @Override
        public final void run() {
            canClick = true;
        }
    };

    /**
     * 单击回调方法，在防抖动逻辑处理后回调，会过滤掉一些连续点击
     * @param v 被点击的View对象
     */
    public abstract void onSingleClick(View v);

    /**
     * canClick is static, so a click on any view using any subclass blocks every other such
     * listener until the shared runnable re-enables it.
     */
    @Override
    public final void onClick(View v) {
        if(canClick) {  // 处理第一次点击
            canClick = false; //设置为不可点击
            v.postDelayed(enableClick, 500L); //0.5秒后可点击标志位设置为true
            onSingleClick(v); //回调真正被点击事件
        }// 处理其他非第一次点击，即onClick事件流中的其他事件，canClick为false，直接不处理
    }

}
