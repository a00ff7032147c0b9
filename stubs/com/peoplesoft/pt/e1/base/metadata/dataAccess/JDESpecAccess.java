/*
 * Stand-in for JDESpecAccess of JDE's spec metadata runtime, which can't be had here: reads the
 * manifest of the package the repository is connected with. A spec read is a record whose metadata
 * object is the spec.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess;

import com.brivoza.base.install.PackageInfo;
import com.peoplesoft.pt.e1.base.metadata.dataAccess.manifest.SpecManifestPrimarySpecKey;
import com.peoplesoft.pt.e1.base.metadata.manifest.ISpecManifest;
import com.peoplesoft.pt.e1.base.metadata.types.ManifestName;

public class JDESpecAccess {

	private final PackageInfo packageInfo;

	JDESpecAccess(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public SpecRecord selectSingle(Object key) {
		ManifestName name = ((SpecManifestPrimarySpecKey) key).getManifestName();
		return new SpecRecord(new Manifest(name.name(), packageInfo.getPackageName(), packageInfo.getDataSource()));
	}

	public record SpecRecord(Object getMetaDataObject) {
	}

	record Manifest(String getManifestName, String getPackageName, String getDataSource) implements ISpecManifest {
	}
}
