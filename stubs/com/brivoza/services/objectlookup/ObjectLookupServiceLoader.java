/*
 * Stand-in for ObjectLookupServiceLoader of JDE's runtime, which can't be had here: finds the
 * object lookup service of the session in the properties.
 */
package com.brivoza.services.objectlookup;

import com.brivoza.services.ServiceException;

import java.util.Properties;

public class ObjectLookupServiceLoader {

	public static ObjectLookupService findService(Properties properties) throws ServiceException {
		if (properties.get("session") == null) {
			throw new ServiceException("No session to look objects up for");
		}
		return new ObjectLookupService();
	}
}
