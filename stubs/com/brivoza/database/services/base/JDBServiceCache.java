/*
 * Stand-in for JDBServiceCache of JDE's database services, which can't be had here: keeps the
 * objects services have read, by data factory and key, and reads a missing one through the
 * database. Only found objects are kept, so a row added later is found.
 */
package com.brivoza.database.services.base;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.base.JDBTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JDBServiceCache {

	private final Map<JDBServiceDataFactory, Map<Object, Object>> cache = new ConcurrentHashMap<>();

	/**
	 * The object of key: kept, or made by dataFactory from the first row of table that the
	 * selection of key meets; null when there is no such row.
	 */
	public Object getSingle(JDBDatabaseAccess databaseAccess, JDBTable table,
			JDBServiceSelectionFactory selectionFactory, JDBServiceDataFactory dataFactory, JDBServiceKey key)
			throws JDBException {
		Map<Object, Object> objects = cache.computeIfAbsent(dataFactory, f -> new ConcurrentHashMap<>());
		Object object = objects.get(key);
		if (object == null) {
			JDBFieldMap row = databaseAccess.selectSingleRow(table, dataFactory.getFields(),
					selectionFactory.newSelection(key), null);
			if (row != null) {
				object = dataFactory.newObject(row);
				objects.put(key.newCopy(), object);
			}
		}
		return object;
	}
}
