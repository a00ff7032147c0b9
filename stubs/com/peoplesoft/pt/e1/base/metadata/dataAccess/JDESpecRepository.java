/*
 * Stand-in for JDESpecRepository of JDE's spec metadata runtime, which can't be had here: the specs
 * of one package, of which only the manifest is served.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess;

import com.brivoza.base.install.PackageInfo;
import com.peoplesoft.pt.e1.base.metadata.types.JdeSpecType;

public class JDESpecRepository {

	private PackageInfo packageInfo;

	JDESpecRepository(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public JDESpecAccess getSpecAccess(JdeSpecType type) throws JDESpecException {
		if (packageInfo == null) {
			throw new JDESpecException("The spec repository is closed");
		}
		if (type != JdeSpecType.MANIFEST) {
			throw new JDESpecException("No " + type + " specs in this repository");
		}
		return new JDESpecAccess(packageInfo);
	}

	public void close() {
		packageInfo = null;
	}
}
