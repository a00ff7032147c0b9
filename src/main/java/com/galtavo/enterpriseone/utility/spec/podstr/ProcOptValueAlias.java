/*
 * A processing-option item with no fields beyond those of ProcOptDataItem.
 */
package com.galtavo.enterpriseone.utility.spec.podstr;

public class ProcOptValueAlias extends ProcOptDataItem {

    public ProcOptValueAlias() {
    }

}
