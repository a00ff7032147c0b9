/*
 * Stand-in for JDESpecManager of JDE's spec metadata runtime, which can't be had here. The spec
 * repository of a package is a host this stand-in does not rebuild: connecting gives a repository
 * that knows only the package it is connected with.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess;

import com.brivoza.base.install.PackageInfo;
import com.brivoza.system.security.Session;

public class JDESpecManager {

	private static final JDESpecManager SINGLETON = new JDESpecManager();

	public static JDESpecManager getSingleton() {
		return SINGLETON;
	}

	public JDESpecRepository connectToRemote(Session session, PackageInfo packageInfo) throws JDESpecException {
		if (packageInfo == null || packageInfo.getPackageName() == null) {
			throw new JDESpecException("No spec package to connect to");
		}
		return new JDESpecRepository(packageInfo);
	}
}
