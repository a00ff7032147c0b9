/*
 * Jackson-mapped set of four integer states, one per side (right, left, bottom, top), plus any
 * undeclared properties kept in additionalProperties for round trips. Each getter turns a null
 * side into 0 and stores it, and getStateType turns a state code into its label.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "right",
    "left",
    "bottom",
    "top"
})
public class ComposedPageStates {

    @JsonProperty("right")
    private Integer right;
    @JsonProperty("left")
    private Integer left;
    @JsonProperty("bottom")
    private Integer bottom;
    @JsonProperty("top")
    private Integer top;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();
    // State codes understood by getStateType; other values, including the 0 that the getters
    // default to, have no label.
    public static final int LINE = 1;
    public static final int ARROW_IN = 2;

    @JsonProperty("right")
    public Integer getRight() {
        // Replaces null with 0 and keeps it in the field, so equals and hashCode, which read
        // fields directly, then treat this side as 0. Since Jackson serializes through this
        // annotated getter, a null side is written as 0 instead of being dropped by NON_NULL.
        if (right == null) {
            right = 0;
        }
        return right;
    }

    @JsonProperty("right")
    public void setRight(Integer right) {
        this.right = right;
    }

    @JsonProperty("left")
    public Integer getLeft() {
        // Same null-to-0 defaulting as getRight.
        if (left == null) {
            left = 0;
        }
        return left;
    }

    @JsonProperty("left")
    public void setLeft(Integer left) {
        this.left = left;
    }

    @JsonProperty("bottom")
    public Integer getBottom() {
        if (bottom == null) {
            bottom = 0;
        }
        return bottom;
    }

    @JsonProperty("bottom")
    public void setBottom(Integer bottom) {
        this.bottom = bottom;
    }

    @JsonProperty("top")
    public Integer getTop() {
        if (top == null) {
            top = 0;
        }
        return top;
    }

    @JsonProperty("top")
    public void setTop(Integer top) {
        this.top = top;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int hashCode() {
        // Starts at 5 and multiplies by 67 before each field; fields are read directly, so a side
        // still null hashes as 0, yet equals treats it as unequal to a side holding 0.
        int hash = 5;
        hash = 67 * hash + Objects.hashCode(this.right);
        hash = 67 * hash + Objects.hashCode(this.left);
        hash = 67 * hash + Objects.hashCode(this.bottom);
        hash = 67 * hash + Objects.hashCode(this.top);
        hash = 67 * hash + Objects.hashCode(this.additionalProperties);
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
        final ComposedPageStates other = (ComposedPageStates) obj;
        if (!Objects.equals(this.right, other.right)) {
            return false;
        }
        if (!Objects.equals(this.left, other.left)) {
            return false;
        }
        if (!Objects.equals(this.bottom, other.bottom)) {
            return false;
        }
        if (!Objects.equals(this.top, other.top)) {
            return false;
        }
        return Objects.equals(this.additionalProperties, other.additionalProperties);
    }

    // Maps a state code to its label: 1 gives "LINE", 2 gives "ARROW" (not "ARROW_IN"), and any
    // other value, such as 0, gives an empty string.
    public static String getStateType(int type) {
        switch (type) {
            case LINE:
                return "LINE";
            case ARROW_IN:
                return "ARROW";
            default:
                return "";
        }

    }

}
