package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * One post-process database operation of a section (RDADest record): the table written, the
 * operation, and the flat file flag and path. Strings start null and ids at 0.
 */
public class RdaSectionDbOperation {

    private long sectionId;
    private long objectId;
    private String tableName;
    private String operation;
    private String flatFileFlag;
    private String flatFilePath;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setFlatFileFlag(String flatFileFlag) {
        this.flatFileFlag = flatFileFlag;
    }

    public void setFlatFilePath(String flatFilePath) {
        this.flatFilePath = flatFilePath;
    }
}
