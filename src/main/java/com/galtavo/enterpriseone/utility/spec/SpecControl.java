package com.galtavo.enterpriseone.utility.spec;

import java.util.Map;
import java.util.TreeMap;

/**
 * A control (or, with id 0, the form or section itself) with its events keyed by event id.
 */
public class SpecControl {
	private long id;
	private final Map<Double, SpecEvent> events = new TreeMap<Double, SpecEvent>();

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public Map<Double, SpecEvent> getEvents() {
		return events;
	}
}
