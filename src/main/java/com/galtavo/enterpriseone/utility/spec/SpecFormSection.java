package com.galtavo.enterpriseone.utility.spec;

/**
 * A form or section of a program, under which its events are kept in
 * EnterpriseOneSpecProgram's events map.
 */
public class SpecFormSection {

}
