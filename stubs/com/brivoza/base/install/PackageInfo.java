/*
 * Stand-in for PackageInfo of JDE's runtime, which can't be had here: a deployed spec package, by
 * its name and the data source its specs are in.
 */
package com.brivoza.base.install;

public interface PackageInfo {

	String getPackageName();

	String getDataSource();
}
