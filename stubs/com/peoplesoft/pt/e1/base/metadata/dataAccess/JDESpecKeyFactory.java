/*
 * Stand-in for JDESpecKeyFactory of JDE's spec metadata runtime, which can't be had here: makes the
 * key of a spec type.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess;

import com.peoplesoft.pt.e1.base.metadata.dataAccess.manifest.SpecManifestPrimarySpecKey;
import com.peoplesoft.pt.e1.base.metadata.types.JdeSpecType;

public class JDESpecKeyFactory {

	/** keyIndex: which of the type's keys; only the manifest's primary key is served. */
	public static Object create(JdeSpecType type, int keyIndex) {
		return new SpecManifestPrimarySpecKey();
	}
}
