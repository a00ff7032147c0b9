/*
 * Jackson data holder for a frame with one freeStyleFrame value. Null values are left out when it
 * is written, and any other property read from input is kept and written back out after
 * freeStyleFrame.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "freeStyleFrame"
})
public class FrameSpec {

  @JsonProperty("freeStyleFrame")
  private FreeStyleFrame freeStyleFrame;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new LinkedHashMap<>();

  @JsonProperty("freeStyleFrame")
  public FreeStyleFrame getFreeStyleFrame() {
    return freeStyleFrame;
  }

  @JsonProperty("freeStyleFrame")
  public void setFreeStyleFrame(FreeStyleFrame freeStyleFrame) {
    this.freeStyleFrame = freeStyleFrame;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // A repeated unknown property name overwrites the value stored earlier under that name.
    this.additionalProperties.put(name, value);
  }

}
