/*
 * Stand-in for JDESpecRepository of JDE's spec metadata runtime, which can't be had here: the specs
 * of one package, of which only the manifest is served.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess;

import com.brivoza.base.install.PackageInfo;
import com.peoplesoft.pt.e1.base.metadata.types.JdeSpecType;

public class JDESpecRepository {

	private final PackageInfo packageInfo;

	JDESpecRepository(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public JDESpecAccess getSpecAccess(JdeSpecType type) {
		return new JDESpecAccess(packageInfo);
	}

	/** The stand-in holds no connection to release. */
	public void close() {
	}
}
