/*
 * Reads an XML array of title entries through the parser's XmlMapper codec and returns them in a
 * map keyed by each entry's contentId.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A custom map deserializer to inject the map key value
 * injection based on the 'contentId' value.
 */
class TitleMapDeserializer extends JsonDeserializer<Map<String, CompositeTitleSpec>> {

  @Override
  public Map<String, CompositeTitleSpec> deserialize(JsonParser jp, DeserializationContext ctxt)
      throws IOException, JsonProcessingException {
    // TreeMap keeps titles sorted by contentId. A null contentId makes put throw
    // NullPointerException, and a repeated contentId keeps only the last title read.
    Map<String, CompositeTitleSpec> titleMap = new TreeMap<>();
    XmlMapper codec = (XmlMapper) jp.getCodec();

    CompositeTitleSpec[] titles = codec.readValue(jp,
        CompositeTitleSpec[].class);
    for (CompositeTitleSpec title : titles) {
      titleMap.put(title.getContentId(), title);
    }
    return titleMap;
  }
}
