/*
 * Represents the top of a composite page definition: a catalog limit, a version string, one root
 * container, a title catalog keyed by string, and an ordered list of content entries. It extends
 * RestObjectAbstractSpec, reports its type as the constant "COMPOSITE", and reads its version from
 * its own VERSION field. Equality and hashing start from the parent's results and then add this
 * class's fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CompositePageSpec extends RestObjectAbstractSpec {

    //XML schema elements
    @JacksonXmlProperty(localName = "CATALOGMAX")
    private int catalogMax;
    @JacksonXmlProperty(localName = "VERSION")
    private String riafVersion;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "CONTAINER")
    private ContainerSpec container;

    /**
     * Values come in through TitleMapDeserializer rather than through Jackson's default map
     * handling. The map starts empty, so a new page returns null here only after
     * setTitleCatalog(null).
     */
    @JacksonXmlElementWrapper(localName = "TITLECATALOG")
    @JacksonXmlProperty(localName = "TITLE")
    @JsonDeserialize(using = TitleMapDeserializer.class)
    private Map<String, CompositeTitleSpec> titleCatalog = new HashMap<>();
    /**
     * Each CONTENT element sits directly under the page with no wrapper element. The list keeps
     * the entries in the order added, and equals compares them in that order.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "CONTENT")
    private List<CompositeContentSpec> contents = new LinkedList<>();

    @Override
    public String getType() {
        return "COMPOSITE";
    }
    @Override
    public String getVersion() {
        return this.riafVersion;
    }
    /**
     * Writes both the inherited version field and riafVersion, while getVersion reads only
     * riafVersion, so the two stay in step only when the value comes in through this setter.
     */
    @Override
    public void setVersion(String version) {
        this.version = version;
        this.riafVersion = version;
    }


    //Getters
    public int getCatalogMax() { return this.catalogMax; }
    public ContainerSpec getContainer() { return this.container; }
    public Map<String, CompositeTitleSpec> getTitleCatalog() { return this.titleCatalog; }

    //Setters
    public void setCatalogMax(int maxCatalog) { this.catalogMax = maxCatalog; }
    public void setContainer(ContainerSpec container) { this.container = container; }
    public void setTitleCatalog(Map<String, CompositeTitleSpec> titleCatalog) { this.titleCatalog = titleCatalog; }


    //Object
    @Override
    public int hashCode() {
        // Starts from the parent's hash so inherited fields count, then folds in each local field
        // with multiplier 83.
        int hash = super.hashCode();
        hash = 83 * hash + this.catalogMax;
        hash = 83 * hash + Objects.hashCode(this.riafVersion);
        hash = 83 * hash + Objects.hashCode(this.container);
        hash = 83 * hash + Objects.hashCode(this.titleCatalog);
        hash = 83 * hash + Objects.hashCode(this.contents);
        return hash;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CompositePageSpec other = (CompositePageSpec) obj;
        // The parent check runs after the class check, so super.equals only sees objects of the
        // same concrete class.
        if (!super.equals(obj)) {
            return false;
        }
        if (this.catalogMax != other.catalogMax) {
            return false;
        }
        if (!Objects.equals(this.riafVersion, other.riafVersion))
            return false;
        if (!Objects.equals(this.container, other.container))
            return false;
        if (!Objects.equals(this.contents, other.contents))
            return false;
        // Map equality ignores entry order, unlike the list comparison above.
        return Objects.equals(this.titleCatalog, other.titleCatalog);
    }

    public List<CompositeContentSpec> getContents() {
        return contents;
    }

    public void setContents(List<CompositeContentSpec> contents) {
        this.contents = contents;
    }
}
