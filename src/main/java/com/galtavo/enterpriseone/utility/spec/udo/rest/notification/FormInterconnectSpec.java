package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest.FormInputSpec;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;
import java.util.Objects;

/**
 * Information for the notification form interconnect
 * It will hold the form inputs to be used by the notification.
 * @see ShortcutSpec#getFormInterconnect() 
 * @see ShortcutSpec#setFormInterconnect(com.galtavo.enterpriseone.utility.spec.udo.rest.notification.FormInterconnectSpec) 
 * @see #getFormInputs()
 * @see #setFormInputs(java.util.List) 
 */
public class FormInterconnectSpec {
    
    /**
     * Wrapper and item share the name formInputs, so in XML the formInputs items sit inside an
     * outer formInputs element.
     */
    @JacksonXmlElementWrapper(localName = "formInputs") 
    @JacksonXmlProperty(localName = "formInputs")
    private List<FormInputSpec> formInputs;

    /**
     * The form inputs to be used by the form system
     * @return
     * @see FormInterconnectSpec#setFormInputs(java.util.List) 
     */
    public List<FormInputSpec> getFormInputs() {
        // Returns the stored list itself, so changes made through it alter later equals and
        // hashCode results.
        return formInputs;
    }

    /**
     * The form inputs to be used by the form system
     * @param formInputs
     * @see FormInterconnectSpec#getFormInputs() 
     */
    public void setFormInputs(List<FormInputSpec> formInputs) {
        this.formInputs = formInputs;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // List hashing and equality depend on element order. A null list hashes as 0, giving 59 *
        // 3 = 177.
        hash = 59 * hash + Objects.hashCode(this.formInputs);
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
        final FormInterconnectSpec other = (FormInterconnectSpec) obj;
        return Objects.equals(this.formInputs, other.formInputs);
    }
}
