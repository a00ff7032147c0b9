package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.LinkedHashMap;

/**
 * An orchestration input passed on to the orchestration output. Only the type is named in the tree and nothing reads its
 * parts one by one, so it keeps its element values by name in document order: text as a String,
 * nested elements as maps, repeated elements as a list.
 */
public class InputsToOutputMappingSpec extends LinkedHashMap<String, Object> {
}
