/*
 * Holds the settings of one orchestration as a mutable bean built on RestObjectAbstractSpec:
 * schedule and job-queue names, flags choosing which result fields to include, monitoring options,
 * an output script, child lists of inputs, steps, variables and mappings, file input and output
 * specs, and stateful version numbers. getType always reports the constant "ORCH". The four list
 * getters create and store an empty ArrayList on first read, while every other getter returns its
 * field exactly as stored, possibly null. hashCode and equals combine the inherited state with
 * every field declared here, so changing any setting, or adding to a list a getter returned,
 * changes equality.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.galtavo.enterpriseone.utility.spec.udo.rest.RestObjectAbstractSpec;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The JSON specification for an inbound Orchestration
 */
public class OrchestrationSpec extends RestObjectAbstractSpec
{

    /*-------------------------------------------------------------------------------------------
    ----------------------------------------Member Variables-----------------------------------
    -------------------------------------------------------------------------------------------*/
    private String scheduleName;
    private String scheduleUDOName;
    private String jobQueue;
    private String inputFormat;
    /**
     * The eleven boolean flags from here through monitorAllUsers default to false until set; each
     * has an is-getter and a setter and takes part in equals and hashCode.
     */
    private boolean includeExecutionTime;
    private boolean includeTimestamp;
    private boolean includeStatus;
    private boolean includeErrorMessage;
    private boolean includeWarningMessage;
    private boolean includeMessage;
    private boolean isPrivate;
    private boolean nullDateAsString;
    private boolean monitorOnStart;
    private boolean monitorAllEnvironments;
    private boolean monitorAllUsers;
    private String errorMessage;
    private String warningMessage;
    private String message;
    private String groovyOutputScript;
    private String scriptLanguage;
    private String scheduleInput;
    /**
     * Monitoring settings are kept as plain strings with no parsing or validation here; a null
     * value stays null through the getters.
     */
    private String monitoringLevel;
    private String monitorEnvironments;
    private String monitorUsers;
    /**
     * The child lists stay null until a setter stores one or the matching getter runs, at which
     * point the getter installs an empty ArrayList.
     */
    private List <InputTypeSpec> inputTypes;
    private List <OrchestrationStepSpec> orchestrationSteps;
    private List <VariableTypeSpec> variableTypes;

    /**
     * Gives the XML element the local name inputsToOutputMappings when Jackson's XML module writes
     * or reads this field.
     */
    @JacksonXmlProperty(localName = "inputsToOutputMappings")
    private List <InputsToOutputMappingSpec> inputsToOutputMappings;
    /**
     * Kept as a single string, unlike the list fields above, so its getter never creates a default
     * value.
     */
    private String variablesToOutputMappings;
    private FileOutputSpec fileOutput;
    private FileInputSpec fileInput;
    /**
     * stateful and the two version counters that follow are primitives: false and 0 until set,
     * with no range checks in their setters.
     */
    private boolean stateful;
    private int statefulVersion;
    private int publicStatefulVersion;
    private boolean requireStepId;
    private String exampleOutput;

    /*-------------------------------------------------------------------------------------------
    ----------------------------------------Accessors------------------------------------------
    -------------------------------------------------------------------------------------------*/
    /**
     * @return scheduleName
     */
    public String getScheduleName()
    {
        return scheduleName;
    }

    /**
     * @return scheduleUDOName
     */
    public String getScheduleUDOName()
    {
        return scheduleUDOName;
    }

    /**
     * @return jobQueue
     */
    public String getJobQueue()
    {
        return jobQueue;
    }

    /**
     * @return inputFormat
     */
    public String getInputFormat()
    {
        return inputFormat;
    }

    /**
     * @return includeExecutionTime
     */
    public boolean isIncludeExecutionTime()
    {
        return includeExecutionTime;
    }

    /**
     * @return includeTimestamp
     */
    public boolean isIncludeTimestamp()
    {
        return includeTimestamp;
    }

    /**
     * @return includeStatus
     */
    public boolean isIncludeStatus()
    {
        return includeStatus;
    }

    /**
     * @return includeErrorMessage
     */
    public boolean isIncludeErrorMessage()
    {
        return includeErrorMessage;
    }

    /**
     * @return includeWarningMessage
     */
    public boolean isIncludeWarningMessage()
    {
        return includeWarningMessage;
    }

    /**
     * @return includeMessage
     */
    public boolean isIncludeMessage()
    {
        return includeMessage;
    }

    /**
     * @return errorMessage
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * @return warningMessage
     */
    public String getWarningMessage()
    {
        return warningMessage;
    }

