/*
 * Models a processing-options design. Both constructors set type to 6 and start with no pages.
 */
package com.galtavo.enterpriseone.utility.spec.podstr;

import com.galtavo.enterpriseone.utility.spec.template.DstrDesignAbstract;

import java.util.Map;
import java.util.TreeMap;

/**
 * Processing Options.
 */
public class PoDstrDesign extends DstrDesignAbstract {
	private final Map<Integer, ProcOptPage> pages;

	public PoDstrDesign(String objectName) {
		super(objectName);
		type = 6;
		pages = new TreeMap<>();
	}

	public PoDstrDesign() {
		type = 6;
		pages = new TreeMap<>();
	}

	/**
	 * Returns the live TreeMap, so pages added through it iterate in ascending page number.
	 */
	public Map<Integer, ProcOptPage> getPages() {
		return this.pages;
	}
}
