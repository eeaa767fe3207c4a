/*
 * Stub proxy whose isSDKEnabled always returns false.
 */
package com.renlenix.union;

/**
 * 测试专用
 */
public class SDKProxy_test extends SDKProxy {
	@Override
	public boolean isSDKEnabled() {
		// 当前没有平台就关闭
		return false;
	}
}