    /**
     * @return message
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @return inputTypes
     */
    public List <InputTypeSpec> getInputTypes()
    {
        // On the first read of a null field this stores a new empty ArrayList and returns that
        // same object, so adding to the result updates this spec; later calls return the stored
        // list itself, not a copy.
        if (inputTypes == null)
        {
            inputTypes = new ArrayList <>();
        }
        return inputTypes;
    }

    /**
     * @return orchestrationSteps
     */
    public List <OrchestrationStepSpec> getOrchestrationSteps()
    {
        // Same lazy creation as getInputTypes; the returned list is the live field, so steps added
        // through it are kept and take part in equals and hashCode.
        if (orchestrationSteps == null)
        {
            orchestrationSteps = new ArrayList <>();
        }
        return orchestrationSteps;
    }

    /**
     * @return variableTypes
     */
    public List <VariableTypeSpec> getVariableTypes()
    {
        // Reading this turns a null field into an empty list, and equals compares fields directly,
        // so a spec whose getter has run no longer equals an otherwise identical spec whose field
        // is still null.
        if (variableTypes == null)
        {
            variableTypes = new ArrayList <>();
        }
        return variableTypes;
    }

    /**
     * @return inputsToOutputMappings
     */
    public List <InputsToOutputMappingSpec> getInputsToOutputMappings()
    {
        // Same lazy empty-list pattern as the other three list getters, applied to the field
        // carrying the XML element name above.
        if (inputsToOutputMappings == null)
        {
            inputsToOutputMappings = new ArrayList <>();
        }
        return inputsToOutputMappings;
    }

    /**
     * @param scheduleName - set scheduleName
     */
    public void setScheduleName(String scheduleName)
    {
        this.scheduleName = scheduleName;
    }

    /**
     * @param scheduleUDOName - set scheduleUDOName
     */
    public void setScheduleUDOName(String scheduleUDOName)
    {
        this.scheduleUDOName = scheduleUDOName;
    }

    /**
     * @param jobQueue - set jobQueue
     */
    public void setJobQueue(String jobQueue)
    {
        this.jobQueue = jobQueue;
    }

    /**
     * @param inputFormat - set inputFormat
     */
    public void setInputFormat(String inputFormat)
    {
        this.inputFormat = inputFormat;
    }

    /**
     * @param includeExecutionTime - set includeExecutionTime
     */
    public void setIncludeExecutionTime(boolean includeExecutionTime)
    {
        this.includeExecutionTime = includeExecutionTime;
    }

    /**
     * @param includeTimestamp - set includeTimestamp
     */
    public void setIncludeTimestamp(boolean includeTimestamp)
    {
        this.includeTimestamp = includeTimestamp;
    }

    /**
     * @param includeStatus - set includeStatus
     */
    public void setIncludeStatus(boolean includeStatus)
    {
        this.includeStatus = includeStatus;
    }

    /**
     * @param includeErrorMessage - set includeErrorMessage
     */
    public void setIncludeErrorMessage(boolean includeErrorMessage)
    {
        this.includeErrorMessage = includeErrorMessage;
    }

    /**
     * @param includeWarningMessage - set includeWarningMessage
     */
    public void setIncludeWarningMessage(boolean includeWarningMessage)
    {
        this.includeWarningMessage = includeWarningMessage;
    }

    /**
     * @param includeMessage - set includeMessage
     */
    public void setIncludeMessage(boolean includeMessage)
    {
        this.includeMessage = includeMessage;
    }

    /**
     * @param errorMessage - set errorMessage
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * @param warningMessage - set warningMessage
     */
    public void setWarningMessage(String warningMessage)
    {
        this.warningMessage = warningMessage;
    }

    /**
     * @param message - set message
     */
    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * @param inputTypes - set inputTypes
     */
    public void setInputTypes(List <InputTypeSpec> inputTypes)
    {
        // Stores the caller's list reference without copying, so later changes made by the caller
        // show up here; passing null makes the next getInputTypes call create a fresh empty list.
        this.inputTypes = inputTypes;
    }

    /**
     * @param orchestrationSteps - set orchestrationSteps
     */
    public void setOrchestrationSteps(List <OrchestrationStepSpec> orchestrationSteps)
    {
        // Keeps the given list as is; any ordering the caller built is preserved and matters to
        // equals.
        this.orchestrationSteps = orchestrationSteps;
    }

    /**
     * @param variableTypes - set variableTypes
     */
    public void setVariableTypes(List <VariableTypeSpec> variableTypes)
    {
        this.variableTypes = variableTypes;
    }

