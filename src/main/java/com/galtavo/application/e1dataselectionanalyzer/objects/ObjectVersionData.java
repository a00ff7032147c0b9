package com.galtavo.application.e1dataselectionanalyzer.objects;

import java.time.LocalDate;
import java.util.Objects;

/**
 * One batch version: the object (UBE) with its F9860 name and system code, and the version with its
 * F983051 description and last change. Two instances are equal when object and version match.
 */
public class ObjectVersionData {

    private String object;
    private String version;
    private String name; // object description (F9860 SIMD)
    private String description; // version description (F983051 VRJD)
    private String systemCode;
    private String lastModUser;
    private LocalDate lastModDate;

    public String getObject() { return object; }
    public void setObject(String object) { this.object = object; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setObjectName(String objectName) { this.name = objectName; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setVersionDescription(String versionDescription) { this.description = versionDescription; }

    public String getSystemCode() { return systemCode; }
    public void setSystemCode(String systemCode) { this.systemCode = systemCode; }

    public String getLastModUser() { return lastModUser; }
    public void setLastModUser(String lastModUser) { this.lastModUser = lastModUser; }

    public LocalDate getLastModDate() { return lastModDate; }
    public void setLastModDate(LocalDate lastModDate) { this.lastModDate = lastModDate; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ObjectVersionData)) return false;
        ObjectVersionData other = (ObjectVersionData) o;
        return Objects.equals(object, other.object) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(object, version);
    }
}
