/*
 * Stand-in for ISpecManifest of JDE's spec metadata runtime, which can't be had here: the manifest
 * of a spec package, which names the package and the data source its specs are in.
 */
package com.peoplesoft.pt.e1.base.metadata.manifest;

public interface ISpecManifest {

	String getManifestName();

	String getPackageName();

	String getDataSource();
}
