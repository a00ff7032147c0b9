/*
 * Groups the output mappings of one step: three lists of mapping specs, one rule mapping, a name
 * and a wrapOutput flag. The three list getters create and keep an empty list when the field is
 * null, while getName and getRuleOutputMapping may return null. equals and hashCode cover all six
 * fields, so two instances are equal only when every list matches element by element in the same
 * order, with each element compared by its own equals.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StepOutputMappingsSpec {

    /**
     * Each list stays null until its getter or setter runs, and a null list and an empty list are
     * unequal in equals.
     */
    private List<OutputMappingSpec> orchOutputMappings;
    private List<FormOutputMappingSpec> formOutputMappings;
    private List<XrefOutputMappingSpec> xrefOutputMappings;
    private RuleOutputMappingSpec ruleOutputMapping;
    private String name;
    private boolean wrapOutput;

    public StepOutputMappingsSpec() {
    }

    public String getName() {
        return name;
    }

    public boolean isWrapOutput() {
        return wrapOutput;
    }

    /**
     * Returns the live list, so callers add mappings through it; a list passed to the setter is
     * stored as it is, not copied, and later changes to it show here.
     */
    public List<FormOutputMappingSpec> getFormOutputMappings() {
        if (formOutputMappings == null) {
            formOutputMappings = new ArrayList<>();
        }
        return formOutputMappings;
    }

    public List<OutputMappingSpec> getOrchOutputMappings() {
        if (orchOutputMappings == null) {
            orchOutputMappings = new ArrayList<>();
        }
        return orchOutputMappings;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWrapOutput(boolean wrapOutput) {
        this.wrapOutput = wrapOutput;
    }

    public void setFormOutputMappings(List<FormOutputMappingSpec> formOutputMappings) {
        this.formOutputMappings = formOutputMappings;
    }

    public void setOrchOutputMappings(List<OutputMappingSpec> orchOutputMappings) {
        this.orchOutputMappings = orchOutputMappings;
    }

    public RuleOutputMappingSpec getRuleOutputMapping() {
        return ruleOutputMapping;
    }

    public List<XrefOutputMappingSpec> getXrefOutputMappings() {
        if (xrefOutputMappings == null) {
            xrefOutputMappings = new ArrayList<>();
        }
        return xrefOutputMappings;
    }

    public void setRuleOutputMapping(RuleOutputMappingSpec ruleOutputMapping) {
        this.ruleOutputMapping = ruleOutputMapping;
    }

    public void setXrefOutputMappings(List<XrefOutputMappingSpec> xrefOutputMappings) {
        this.xrefOutputMappings = xrefOutputMappings;
    }

    /**
     * Starts at 5 and folds each field as 79 * hash + fieldHash, with Objects.hashCode giving 0
     * for null. With every field unset, name gives 79*5 + 0 = 395, then a false wrapOutput gives
     * 79*395 + 0 = 31205.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.name);
        hash = 79 * hash + (this.wrapOutput ? 1 : 0);
        hash = 79 * hash + Objects.hashCode(this.formOutputMappings);
        hash = 79 * hash + Objects.hashCode(this.orchOutputMappings);
        hash = 79 * hash + Objects.hashCode(this.ruleOutputMapping);
        hash = 79 * hash + Objects.hashCode(this.xrefOutputMappings);
        return hash;
    }

    /**
     * Rejects other classes, subclasses included, then checks the flag before the name and the
     * lists; the rule mapping and the list elements are compared with their own equals.
     */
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
        final StepOutputMappingsSpec other = (StepOutputMappingsSpec) obj;
        if (this.wrapOutput != other.wrapOutput) {
            return false;
        }
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.formOutputMappings, other.formOutputMappings)) {
            return false;
        }
        if (!Objects.equals(this.orchOutputMappings, other.orchOutputMappings)) {
            return false;
        }
        if (!Objects.equals(this.ruleOutputMapping, other.ruleOutputMapping)) {
            return false;
        }
        if (!Objects.equals(this.xrefOutputMappings, other.xrefOutputMappings)) {
            return false;
        }
        return true;
    }
}
