package com.galtavo.enterpriseone.utility.spec.udo.rest.whitelist;

import com.galtavo.enterpriseone.utility.spec.udo.rest.crossreference.CrossReferenceSpec;

/**
 * A white list: the object type it applies to and its input keys, the input half of a cross
 * reference. It shares the cross reference's fields and leaves the output keys empty.
 */
public class WhiteListSpec extends CrossReferenceSpec {

  /**
   * Fixed type code for every white list spec.
   */
  @Override
  public String getType() {
    return "WLIST";
  }
}
