package com.galtavo.enterpriseone.utility.spec.udo.rest;

import java.util.Objects;

/**
 * What every user defined object (REST object) shares: its names, texts and the user and time of
 * its last change. They come from the common elements of its XML (read by hand or bound by
 * Jackson) and from the columns of its table row. Each kind gives its type code through getType.
 */
public abstract class RestObjectAbstractSpec {

    private String name;
    private String omwObjectName;
    private String description;
    private String group;
    private String locale;
    private String productCode;
    private String shortDesc;
    private String studioVersion;
    private String category;
    private long updateTime;
    private String user;
    /**
     * Protected so that a kind that keeps its version under another element can write both.
     */
    protected String version;

    /**
     * The fixed type code of the kind, for example "ORCH" or "SREQ".
     */
    public abstract String getType();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOmwObjectName() {
        return omwObjectName;
    }

    public void setOmwObjectName(String omwObjectName) {
        this.omwObjectName = omwObjectName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setStudioVersion(String studioVersion) {
        this.studioVersion = studioVersion;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, omwObjectName, description, group, locale, productCode, shortDesc, studioVersion,
                category, updateTime, user, version);
    }

    /**
     * Subclasses call this first and then compare their own fields; the exact class must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final RestObjectAbstractSpec other = (RestObjectAbstractSpec) obj;
        return updateTime == other.updateTime && Objects.equals(name, other.name)
                && Objects.equals(omwObjectName, other.omwObjectName) && Objects.equals(description, other.description)
                && Objects.equals(group, other.group) && Objects.equals(locale, other.locale)
                && Objects.equals(productCode, other.productCode) && Objects.equals(shortDesc, other.shortDesc)
                && Objects.equals(studioVersion, other.studioVersion) && Objects.equals(category, other.category)
                && Objects.equals(user, other.user) && Objects.equals(version, other.version);
    }
}
