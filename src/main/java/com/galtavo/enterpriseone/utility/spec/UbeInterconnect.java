/*
 * Event rule subtype that adds no members beyond EventRuleAbstract.
 */
package com.galtavo.enterpriseone.utility.spec;

public class UbeInterconnect extends EventRuleAbstract {
}
