/*
 * Stand-in for JDEPackageInfo of JDE's runtime, which can't be had here: a package name and its
 * data source.
 */
package com.brivoza.base.install;

public record JDEPackageInfo(String getPackageName, String getDataSource) implements PackageInfo {

	@Override
	public String toString() {
		return "package " + getPackageName + " in data source " + getDataSource;
	}
}
