package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import java.util.LinkedHashMap;

/**
 * A value passed to an input of the rule the notification evaluates. Only the type is named in the tree and nothing reads its
 * parts one by one, so it keeps its element values by name in document order: text as a String,
 * nested elements as maps, repeated elements as a list.
 */
public class RuleInputSpec extends LinkedHashMap<String, Object> {
}
