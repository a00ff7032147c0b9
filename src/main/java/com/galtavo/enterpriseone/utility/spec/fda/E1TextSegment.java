package com.galtavo.enterpriseone.utility.spec.fda;

import java.util.Map;
import java.util.TreeMap;

/**
 * The text variables of one text block control of a form, keyed by segment ID. The map is final
 * and returned live.
 */
public class E1TextSegment {

    private final Map<Long, FdaTextVariable> segments = new TreeMap<>();

    public Map<Long, FdaTextVariable> getSegments() {
        return segments;
    }
}
