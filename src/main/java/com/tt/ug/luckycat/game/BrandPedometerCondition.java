/*
 * Answers every check with true, so this condition always holds.
 */
package com.tt.ug.luckycat.game;

/**
 * 页面发起的计步：允许使用品牌计步器，小米上不强制运动权限（与页面侧的权限判断一致）
 */
final class BrandPedometerCondition implements ConditionCallback {

	@Override
	public boolean check() {
		return true;
	}
}
