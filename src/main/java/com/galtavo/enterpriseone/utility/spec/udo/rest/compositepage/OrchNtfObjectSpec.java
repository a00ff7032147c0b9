/*
 * Jackson data holder describing an object by name, type and description, with a list of
 * OrchNtfInput entries and a nested OrchNtfConfig. Properties are written in the order inputs,
 * config, objName, objType, objDesc, followed by any unknown properties kept from the input.
 * equals and hashCode use all six fields, and the nested config is compared through
 * OrchNtfConfig.equals, so two specs match only when their config flags and extras match too.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"inputs",
"config",
"objName",
"objType",
"objDesc"
})
public class OrchNtfObjectSpec {

  @JsonProperty("inputs")
  private List<OrchNtfInput> inputs = null;
  @JsonProperty("config")
  private OrchNtfConfig config;
  @JsonProperty("objName")
  private String objName;
  @JsonProperty("objType")
  private String objType;
  @JsonProperty("objDesc")
  private String objDesc;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new LinkedHashMap<>();

  @JsonProperty("inputs")
  public List<OrchNtfInput> getInputs() {
    return inputs;
  }

  @JsonProperty("inputs")
  public void setInputs(List<OrchNtfInput> inputs) {
    this.inputs = inputs;
  }

  @JsonProperty("config")
  public OrchNtfConfig getConfig() {
    return config;
  }

  @JsonProperty("config")
  public void setConfig(OrchNtfConfig config) {
    this.config = config;
  }

  @JsonProperty("objName")
  public String getObjName() {
    return objName;
  }

  @JsonProperty("objName")
  public void setObjName(String objName) {
    this.objName = objName;
  }

  @JsonProperty("objType")
  public String getObjType() {
    return objType;
  }

  @JsonProperty("objType")
  public void setObjType(String objType) {
    this.objType = objType;
  }

  @JsonProperty("objDesc")
  public String getObjDesc() {
    return objDesc;
  }

  @JsonProperty("objDesc")
  public void setObjDesc(String objDesc) {
    this.objDesc = objDesc;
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
    int hash = 7;
    hash = 61 * hash + Objects.hashCode(this.inputs);
    hash = 61 * hash + Objects.hashCode(this.config);
    hash = 61 * hash + Objects.hashCode(this.objName);
    hash = 61 * hash + Objects.hashCode(this.objType);
    hash = 61 * hash + Objects.hashCode(this.objDesc);
    // hashCode and equals use the same six fields, so equal objects always get equal hashes.
    hash = 61 * hash + Objects.hashCode(this.additionalProperties);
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
    final OrchNtfObjectSpec other = (OrchNtfObjectSpec) obj;
    // The string fields are checked before the list and the nested config so that most mismatches
    // stop early; the order of checks does not change the result.
    if (!Objects.equals(this.objName, other.objName)) {
      return false;
    }
    if (!Objects.equals(this.objType, other.objType)) {
      return false;
    }
    if (!Objects.equals(this.objDesc, other.objDesc)) {
      return false;
    }
    // List equality compares elements pairwise in order, so the same inputs in a different order
    // make two specs unequal.
    if (!Objects.equals(this.inputs, other.inputs)) {
      return false;
    }
    if (!Objects.equals(this.config, other.config)) {
      return false;
    }
    return Objects.equals(this.additionalProperties, other.additionalProperties);
  }

}
