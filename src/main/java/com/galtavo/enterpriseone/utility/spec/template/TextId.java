package com.galtavo.enterpriseone.utility.spec.template;

/**
 * A text of a program, keyed by its text id in EnterpriseOneSpecProgram's textIds map.
 */
public class TextId {

    private long id;
    private String text;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
