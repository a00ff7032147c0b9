package com.galtavo.enterpriseone.utility.spec.bsvw;

/**
 * One column of a business view, held in BsvwDesign's columns map.
 */
public class BsvwColumn
{
}
