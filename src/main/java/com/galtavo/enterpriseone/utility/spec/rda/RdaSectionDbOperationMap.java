package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * NON-DERIVED Section would have these db operations normally.  This is for DERIVED sections.
 * The op would have been loaded into the db ahead of time from the normal section. This is just
 * the mapping that tie this section to that one.  So if the output file of the source section
 * were referenced in this section it would map from source to target.
 *
 */
public class RdaSectionDbOperationMap {

    /**
     * Every String field here starts null, unlike the "" defaults used in the row and section
     * property classes, so an unset map yields nulls.
     */
    private long sectionId;

    private long sourceSectionId;

    /**
     * Ids pair from source to target: sourceObjectId in sourceSectionId maps to targetObjectId in
     * sectionId. Likewise sourceTable and sourceAlias map to targetTable and targetAlias.
     */
    private long targetObjectId;

    private long sourceObjectId;

    /**
     * @see RdaSectionDbOperation : this id would be associated with a RdaSectionDbOperation
     */
    private long sequenceId;

    private String derived;

    private String targetTable;

    private String targetAlias;

    private String sourceTable;

    private String sourceAlias;

    /**
     * Stored as given. Nothing here ties it to sequenceId or checks its range.
     */
    private int targetFlatFileSequence;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getSourceSectionId() {
        return sourceSectionId;
    }

    public void setSourceSectionId(long sourceSectionId) {
        this.sourceSectionId = sourceSectionId;
    }

    public long getTargetObjectId() {
        return targetObjectId;
    }

    public void setTargetObjectId(long targetObjectId) {
        this.targetObjectId = targetObjectId;
    }

    public long getSourceObjectId() {
        return sourceObjectId;
    }

    public void setSourceObjectId(long sourceObjectId) {
        this.sourceObjectId = sourceObjectId;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getDerived() {
        return derived;
    }

    public void setDerived(String derived) {
        this.derived = derived;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(String targetTable) {
        this.targetTable = targetTable;
    }

    public String getTargetAlias() {
        return targetAlias;
    }

    public void setTargetAlias(String targetAlias) {
        this.targetAlias = targetAlias;
    }

    public String getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(String sourceTable) {
        this.sourceTable = sourceTable;
    }

    public String getSourceAlias() {
        return sourceAlias;
    }

    public void setSourceAlias(String sourceAlias) {
        this.sourceAlias = sourceAlias;
    }

    public int getTargetFlatFileSequence() {
        return targetFlatFileSequence;
    }

    public void setTargetFlatFileSequence(int targetFlatFileSequence) {
        this.targetFlatFileSequence = targetFlatFileSequence;
    }
}