    /**
     * @param inputsToOutputMappings - set inputsToOutputMappings
     */
    public void setInputsToOutputMappings(List <InputsToOutputMappingSpec> inputsToOutputMappings)
    {
        this.inputsToOutputMappings = inputsToOutputMappings;
    }

    @Override
    public String getType()
    {
        // The value is constant whatever the fields hold and overrides the supertype's getType, so
        // every OrchestrationSpec reports the same type.
        return "ORCH";
    }

    /**
     * @return groovyOutputScript
     */
    public String getGroovyOutputScript()
    {
        return groovyOutputScript;
    }

    /**
     * @return the scriptLanguage
     */
    public String getScriptLanguage()
    {
        return scriptLanguage;
    }

    /**
     * @param groovyOutputScript - set groovyOutputScript
     */
    public void setGroovyOutputScript(String groovyOutputScript)
    {
        this.groovyOutputScript = groovyOutputScript;
    }

    /**
     * @param scriptLanguage the scriptLanguage to set
     */
    public void setScriptLanguage(String scriptLanguage)
    {
        this.scriptLanguage = scriptLanguage;
    }

    /**
     * Bean naming of isIsPrivate and setIsPrivate yields the property name isPrivate, which
     * matches the field name.
     */
    public boolean isIsPrivate()
    {
        return isPrivate;
    }

    public boolean isNullDateAsString()
    {
        return nullDateAsString;
    }

    public boolean isMonitorOnStart()
    {
        return monitorOnStart;
    }

    public boolean isMonitorAllEnvironments()
    {
        return monitorAllEnvironments;
    }

    public boolean isMonitorAllUsers()
    {
        return monitorAllUsers;
    }

    public String getScheduleInput()
    {
        return scheduleInput;
    }

    public String getMonitoringLevel()
    {
        return monitoringLevel;
    }

    public String getMonitorEnvironments()
    {
        return monitorEnvironments;
    }

    public String getMonitorUsers()
    {
        return monitorUsers;
    }

    public FileOutputSpec getFileOutput()
    {
        // Returns null until setFileOutput is called; unlike the list getters, nothing is created
        // on demand.
        return fileOutput;
    }

    public FileInputSpec getFileInput()
    {
        // Also returns null until set; callers must check before reading file input settings.
        return fileInput;
    }

    public void setIsPrivate(boolean isPrivate)
    {
        this.isPrivate = isPrivate;
    }

    public void setNullDateAsString(boolean nullDateAsString)
    {
        this.nullDateAsString = nullDateAsString;
    }

    public void setMonitorOnStart(boolean monitorOnStart)
    {
        this.monitorOnStart = monitorOnStart;
    }

    public void setMonitorAllEnvironments(boolean monitorAllEnvironments)
    {
        this.monitorAllEnvironments = monitorAllEnvironments;
    }

    public void setMonitorAllUsers(boolean monitorAllUsers)
    {
        this.monitorAllUsers = monitorAllUsers;
    }

    public void setScheduleInput(String scheduleInput)
    {
        this.scheduleInput = scheduleInput;
    }

    public void setMonitoringLevel(String monitoringLevel)
    {
        this.monitoringLevel = monitoringLevel;
    }

    public void setMonitorEnvironments(String monitorEnvironments)
    {
        this.monitorEnvironments = monitorEnvironments;
    }

    public void setMonitorUsers(String monitorUsers)
    {
        this.monitorUsers = monitorUsers;
    }

    public void setFileOutput(FileOutputSpec fileOutput)
    {
        this.fileOutput = fileOutput;
    }

    public void setFileInput(FileInputSpec fileInput)
    {
        this.fileInput = fileInput;
    }

    /**
     * Plain flag with no link to the version numbers; setting it does not change statefulVersion
     * or publicStatefulVersion.
     */
    public boolean isStateful()
    {
        return stateful;
    }

    public boolean isRequireStepId()
    {
        return requireStepId;
    }

    public void setStateful(boolean stateful)
    {
        this.stateful = stateful;
    }

    public void setRequireStepId(boolean requireStepId)
    {
        this.requireStepId = requireStepId;
    }

