/*
 * Spec for a rest object of type XREF. It holds lists of input and output keys plus an object
 * type, a third-party app id and an outbound flag. Callers fill the key lists through the
 * references the getters return, since no setter replaces either list.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.crossreference;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CrossReferenceSpec extends RestObjectAbstractSpec {

  /**
   * Final and created in the constructor, so getInputKeys never returns null and every caller adds
   * to the same list.
   */
  private final List<String> inputKeys;
  private final List<String> outputKeys = new ArrayList<>();
  private String objectType;
  private String thirdPartyAppId;
  private boolean outbound;

  public CrossReferenceSpec() {
    inputKeys = new ArrayList<>();
  }

  public List<String> getInputKeys() {
    return inputKeys;
  }

  public List<String> getOutputKeys() {
    return outputKeys;
  }

  public String getObjectType() {
    return objectType;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CrossReferenceSpec that = (CrossReferenceSpec) o;
    // thirdPartyAppId and outbound take no part in equals or hashCode, so specs that differ only
    // in those fields compare equal.
    return Objects.equals(inputKeys, that.inputKeys)
        && Objects.equals(outputKeys, that.outputKeys)
        && Objects.equals(objectType, that.objectType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), inputKeys, outputKeys, objectType);
  }

  public String getThirdPartyAppId() {
    return thirdPartyAppId;
  }

  public boolean isOutbound() {
    return outbound;
  }

  public void setThirdPartyAppId(String thirdPartyAppId) {
    this.thirdPartyAppId = thirdPartyAppId;
  }

  public void setOutbound(boolean outbound) {
    this.outbound = outbound;
  }

  @Override
  public String getType() {
    // The same fixed type code is returned for every instance.
    return "XREF";
  }
}
