/*
 * Turns an XML array of content entries into a map keyed by each entry's id. The parser's codec
 * reads the whole array first, and then each element is stored under its getId() value.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A custom map deserializer to inject the map key value
 * injection based on the 'id' value.
 */
class ContentMapDeserializer extends JsonDeserializer<Map<String, CompositeContentSpec>> {

  @Override
  public Map<String, CompositeContentSpec> deserialize(JsonParser jp, DeserializationContext ctxt)
      throws IOException, JsonProcessingException {
    Map<String, CompositeContentSpec> contentMap = new HashMap<>();
    // The cast assumes the parser was created by an XmlMapper; any other codec makes this line
    // throw ClassCastException.
    XmlMapper codec = (XmlMapper) jp.getCodec();

    CompositeContentSpec[] contents = codec
        .readValue(jp, CompositeContentSpec[].class);
    for (CompositeContentSpec content : contents) {
      // A repeated id replaces the earlier entry, so the last one read wins, and the HashMap keeps
      // no order.
      contentMap.put(content.getId(), content);
    }
    return contentMap;
  }
}
