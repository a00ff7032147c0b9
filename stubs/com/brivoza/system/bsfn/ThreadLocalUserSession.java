/*
 * Stand-in for ThreadLocalUserSession of JDE's runtime, which can't be had here: the user session
 * of the running thread. Each thread has its own, which keeps its company and currency lookups.
 */
package com.brivoza.system.bsfn;

import java.util.HashMap;
import java.util.Map;

public class ThreadLocalUserSession {

	private static final ThreadLocal<IUserSession> SESSION = ThreadLocal.withInitial(() -> new IUserSession() {

		private final Map<Object, Object> companyInfo = new HashMap<>();
		private final Map<Object, Object> currencyInfo = new HashMap<>();

		@Override
		public Map<Object, Object> getCompanyInfoMap() {
			return companyInfo;
		}

		@Override
		public Map<Object, Object> getCurrencyInfoMap() {
			return currencyInfo;
		}
	});

	public static IUserSession getUserSession() {
		return SESSION.get();
	}
}
