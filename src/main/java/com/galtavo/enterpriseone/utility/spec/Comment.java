package com.galtavo.enterpriseone.utility.spec;

/**
 * A comment line of an event; its text is the comment.
 */
public class Comment extends EventRuleAbstract {
}
