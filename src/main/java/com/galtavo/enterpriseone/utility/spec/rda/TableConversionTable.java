package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a table conversion, held in TableConversionHeader's tables list. formatsUsed is
 * created once and filled through its getter.
 */
public class TableConversionTable {

    private String name;
    private int sequence;
    private String type;
    private int xmlType;
    private final List<Integer> formatsUsed = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setXmlType(int xmlType) {
        this.xmlType = xmlType;
    }

    public List<Integer> getFormatsUsed() {
        return formatsUsed;
    }
}
