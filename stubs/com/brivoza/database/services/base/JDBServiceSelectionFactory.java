/*
 * Stand-in for JDBServiceSelectionFactory of JDE's database services, which can't be had here:
 * turns a service key into the selection of its rows.
 */
package com.brivoza.database.services.base;

import com.brivoza.database.base.JDBSelection;

public interface JDBServiceSelectionFactory {

	JDBSelection newSelection(JDBServiceKey key);
}
