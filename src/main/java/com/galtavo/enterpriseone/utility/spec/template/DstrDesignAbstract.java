package com.galtavo.enterpriseone.utility.spec.template;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for data structure designs. members is a HashMap keyed by item id, so its iteration order
 * is undefined; sort the keys when output order matters.
 */
public abstract class DstrDesignAbstract extends EnterpriseOneBaseObject {

    private String shortName;
    private String owner;
    private String structureType;
    /**
     * No constructor sets this, so it starts at 0, and nothing here advances it.
     */
    private long nextItemId;
    /**
     * These shadow the base class fields. The overrides below use only these copies.
     */
    private boolean parseError = false;
    private Throwable exception = null;
    private final Map<Long, DstrDesignItem> members;

    public DstrDesignAbstract(String objectName) {
        super(objectName);
        // new String() gives an empty, non-null value, so shortName and owner start as "" while
        // structureType stays null until set.
        this.shortName = new String();
        this.owner = new String();
        this.members = new HashMap<>();
    }

    /**
     * The base no-arg constructor leaves objectName as "".
     */
    public DstrDesignAbstract() {
        this.shortName = new String();
        this.owner = new String();
        this.members = new HashMap<>();
    }

    /**
     * @return the members
     */
    public Map<Long, DstrDesignItem> getMembers() {
        return members;
    }

    /**
     * @return the shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @param shortName the shortName to set
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * @return the owner
     */
    public String getOwner() {
        return owner;
    }

    /**
     * @param owner the owner to set
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * @return the nextItemId
     */
    public long getNextItemId() {
        return nextItemId;
    }

    /**
     * @param nextItemId the nextItemId to set
     */
    public void setNextItemId(long nextItemId) {
        this.nextItemId = nextItemId;
    }

    /**
     * @return the parseError
     */
    @Override
    public boolean isParseError() {
        return parseError;
    }

    /**
     * @param parseError the parseError to set
     */
    @Override
    public void setParseError(boolean parseError) {
        this.parseError = parseError;
    }

    /**
     * @return the exception
     */
    @Override
    public Throwable getException() {
        return exception;
    }

    /**
     * @param exception the exception to set
     */
    @Override
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * @return the structureType
     */
    public String getStructureType() {
        return structureType;
    }

    /**
     * @param structureType the structureType to set
     */
    public void setStructureType(String structureType) {
        this.structureType = structureType;
    }


}
