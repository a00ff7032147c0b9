/*
 * Stand-in for ObjectLookupService, the object configuration lookup of JDE's runtime (which server
 * runs which objects), which can't be had here. It reads the mapping from the settings [OBJECT
 * LOOKUP] of jde.ini (see JdeProperty): the key <name>.<object type code>, e.g. DEFAULT.BSFN, holds
 * the servers as host:port, separated by commas, in order.
 */
package com.brivoza.services.objectlookup;

import com.brivoza.system.lib.JdeProperty;

public class ObjectLookupService {

	ObjectLookupService() {
	}

	public BusinessLogicDataSource[] getBusinessLogicDataSources(String name, ObjectType type)
			throws DataSourceNotFoundException {
		String servers = JdeProperty.getProperty("OBJECT LOOKUP", name + "." + type.code, "");
		if (servers.isBlank()) {
			throw new DataSourceNotFoundException("No logic server is mapped for " + name + " " + type.code);
		}
		String[] hostPorts = servers.split(",");
		BusinessLogicDataSource[] sources = new BusinessLogicDataSource[hostPorts.length];
		for (int i = 0; i < hostPorts.length; i++) {
			String[] hostPort = hostPorts[i].trim().split(":", 2);
			sources[i] = new BusinessLogicDataSource(hostPort[0], hostPort.length > 1 ? hostPort[1] : "");
		}
		return sources;
	}
}
