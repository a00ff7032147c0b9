package com.galtavo.enterpriseone.utility.spec.bsvw;

/**
 * One column of a business view, held in BsvwDesign's columns map under its sequence. The table
 * column starts empty, so the getter never returns null.
 */
public class BsvwColumn
{
    private final TableColumn column = new TableColumn();
    private int flags;
    private int sequence;
    private int instance;
    private boolean required = false;

    public TableColumn getColumn()
    {
        return column;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public void setInstance(int instance)
    {
        this.instance = instance;
    }

    public boolean isRequired()
    {
        return required;
    }

    public void setRequired(boolean required)
    {
        this.required = required;
    }
}
