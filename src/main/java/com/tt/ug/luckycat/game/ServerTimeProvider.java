/*
 * Gives the pedometer its server time endpoint. getKey rebuilds the URL on every call, so a
 * changed base URL is picked up. fetch leaves the GET to LuckyCatManager.httpGet.
 */
package com.tt.ug.luckycat.game;

/**
 * 计步器的时间来源：key是服务端时间接口的地址，fetch经宿主网络层GET
 */
final class ServerTimeProvider implements DataProvider {

	@Override
	public String getKey() {
		LuckyCatManager manager = LuckyCatManager.getInstance();
		return manager.ensureAidParam(manager.getBaseUrl() + "server_time", true);
	}

	@Override
	public String fetch(int type, String meta) throws Exception {
		return LuckyCatManager.getInstance().httpGet(type, meta);
	}
}
