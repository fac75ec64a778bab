package com.tt.ug.luckycat.game;

import android.content.Context;

import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;

public class PendantManager {

	/**
	 * Created lazily by getService. It is volatile, so double-checked locking publishes it safely.
	 */
	private static volatile IFloatPendantService service = null;

	public static IFloatPendantView createPendant(Context context, String page){
		// page is captured, so every later getPage call returns that same value.
		return createPendantForProvider(context, new PageProvider() {
            @Override
            public String getPage() {
                return page;
            }
        });
	}

	/**
	 * 创建一个新挂件
	 *
	 * @return 返回可供外部调用的 {@link IFloatPendantView}
	 */
	private static IFloatPendantView createPendantForProvider(Context context, PageProvider pageProvider) {
		return getService().createNewPendant(context, pageProvider);
	}

	/**
	 * 获取 {@link PendantViewImpl} 实例
	 * @return {@link PendantViewImpl}
	 */
	public static IFloatPendantService getService() {
		// The first check skips the lock once the service exists; the second stops two threads
		// from each creating one.
		if (service == null) {
			synchronized (PendantManager.class) {
				if (service == null) {
					service = new PendantViewImpl();
				}
			}
		}
		return service;
	}

}
