package com.galtavo.enterpriseone.utility.spec.bsvw;

/**
 * One side of a business view join, or an index column of the view.
 */
public class TableColumn
{
}
