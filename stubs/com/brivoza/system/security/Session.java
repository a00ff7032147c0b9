/*
 * Stand-in for Session of JDE's runtime, which can't be had here: a signed-in user in an
 * environment. Its user environment leads to the session handle and on to the user preference,
 * which may hold the spec package the user chose.
 */
package com.brivoza.system.security;

import com.brivoza.base.install.PackageInfo;

public class Session {

	private final String user;
	private final UserEnv userEnv;

	public Session(String user, String environment) {
		this.user = user;
		this.userEnv = new UserEnv(environment);
	}

	public String getUser() {
		return user;
	}

	public UserEnv getUserEnv() {
		return userEnv;
	}

	public static class UserEnv {

		private final String environment;
		private final SessionHandle sessionHandle = new SessionHandle();

		UserEnv(String environment) {
			this.environment = environment;
		}

		public String getEnvironment() {
			return environment;
		}

		public SessionHandle getSessionHandle() {
			return sessionHandle;
		}
	}

	public static class SessionHandle {

		private final UserPreference userPreference = new UserPreference();

		public UserPreference getUserPreference() {
			return userPreference;
		}
	}

	public static class UserPreference {

		private PackageInfo userPackageInfo;

		public PackageInfo getUserPackageInfo() {
			return userPackageInfo;
		}

		public void setUserPackageInfo(PackageInfo userPackageInfo) {
			this.userPackageInfo = userPackageInfo;
		}
	}
}
