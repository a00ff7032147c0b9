/*
 * One field of a form's interconnect structure: it can be filled field by field, or copied from a
 * DstrDesignItem, in which case the target view, table and alias start as empty strings rather
 * than null.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;

public class FdaInterconnectItem {

    private long itemId;
    private int displaySequence;
    private String direction;
    private String alias;
    private long dsPrompt;
    private String name;

    /**
     * The to fields are set only by their setters; the no-argument constructor leaves them null.
     */
    private String toView;
    private String toTable;

    private String toAlias;

    public FdaInterconnectItem() {}

    /**
     * Copies alias, copy word as direction, sequence, prompt id, id and name from di; a null di
     * throws NullPointerException. The alias passes through setAlias, so " ab1 " becomes "AB1",
     * and a null alias leaves the field null.
     */
    public FdaInterconnectItem(DstrDesignItem di) {
        setAlias(di.getAlias());
        setDirection(di.getCopyWord());
        setDisplaySequence(di.getSequence());
        setDsPrompt(di.getPromptId());
        setItemId(di.getId());
        setName(di.getName());
        setToAlias("");
        setToTable("");
        setToView("");

    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getAlias() {
        return alias;
    }

    // aliases are stored upper-cased and trimmed; null leaves the current value
    public void setAlias(String alias) {
        if (alias != null ) this.alias = alias.toUpperCase().trim();
    }

    public long getDsPrompt() {
        return dsPrompt;
    }

    public void setDsPrompt(long dsPrompt) {
        this.dsPrompt = dsPrompt;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike setAlias, the name is stored as given, without trimming or case change.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getToView() {
        return toView;
    }

    public void setToView(String toView) {
        this.toView = toView;
    }

    public String getToTable() {
        return toTable;
    }

    public void setToTable(String toTable) {
        this.toTable = toTable;
    }

    public String getToAlias() {
        return toAlias;
    }

    public void setToAlias(String toAlias) {
        this.toAlias = toAlias;
    }
}
