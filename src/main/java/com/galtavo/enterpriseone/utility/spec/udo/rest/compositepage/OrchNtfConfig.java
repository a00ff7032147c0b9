/*
 * Jackson data holder for two optional flags, runSync and displayCustomMessage, plus any unknown
 * properties, which are collected on read and written back on output. Equality and hashing cover
 * both flags and the extra-property map, so two configs read from the same input compare equal.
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
  "runSync",
  "displayCustomMessage"
})
public class OrchNtfConfig {

  @JsonProperty("runSync")
  private Boolean runSync;
  @JsonProperty("displayCustomMessage")
  private Boolean displayCustomMessage;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new LinkedHashMap<>();

  @JsonProperty("runSync")
  public Boolean getRunSync() {
    return runSync;
  }

  @JsonProperty("runSync")
  public void setRunSync(Boolean runSync) {
    this.runSync = runSync;
  }

  @JsonProperty("displayCustomMessage")
  public Boolean getDisplayCustomMessage() {
    return displayCustomMessage;
  }

  @JsonProperty("displayCustomMessage")
  public void setDisplayCustomMessage(Boolean displayCustomMessage) {
    this.displayCustomMessage = displayCustomMessage;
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
    int hash = 5;
    hash = 83 * hash + Objects.hashCode(this.runSync);
    hash = 83 * hash + Objects.hashCode(this.displayCustomMessage);
    // The extra-property map is part of the hash, so adding an unknown property after the object
    // is stored in a hashed collection changes its hash.
    hash = 83 * hash + Objects.hashCode(this.additionalProperties);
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
    // An exact class match rather than instanceof, so an instance of a subclass never equals an
    // OrchNtfConfig.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final OrchNtfConfig other = (OrchNtfConfig) obj;
    if (!Objects.equals(this.runSync, other.runSync)) {
      return false;
    }
    if (!Objects.equals(this.displayCustomMessage, other.displayCustomMessage)) {
      return false;
    }
    // Map equality ignores insertion order, so maps holding the same entries in a different order
    // are still equal.
    return Objects.equals(this.additionalProperties, other.additionalProperties);
  }

}
