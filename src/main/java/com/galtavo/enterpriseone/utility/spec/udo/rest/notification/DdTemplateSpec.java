package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

/**
 * Holds the data dictionary item template that can be used to display fields
 * based on the data dictionary system. 
 * @see NotificationRequestSpec#getDdTemplate()
 * @see NotificationRequestSpec#setDdTemplate(com.galtavo.enterpriseone.utility.spec.udo.rest.notification.DdTemplateSpec) 
 * when looking at the posted notification.
 */
public class DdTemplateSpec {
    
    private String parameter;
    
    /**
     * In XML this field is read and written as dictionary_item, so renaming the Java field does
     * not change the element name.
     */
    @JacksonXmlProperty(localName = "dictionary_item")
    private String dictionaryItem;
    
    /**
     * The parameter to be used by the data dictionary system
     * @return 
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * The parameter to be used by the data dictionary system
     * @param parameter 
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getDictionaryItem() {
        return dictionaryItem;
    }

    public void setDictionaryItem(String dictionaryItem) {
        this.dictionaryItem = dictionaryItem;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash and a null field adds 0, so with both null the result is 83 *
        // (83 * 5) = 34445.
        int hash = 5;
        hash = 83 * hash + Objects.hashCode(this.parameter);
        hash = 83 * hash + Objects.hashCode(this.dictionaryItem);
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
        // getClass is used rather than instanceof, so a subclass instance is never equal to a
        // DdTemplateSpec.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DdTemplateSpec other = (DdTemplateSpec) obj;
        if (!Objects.equals(this.parameter, other.parameter)) {
            return false;
        }
        return Objects.equals(this.dictionaryItem, other.dictionaryItem);
    }  
}
