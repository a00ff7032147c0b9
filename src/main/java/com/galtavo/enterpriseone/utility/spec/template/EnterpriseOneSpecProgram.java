/*
 * Extends the spec object with what a program design carries: controls, event rule variables,
 * event sections, text ids and processing options. The four maps are TreeMaps created in the
 * constructor and returned live by the getters, so callers fill them in place; processingOptions
 * stays null until setProcessingOptions is called.
 */
package com.galtavo.enterpriseone.utility.spec.template;

import com.galtavo.enterpriseone.utility.spec.EventRuleVariableSpec;
import com.galtavo.enterpriseone.utility.spec.SpecFormSection;
import com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign;

import java.util.Map;
import java.util.TreeMap;

public class EnterpriseOneSpecProgram extends EnterpriseOneSpecObject {


    /**
     * Two-level map: the outer String key groups controls, and each group maps a Long id to its
     * control, both levels sorted by key.
     */
    private final Map<String, Map<Long, FormSectionControl>> controls;
    private final Map<Long, EventRuleVariableSpec> eventVariables;
    private final Map<String, SpecFormSection> events;
    private final Map<Long, TextId> textIds;
    private PoDstrDesign processingOptions;

    public EnterpriseOneSpecProgram(String objectName) {
        super(objectName);
        this.controls = new TreeMap<>();
        this.eventVariables = new TreeMap<>();
        this.events = new TreeMap<>();
        this.textIds = new TreeMap<>();
    }

    /**
     * @return the controls
     */
    public Map<String, Map<Long, FormSectionControl>> getControls() {
        return controls;
    }

    /**
     * @return the eventVariables
     */
    public Map<Long, EventRuleVariableSpec> getEventVariables() {
        return eventVariables;
    }

    /**
     * @return the events
     */
    public Map<String, SpecFormSection> getEvents() {
        return events;
    }

    /**
     * @return the textIds
     */
    public Map<Long, TextId> getTextIds() {
        return textIds;
    }

    /**
     * @return the processingOptions
     */
    public PoDstrDesign getProcessingOptions() {
        // Returns null if no processing options were set.
        return processingOptions;
    }

    /**
     * @param processingOptions the processingOptions to set
     */
    public void setProcessingOptions(PoDstrDesign processingOptions) {
        this.processingOptions = processingOptions;
    }

}
