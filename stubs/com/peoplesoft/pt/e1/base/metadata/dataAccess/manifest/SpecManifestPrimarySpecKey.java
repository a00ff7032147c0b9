/*
 * Stand-in for SpecManifestPrimarySpecKey of JDE's spec metadata runtime, which can't be had here:
 * the key of a manifest, its name.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess.manifest;

import com.peoplesoft.pt.e1.base.metadata.types.ManifestName;

public class SpecManifestPrimarySpecKey {

	private ManifestName manifestName;

	public ManifestName getManifestName() {
		return manifestName;
	}

	public void setManifestName(ManifestName manifestName) {
		this.manifestName = manifestName;
	}
}
