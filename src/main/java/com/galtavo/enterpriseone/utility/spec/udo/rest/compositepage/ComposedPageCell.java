package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import java.util.LinkedHashMap;

/**
 * A cell of a composed page section. Only the type is named in the tree and nothing reads its
 * parts one by one, so it keeps its element values by name in document order: text as a String,
 * nested elements as maps, repeated elements as a list.
 */
public class ComposedPageCell extends LinkedHashMap<String, Object> {
}
