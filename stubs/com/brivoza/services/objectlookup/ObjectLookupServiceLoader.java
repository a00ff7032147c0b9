/*
 * Stand-in for ObjectLookupServiceLoader of JDE's runtime, which can't be had here: the stand-in
 * has one object lookup service, read from the settings, for every session.
 */
package com.brivoza.services.objectlookup;

import com.brivoza.services.ServiceException;

import java.util.Properties;

public class ObjectLookupServiceLoader {

	public static ObjectLookupService findService(Properties properties) throws ServiceException {
		return new ObjectLookupService();
	}
}
