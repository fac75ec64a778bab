package com.bytedance.ug.product.luckycat.impl.config;

/**
 * Keys the host registered with third parties.
 */
public interface ILuckyCatToBKeyConfig {
    /**
     * The WeiXin key the host registered with that platform.
     */
    String getWeiXinKey();
}
