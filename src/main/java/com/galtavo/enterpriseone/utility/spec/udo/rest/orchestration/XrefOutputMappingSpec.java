package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.LinkedHashMap;

/**
 * An output key of a cross reference step and the variable it is stored in. Only the type is named in the tree and nothing reads its
 * parts one by one, so it keeps its element values by name in document order: text as a String,
 * nested elements as maps, repeated elements as a list.
 */
public class XrefOutputMappingSpec extends LinkedHashMap<String, Object> {
}