    @Override
    public int hashCode()
    {
        // Starts from the inherited hash so base-class state counts, then folds in each field with
        // multiplier 47: booleans add 1 or 0, ints add their value, objects use Objects.hashCode,
        // which is 0 for null. The int arithmetic wraps silently on overflow. For example, two
        // specs differing only in requireStepId differ by 47*47 = 2209, because two more fields
        // are folded in after it.
        int hash = super.hashCode();
        hash = 47 * hash + Objects.hashCode(this.scheduleName);
        hash = 47 * hash + Objects.hashCode(this.scheduleUDOName);
        hash = 47 * hash + Objects.hashCode(this.jobQueue);
        hash = 47 * hash + Objects.hashCode(this.inputFormat);
        hash = 47 * hash + (this.includeExecutionTime ? 1 : 0);
        hash = 47 * hash + (this.includeTimestamp ? 1 : 0);
        hash = 47 * hash + (this.includeStatus ? 1 : 0);
        hash = 47 * hash + (this.includeErrorMessage ? 1 : 0);
        hash = 47 * hash + (this.includeWarningMessage ? 1 : 0);
        hash = 47 * hash + (this.includeMessage ? 1 : 0);
        hash = 47 * hash + (this.isPrivate ? 1 : 0);
        hash = 47 * hash + (this.nullDateAsString ? 1 : 0);
        hash = 47 * hash + (this.monitorOnStart ? 1 : 0);
        hash = 47 * hash + (this.monitorAllEnvironments ? 1 : 0);
        hash = 47 * hash + (this.monitorAllUsers ? 1 : 0);
        hash = 47 * hash + Objects.hashCode(this.errorMessage);
        hash = 47 * hash + Objects.hashCode(this.warningMessage);
        hash = 47 * hash + Objects.hashCode(this.message);
        hash = 47 * hash + Objects.hashCode(this.groovyOutputScript);
        hash = 47 * hash + Objects.hashCode(this.scriptLanguage);
        hash = 47 * hash + Objects.hashCode(this.scheduleInput);
        hash = 47 * hash + Objects.hashCode(this.monitoringLevel);
        hash = 47 * hash + Objects.hashCode(this.monitorEnvironments);
        hash = 47 * hash + Objects.hashCode(this.monitorUsers);
        // List hashes come from List.hashCode over their elements, so adding to a list returned by
        // a getter changes this value; a spec should not be changed while it sits in a hash-based
        // collection.
        hash = 47 * hash + Objects.hashCode(this.inputTypes);
        hash = 47 * hash + Objects.hashCode(this.orchestrationSteps);
        hash = 47 * hash + Objects.hashCode(this.variableTypes);
        hash = 47 * hash + Objects.hashCode(this.inputsToOutputMappings);
        hash = 47 * hash + Objects.hashCode(this.fileOutput);
        hash = 47 * hash + Objects.hashCode(this.fileInput);
        hash = 47 * hash + Objects.hashCode(this.exampleOutput);
        hash = 47 * hash + Objects.hashCode(this.variablesToOutputMappings);
        hash = 47 * hash + (this.stateful ? 1 : 0);
        hash = 47 * hash + (this.requireStepId ? 1 : 0);
        // The version numbers are added as raw ints, so specs that differ only in statefulVersion
        // by 1 differ in hash by 47.
        hash = 47 * hash + statefulVersion;
        hash = 47 * hash + publicStatefulVersion;
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a plain OrchestrationSpec and equality stays symmetric.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final OrchestrationSpec other = (OrchestrationSpec) obj;
        // Inherited state is compared through the superclass equals before any field declared
        // here; if it returns false, no check below runs.
        if (!super.equals(obj))
        {
            return false;
        }
        // Primitive flags and version numbers are compared first, then the string and object
        // fields with Objects.equals, which treats two nulls as equal but null and an empty list
        // as different.
        if (this.includeExecutionTime != other.includeExecutionTime)
        {
            return false;
        }
        if (this.includeTimestamp != other.includeTimestamp)
        {
            return false;
        }
        if (this.includeStatus != other.includeStatus)
        {
            return false;
        }
        if (this.includeErrorMessage != other.includeErrorMessage)
        {
            return false;
        }
        if (this.includeWarningMessage != other.includeWarningMessage)
        {
            return false;
        }
        if (this.includeMessage != other.includeMessage)
        {
            return false;
        }
        if (this.isPrivate != other.isPrivate)
        {
            return false;
        }
        if (this.nullDateAsString != other.nullDateAsString)
        {
            return false;
        }
        if (this.monitorOnStart != other.monitorOnStart)
        {
            return false;
        }
        if (this.monitorAllEnvironments != other.monitorAllEnvironments)
        {
            return false;
        }
        if (this.monitorAllUsers != other.monitorAllUsers)
        {
            return false;
        }
        if (this.stateful != other.stateful)
        {
            return false;
        }
        if (this.statefulVersion != other.statefulVersion)
        {
            return false;
        }
        if (this.publicStatefulVersion != other.publicStatefulVersion)
        {
            return false;
        }
        if (this.requireStepId != other.requireStepId)
        {
            return false;
        }
        if (!Objects.equals(this.scheduleName, other.scheduleName))
        {
            return false;
        }
        if (!Objects.equals(this.scheduleUDOName, other.scheduleUDOName))
        {
            return false;
        }
        if (!Objects.equals(this.jobQueue, other.jobQueue))
        {
            return false;
        }
        if (!Objects.equals(this.inputFormat, other.inputFormat))
        {
            return false;
        }
        if (!Objects.equals(this.errorMessage, other.errorMessage))
        {
            return false;
        }
        if (!Objects.equals(this.warningMessage, other.warningMessage))
        {
            return false;
        }
        if (!Objects.equals(this.message, other.message))
        {
            return false;
        }
        if (!Objects.equals(this.groovyOutputScript, other.groovyOutputScript))
        {
            return false;
        }
        if (!Objects.equals(this.scriptLanguage, other.scriptLanguage))
        {
            return false;
        }
        if (!Objects.equals(this.scheduleInput, other.scheduleInput))
        {
            return false;
        }
        if (!Objects.equals(this.monitoringLevel, other.monitoringLevel))
        {
            return false;
        }
        if (!Objects.equals(this.monitorEnvironments, other.monitorEnvironments))
        {
            return false;
        }
        if (!Objects.equals(this.monitorUsers, other.monitorUsers))
        {
            return false;
        }
        // List.equals compares size and then elements in order, so the same items in a different
        // order make two specs unequal.
        if (!Objects.equals(this.inputTypes, other.inputTypes))
        {
            return false;
        }
        if (!Objects.equals(this.orchestrationSteps, other.orchestrationSteps))
        {
            return false;
        }
        if (!Objects.equals(this.variableTypes, other.variableTypes))
        {
            return false;
        }
        if (!Objects.equals(this.inputsToOutputMappings, other.inputsToOutputMappings))
        {
            return false;
        }
        // Delegates to the equals of the file output spec when both are non-null; both null counts
        // as equal.
        if (!Objects.equals(this.fileOutput, other.fileOutput))
        {
            return false;
        }
        if (!Objects.equals(this.exampleOutput, other.exampleOutput))
        {
            return false;
        }
        if (!Objects.equals(this.variablesToOutputMappings, other.variablesToOutputMappings))
        {
            return false;
        }
        // fileInput is checked last here though it comes earlier in hashCode; the order only
        // affects how soon a mismatch returns, since every field must match.
        return Objects.equals(this.fileInput, other.fileInput);
    }

