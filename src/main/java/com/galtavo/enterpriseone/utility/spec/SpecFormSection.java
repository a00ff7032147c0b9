package com.galtavo.enterpriseone.utility.spec;

import java.util.Map;
import java.util.TreeMap;

/**
 * A form or section of a program, under which its events are kept in
 * EnterpriseOneSpecProgram's events map. type is "FDA", "RDA" or "TDA".
 */
public class SpecFormSection {
	private String name;
	private String type;
	private final Map<Long, SpecControl> controls = new TreeMap<Long, SpecControl>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Map<Long, SpecControl> getControls() {
		return controls;
	}
}
