/*
 * Holds the settings of one orchestration step as a mutable bean: text fields, flags, counts,
 * exception-process details, output mappings, transformations, and two lists of nested steps, so
 * steps form a tree. The list getters and the iterateOver getter replace a null field with an
 * empty default on first call and keep it, so reading a spec can change what equals and hashCode
 * see. equals and hashCode cover all 24 fields, including both nested step lists, so comparing or
 * hashing a step walks its whole subtree.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrchestrationStepSpec {

    /**
     * Defaults to 0 when never set; like the other int fields, it is compared and hashed as a
     * plain value.
     */
    private int stepId;
    private String type;

    private String omwObjectNameAttr;
    private String iterateOver;
    private String subType;
    private String name;
    private String omwObjectName;
    private String additionalErrorText;
    private boolean allowInputObject;
    private boolean continueOnError;
    private boolean exProcFireAndForget;
    private boolean fireAndForget;
    private int numberThreads;
    
    private boolean includeRawOutput;

    /**
     * whileLoopWait and whileLoopMaxIter also default to 0, and their accessors sit at the end of
     * the class; both feed equals and hashCode.
     */
    private int whileLoopWait;
    private int whileLoopMaxIter;
    
    /**
     * Stays null until getExcInputs or setExcInputs runs; the getter then keeps an empty list in
     * its place.
     */
    private List<String> excInputs;

    /**
     * Each entry is a full step with its own nested lists; equals and hashCode recurse into these,
     * which assumes the nesting never leads back to an ancestor step.
     */
    private List<OrchestrationStepSpec> falseActions;
    private List<OrchestrationStepSpec> trueActions;

    private String exceptionProcess;
    private String exceptionProcessName;
    private String exceptionProcessType;

    /**
     * Its getter supplies no default, so this may be null; equals and hashCode handle that through
     * Objects.
     */
    private StepOutputMappingsSpec outputMappings;

    private List<TransformationsSpec> transformations;

    public OrchestrationStepSpec() {
    }

    public String getType() {
        return type;
    }

    public String getOmwObjectNameAttr() {
        return omwObjectNameAttr;
    }

    /**
     * Stores the empty string in place of null, so the first call changes state: a spec holding
     * null was unequal to one holding "" and afterwards compares equal to it, and its hashCode
     * changes too, which matters if it sits in a hash-based collection.
     */
    public String getIterateOver() {
        if (iterateOver == null) {
            iterateOver = "";
        }
        return iterateOver;
    }

    public String getSubType() {
        return subType;
    }

    public String getAdditionalErrorText() {
        return additionalErrorText;
    }

    public boolean isAllowInputObject() {
        return allowInputObject;
    }

    public boolean isContinueOnError() {
        return continueOnError;
    }

    public boolean isExProcFireAndForget() {
        return exProcFireAndForget;
    }

    /**
     * Returns the live list rather than a copy, so callers add inputs by changing it; if null is
     * later set, the next call creates a fresh empty list again.
     */
    public List<String> getExcInputs() {
        if (excInputs == null) {
            excInputs = new ArrayList<>();
        }
        return excInputs;
    }

    public String getExceptionProcess() {
        return exceptionProcess;
    }

    public String getExceptionProcessName() {
        return exceptionProcessName;
    }

    public String getExceptionProcessType() {
        return exceptionProcessType;
    }

    /**
     * Same lazy rule as getExcInputs: the list returned is the one equals and hashCode read, so
     * steps added to it count at once.
     */
    public List<OrchestrationStepSpec> getFalseActions() {
        if (falseActions == null) {
            falseActions = new ArrayList<>();
        }
        return falseActions;
    }

    public boolean isFireAndForget() {
        return fireAndForget;
    }

    public boolean isIncludeRawOutput() {
        return includeRawOutput;
    }

    public String getName() {
        return name;
    }

    public int getNumberThreads() {
        return numberThreads;
    }

    public String getOmwObjectName() {
        return omwObjectName;
    }

    public StepOutputMappingsSpec getOutputMappings() {
        return outputMappings;
    }

    /**
     * Creates and keeps an empty list on first call when the field is null, and returns that same
     * list to every caller.
     */
    public List<TransformationsSpec> getTransformations() {
        if (transformations == null) {
            transformations = new ArrayList<>();
        }
        return transformations;
    }

    public List<OrchestrationStepSpec> getTrueActions() {
        if (trueActions == null) {
            trueActions = new ArrayList<>();
        }
        return trueActions;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOmwObjectNameAttr(String omwObjectNameAttr) {
        this.omwObjectNameAttr = omwObjectNameAttr;
    }

    public void setIterateOver(String iterateOver) {
        this.iterateOver = iterateOver;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setAdditionalErrorText(String additionalErrorText) {
        this.additionalErrorText = additionalErrorText;
    }

    public void setAllowInputObject(boolean allowInputObject) {
        this.allowInputObject = allowInputObject;
    }

    public void setContinueOnError(boolean continueOnError) {
        this.continueOnError = continueOnError;
    }

    public void setExProcFireAndForget(boolean exProcFireAndForget) {
        this.exProcFireAndForget = exProcFireAndForget;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show in this spec; passing null
     * restores the lazy empty default.
     */
    public void setExcInputs(List<String> excInputs) {
        this.excInputs = excInputs;
    }

    public void setExceptionProcess(String exceptionProcess) {
        this.exceptionProcess = exceptionProcess;
    }

    public void setExceptionProcessName(String exceptionProcessName) {
        this.exceptionProcessName = exceptionProcessName;
    }

    public void setExceptionProcessType(String exceptionProcessType) {
        this.exceptionProcessType = exceptionProcessType;
    }

    public void setFalseActions(List<OrchestrationStepSpec> falseActions) {
        this.falseActions = falseActions;
    }

    public void setFireAndForget(boolean fireAndForget) {
        this.fireAndForget = fireAndForget;
    }

    public void setIncludeRawOutput(boolean includeRawOutput) {
        this.includeRawOutput = includeRawOutput;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberThreads(int numberThreads) {
        this.numberThreads = numberThreads;
    }

    public void setOmwObjectName(String omwObjectName) {
        this.omwObjectName = omwObjectName;
    }

    public void setOutputMappings(StepOutputMappingsSpec outputMappings) {
        this.outputMappings = outputMappings;
    }

    public void setTransformations(List<TransformationsSpec> transformations) {
        this.transformations = transformations;
    }

    public void setTrueActions(List<OrchestrationStepSpec> trueActions) {
        this.trueActions = trueActions;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    /**
     * Folds each field into a running value as 71 * hash + fieldHash, starting at 5; booleans add
     * 1 or 0, ints add themselves, objects add Objects.hashCode, which is 0 for null. With type
     * and omwObjectNameAttr both null, the first two steps give 71*5 + 0 = 355, then 71*355 + 0 =
     * 25205. Int overflow wraps silently, which does not matter for a hash, and the fields match
     * those in equals so equal specs hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 71 * hash + Objects.hashCode(this.type);
        hash = 71 * hash + Objects.hashCode(this.omwObjectNameAttr);
        hash = 71 * hash + Objects.hashCode(this.iterateOver);
        hash = 71 * hash + Objects.hashCode(this.subType);
        hash = 71 * hash + Objects.hashCode(this.additionalErrorText);
        hash = 71 * hash + (this.allowInputObject ? 1 : 0);
        hash = 71 * hash + (this.continueOnError ? 1 : 0);
        hash = 71 * hash + (this.exProcFireAndForget ? 1 : 0);
        hash = 71 * hash + Objects.hashCode(this.excInputs);
        hash = 71 * hash + Objects.hashCode(this.exceptionProcess);
        hash = 71 * hash + Objects.hashCode(this.exceptionProcessName);
        hash = 71 * hash + Objects.hashCode(this.exceptionProcessType);
        // Hashing a list hashes each nested step in turn, so the cost grows with the size of the
        // subtree.
        hash = 71 * hash + Objects.hashCode(this.falseActions);
        hash = 71 * hash + (this.fireAndForget ? 1 : 0);
        hash = 71 * hash + (this.includeRawOutput ? 1 : 0);
        hash = 71 * hash + Objects.hashCode(this.name);
        hash = 71 * hash + this.numberThreads;
        hash = 71 * hash + this.stepId;
        hash = 71 * hash + this.whileLoopMaxIter;
        hash = 71 * hash + this.whileLoopWait;
        hash = 71 * hash + Objects.hashCode(this.omwObjectName);
        hash = 71 * hash + Objects.hashCode(this.outputMappings);
        hash = 71 * hash + Objects.hashCode(this.transformations);
        hash = 71 * hash + Objects.hashCode(this.trueActions);
        return hash;
    }

    /**
     * The exact-class check means an instance of a subclass is never equal to this class.
     * Primitives are compared first as the cheapest checks; the order only decides how soon a
     * mismatch returns, not the result.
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
        final OrchestrationStepSpec other = (OrchestrationStepSpec) obj;
        if (this.allowInputObject != other.allowInputObject) {
            return false;
        }
        if (this.continueOnError != other.continueOnError) {
            return false;
        }
        if (this.exProcFireAndForget != other.exProcFireAndForget) {
            return false;
        }
        if (this.fireAndForget != other.fireAndForget) {
            return false;
        }
        if (this.includeRawOutput != other.includeRawOutput) {
            return false;
        }
        if (this.numberThreads != other.numberThreads) {
            return false;
        }
        if (this.stepId != other.stepId) {
            return false;
        }
        if (this.whileLoopMaxIter != other.whileLoopMaxIter) {
            return false;
        }
        if (this.whileLoopWait != other.whileLoopWait) {
            return false;
        }
        if (!Objects.equals(this.type, other.type)) {
            return false;
        }
        if (!Objects.equals(this.omwObjectNameAttr, other.omwObjectNameAttr)) {
            return false;
        }
        if (!Objects.equals(this.iterateOver, other.iterateOver)) {
            return false;
        }
        if (!Objects.equals(this.subType, other.subType)) {
            return false;
        }
        if (!Objects.equals(this.additionalErrorText, other.additionalErrorText)) {
            return false;
        }
        if (!Objects.equals(this.exceptionProcess, other.exceptionProcess)) {
            return false;
        }
        if (!Objects.equals(this.exceptionProcessName, other.exceptionProcessName)) {
            return false;
        }
        if (!Objects.equals(this.exceptionProcessType, other.exceptionProcessType)) {
            return false;
        }
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.omwObjectName, other.omwObjectName)) {
            return false;
        }
        // List equality goes element by element in order, so the same steps in another order, or a
        // null list against an empty one, count as different.
        if (!Objects.equals(this.excInputs, other.excInputs)) {
            return false;
        }
        if (!Objects.equals(this.falseActions, other.falseActions)) {
            return false;
        }
        if (!Objects.equals(this.outputMappings, other.outputMappings)) {
            return false;
        }
        if (!Objects.equals(this.transformations, other.transformations)) {
            return false;
        }
        if (!Objects.equals(this.trueActions, other.trueActions)) {
            return false;
        }
        return true;
    }
    
    public int getWhileLoopWait() {
        return whileLoopWait;
    }
    
    public int getWhileLoopMaxIter() {
        return whileLoopMaxIter;
    }
    
    public void setWhileLoopWait(int whileLoopWait) {
        this.whileLoopWait = whileLoopWait;
    }
    
    public void setWhileLoopMaxIter(int whileLoopMaxIter) {
        this.whileLoopMaxIter = whileLoopMaxIter;
    }
}