    /**
     * @return exampleOutput
     */
    public String getExampleOutput()
    {
        // Returned as stored, with no default; null until setExampleOutput is called, and it still
        // takes part in equals and hashCode.
        return exampleOutput;
    }

    /**
     * @param exampleOutput set exampleOutput
     */
    public void setExampleOutput(String exampleOutput)
    {
        this.exampleOutput = exampleOutput;
    }

    /**
     * @return statefulVersion
     */
    public int getStatefulVersion()
    {
        return statefulVersion;
    }

    /**
     * @param statefulVersion set statefulVersion
     */
    public void setStatefulVersion(int statefulVersion)
    {
        // Any int is accepted, including zero and negatives; the value takes part in equals and
        // hashCode.
        this.statefulVersion = statefulVersion;
    }

    /**
     * Get public stateful version
     *
     * @return int
     */
    public int getPublicStatefulVersion()
    {
        return publicStatefulVersion;
    }

    /**
     * Set public stateful version
     *
     * @param publicStatefulVersion int
     */
    public void setPublicStatefulVersion(int publicStatefulVersion)
    {
        // Independent of statefulVersion; nothing here keeps the two numbers in step or checks one
        // against the other.
        this.publicStatefulVersion = publicStatefulVersion;
    }

    /**
     * Get variables to output mappings
     *
     * @return String
     */
    public String getVariablesToOutputMappings()
    {
        // A single string returned as stored; it is compared with Objects.equals and hashed like
        // the other string fields.
        return variablesToOutputMappings;
    }

    /**
     * Set variables to output mappings
     *
     * @param variablesToOutputMappings String
     */
    public void setVariablesToOutputMappings(String variablesToOutputMappings)
    {
        // Replaces the whole value; there is no list form to add to, unlike
        // inputsToOutputMappings.
        this.variablesToOutputMappings = variablesToOutputMappings;
    }


}
