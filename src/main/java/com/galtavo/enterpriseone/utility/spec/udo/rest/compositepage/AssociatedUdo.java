/*
 * Jackson-mapped entry for one associated object: object name, type, description and position
 * index. Null strings are left out of the JSON, but positionIndex is a primitive and is always
 * written, as 0 when unset. Equality and hashing cover all four fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "omwObjectName",
    "objType",
    "objDesc",
    "positionIndex"
})
public class AssociatedUdo {

    @JsonProperty("omwObjectName")
    private String omwObjectName;
    @JsonProperty("objType")
    private String objType;
    @JsonProperty("objDesc")
    private String objDesc;
    @JsonProperty("positionIndex")
    private int positionIndex;

    public String getOmwObjectName() {
        return omwObjectName;
    }

    public String getObjType() {
        return objType;
    }

    public String getObjDesc() {
        // Strips every character that is not an ASCII letter or digit, ASCII punctuation or
        // whitespace, and stores the result back in the field; for example "Café Report" becomes
        // "Caf Report". Because equals and hashCode read the field, they see the stripped text
        // once this getter has run.
        if (objDesc != null) {
            objDesc = objDesc.replaceAll("[^\\p{Alnum}\\p{Punct}\\s]", "");
        }
        return objDesc;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setOmwObjectName(String omwObjectName) {
        this.omwObjectName = omwObjectName;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setObjDesc(String objDesc) {
        this.objDesc = objDesc;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    @Override
    public int hashCode() {
        // Multiplies by 83 before each field is added, so the same value in a different field
        // gives a different hash; null fields count as 0.
        int hash = 3;
        hash = 83 * hash + Objects.hashCode(this.omwObjectName);
        hash = 83 * hash + Objects.hashCode(this.objType);
        hash = 83 * hash + Objects.hashCode(this.objDesc);
        hash = 83 * hash + this.positionIndex;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AssociatedUdo other = (AssociatedUdo) obj;
        if (this.positionIndex != other.positionIndex) {
            return false;
        }
        if (!Objects.equals(this.omwObjectName, other.omwObjectName)) {
            return false;
        }
        if (!Objects.equals(this.objType, other.objType)) {
            return false;
        }
        return Objects.equals(this.objDesc, other.objDesc);
    }
    
    
    
}
