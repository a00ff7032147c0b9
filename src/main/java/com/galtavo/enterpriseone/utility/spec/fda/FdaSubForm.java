package com.galtavo.enterpriseone.utility.spec.fda;

/**
 * Properties of a subform (F98751 record type 17), read like those of a form.
 */
public class FdaSubForm extends FdaFormProperties {
}
