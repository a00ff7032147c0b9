package com.galtavo.enterpriseone.utility.spec.template;

/**
 * One member of a data structure (a DSTemplateDetail): item id, prompt id, display sequence,
 * copy word, data dictionary alias, field name, length, IO type and the required flag. Strings
 * start null and numbers at 0.
 */
public class DstrDesignItem {

    private long id;
    private long promptId;
    private int sequence;
    private String copyWord;
    private String alias;
    private String name;
    private int length;
    private String ioType;
    /**
     * Kept as the raw attribute text.
     */
    private String required;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPromptId() {
        return promptId;
    }

    public void setPromptId(long promptId) {
        this.promptId = promptId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCopyWord() {
        return copyWord;
    }

    public void setCopyWord(String copyWord) {
        this.copyWord = copyWord;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    public void setRequired(String required) {
        this.required = required;
    }

}
