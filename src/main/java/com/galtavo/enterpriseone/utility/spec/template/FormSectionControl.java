package com.galtavo.enterpriseone.utility.spec.template;

/**
 * Base for a single control. type defaults to 0, which is FORM_CONTROL, unless a subclass assigns
 * it. These constants are a separate range from the object type constants in
 * EnterpriseOneBaseObject.
 */
public abstract class FormSectionControl {

    protected int type;
    private long objectId;
    private long textId;
    private long associatedDescriptionId;
    /**
     * dbTable and dbAlias stay null until set. Their getters return them without replacing null.
     */
    private String dbTable;
    private String dbAlias;

    public static final int FORM_CONTROL = 0;
    public static final int GRID_CONTROL = 1;
    public static final int REPORT_VARIABLE = 2;

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    /**
     * @return the textId
     */
    public long getTextId() {
        return textId;
    }

    /**
     * @param textId the textId to set
     */
    public void setTextId(long textId) {
        this.textId = textId;
    }

    /**
     * @return the associatedDescriptionId
     */
    public long getAssociatedDescriptionId() {
        return associatedDescriptionId;
    }

    /**
     * @param associatedDescriptionId the associatedDescriptionId to set
     */
    public void setAssociatedDescriptionId(long associatedDescriptionId) {
        this.associatedDescriptionId = associatedDescriptionId;
    }

    /**
     * @return the dbTable
     */
    public String getDbTable() {
        return dbTable;
    }

    /**
     * @param dbTable the dbTable to set
     */
    public void setDbTable(String dbTable) {
        this.dbTable = dbTable;
    }

    /**
     * @return the dbAlias
     */
    public String getDbAlias() {
        return dbAlias;
    }

    /**
     * @param dbAlias the dbAlias to set
     */
    public void setDbAlias(String dbAlias) {
        this.dbAlias = dbAlias;
    }

}
