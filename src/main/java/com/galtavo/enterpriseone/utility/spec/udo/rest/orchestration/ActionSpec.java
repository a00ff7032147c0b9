/*
 * Holds one step of an orchestration as a mutable bean. It has string settings, four boolean
 * flags, a list of strings for the exception path, a list of transformation specs, one
 * output-mapping spec, and two lists of further ActionSpec objects. Because trueActions and
 * falseActions hold ActionSpec instances, one object can be the root of a tree of steps, and
 * equals and hashCode descend through that whole tree. Values come in only through the setters and
 * go out through the getters; no method checks, copies or changes them.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.List;
import java.util.Objects;

/**
 * No constructor is declared, so Java supplies a no-argument one: every reference field starts
 * null and every flag starts false until a setter runs.
 */
public class ActionSpec {

    /**
     * None of the strings is validated; null is accepted, and equals treats two nulls as equal.
     */
    private String type;
    private String omwObjectName;
    private String subType;
    private String iterateOver;
    private String additionalErrorText;
    /**
     * Primitive flags default to false, so an unset flag and an explicit false cannot be told
     * apart, either by the getters or by equals.
     */
    private boolean continueOnError;
    private boolean exProcFireAndForget;
    /**
     * Kept by reference: the setter stores the caller's list and the getter returns that same
     * list. Later edits through either side therefore change this object's equals and hashCode
     * results.
     */
    private List<String> excInputs;
    private String exceptionProcess;
    private String exceptionProcessName;
    private String exceptionProcessType;
    private boolean fireAndForget;
    private boolean includeRawOutput;
    private String name;
    /**
     * A single nested spec rather than a list. Its own equals and hashCode take part when this
     * action is compared or hashed.
     */
    private StepOutputMappingsSpec outputMappings;
    /**
     * Compared with List.equals, so the same transformations in a different order make two actions
     * unequal.
     */
    private List<TransformationsSpec> transformations;
    /**
     * Child branches of this step. The graph must stay a tree, because equals and hashCode recurse
     * into each child. An action reachable from its own lists would recurse until the stack runs
     * out.
     */
    private List<ActionSpec> falseActions;
    private List<ActionSpec> trueActions;

    /**
     * @return the type
     */
    public String getType()
    {
        return type;
    }

    /**
     * @return the omwObjectName
     */
    public String getOmwObjectName()
    {
        return omwObjectName;
    }

    /**
     * @return the subType
     */
    public String getSubType()
    {
        return subType;
    }

    /**
     * @return the iterateOver
     */
    public String getIterateOver()
    {
        return iterateOver;
    }

    /**
     * @return the additionalErrorText
     */
    public String getAdditionalErrorText()
    {
        return additionalErrorText;
    }

    /**
     * @return the continueOnError
     */
    public boolean isContinueOnError()
    {
        return continueOnError;
    }

    /**
     * @return the exProcFireAndForget
     */
    public boolean isExProcFireAndForget()
    {
        return exProcFireAndForget;
    }

    /**
     * @return the excInputs
     */
    public List<String> getExcInputs()
    {
        // Returns null when setExcInputs was never called; there is no lazy creation here, so
        // callers must check before iterating.
        return excInputs;
    }

    /**
     * @return the exceptionProcess
     */
    public String getExceptionProcess()
    {
        return exceptionProcess;
    }

    /**
     * @return the exceptionProcessName
     */
    public String getExceptionProcessName()
    {
        return exceptionProcessName;
    }

    /**
     * @return the exceptionProcessType
     */
    public String getExceptionProcessType()
    {
        return exceptionProcessType;
    }

    /**
     * @return the fireAndForget
     */
    public boolean isFireAndForget()
    {
        return fireAndForget;
    }

    /**
     * @return the includeRawOutput
     */
    public boolean isIncludeRawOutput()
    {
        return includeRawOutput;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the transformations
     */
    public List<TransformationsSpec> getTransformations()
    {
        return transformations;
    }

    /**
     * @param type the type to set
     */
    public void setType( String type )
    {
        this.type = type;
    }

    /**
     * @param omwObjectName the omwObjectName to set
     */
    public void setOmwObjectName( String omwObjectName )
    {
        this.omwObjectName = omwObjectName;
    }

    /**
     * @param subType the subType to set
     */
    public void setSubType( String subType )
    {
        this.subType = subType;
    }

    /**
     * @param iterateOver the iterateOver to set
     */
    public void setIterateOver( String iterateOver )
    {
        this.iterateOver = iterateOver;
    }

    /**
     * @param additionalErrorText the additionalErrorText to set
     */
    public void setAdditionalErrorText( String additionalErrorText )
    {
        this.additionalErrorText = additionalErrorText;
    }

    /**
     * @param continueOnError the continueOnError to set
     */
    public void setContinueOnError( boolean continueOnError )
    {
        this.continueOnError = continueOnError;
    }

    /**
     * @param exProcFireAndForget the exProcFireAndForget to set
     */
    public void setExProcFireAndForget( boolean exProcFireAndForget )
    {
        this.exProcFireAndForget = exProcFireAndForget;
    }

    /**
     * @param excInputs the excInputs to set
     */
    public void setExcInputs( List<String> excInputs )
    {
        // The assignment stores the reference itself, so the caller and this object share one list
        // from then on.
        this.excInputs = excInputs;
    }

    /**
     * @param exceptionProcess the exceptionProcess to set
     */
    public void setExceptionProcess( String exceptionProcess )
    {
        this.exceptionProcess = exceptionProcess;
    }

    /**
     * @param exceptionProcessName the exceptionProcessName to set
     */
    public void setExceptionProcessName( String exceptionProcessName )
    {
        this.exceptionProcessName = exceptionProcessName;
    }

    /**
     * @param exceptionProcessType the exceptionProcessType to set
     */
    public void setExceptionProcessType( String exceptionProcessType )
    {
        this.exceptionProcessType = exceptionProcessType;
    }

    /**
     * @param fireAndForget the fireAndForget to set
     */
    public void setFireAndForget( boolean fireAndForget )
    {
        this.fireAndForget = fireAndForget;
    }

    /**
     * @param includeRawOutput the includeRawOutput to set
     */
    public void setIncludeRawOutput( boolean includeRawOutput )
    {
        this.includeRawOutput = includeRawOutput;
    }

    /**
     * @param name the name to set
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * @param transformations the transformations to set
     */
    public void setTransformations( List<TransformationsSpec> transformations )
    {
        this.transformations = transformations;
    }

    /**
     * @return the falseActions
     */
    public List<ActionSpec> getFalseActions()
    {
        // Null until setFalseActions is called. An empty list and null are different values for
        // equals and hashCode.
        return falseActions;
    }

    /**
     * @return the trueActions
     */
    public List<ActionSpec> getTrueActions()
    {
        return trueActions;
    }

    /**
     * @param falseActions the falseActions to set
     */
    public void setFalseActions( List<ActionSpec> falseActions )
    {
        this.falseActions = falseActions;
    }

    /**
     * @param trueActions the trueActions to set
     */
    public void setTrueActions( List<ActionSpec> trueActions )
    {
        this.trueActions = trueActions;
    }

    /**
     * Folds all eighteen fields, in declaration order, into one int with the multiply-by-23
     * scheme; equals compares the same eighteen, so equal objects hash alike. Starting from 3, a
     * null type gives 23*3+0 = 69, then a null omwObjectName gives 23*69+0 = 1587, and so on. int
     * arithmetic wraps on overflow without any error.
     */
    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 23 * hash + Objects.hashCode( this.type );
        hash = 23 * hash + Objects.hashCode( this.omwObjectName );
        hash = 23 * hash + Objects.hashCode( this.subType );
        hash = 23 * hash + Objects.hashCode( this.iterateOver );
        hash = 23 * hash + Objects.hashCode( this.additionalErrorText );
        // Booleans add 1 for true and 0 for false. Flipping only continueOnError therefore changes
        // the final hash by 23 raised to the number of later steps (twelve here), wrapped to 32
        // bits.
        hash = 23 * hash + ( this.continueOnError ? 1 : 0 );
        hash = 23 * hash + ( this.exProcFireAndForget ? 1 : 0 );
        hash = 23 * hash + Objects.hashCode( this.excInputs );
        hash = 23 * hash + Objects.hashCode( this.exceptionProcess );
        hash = 23 * hash + Objects.hashCode( this.exceptionProcessName );
        hash = 23 * hash + Objects.hashCode( this.exceptionProcessType );
        hash = 23 * hash + ( this.fireAndForget ? 1 : 0 );
        hash = 23 * hash + ( this.includeRawOutput ? 1 : 0 );
        hash = 23 * hash + Objects.hashCode( this.name );
        // Hashing outputMappings and the three lists calls their own hashCode methods, so the cost
        // grows with the size of the nested tree.
        hash = 23 * hash + Objects.hashCode( this.outputMappings );
        hash = 23 * hash + Objects.hashCode( this.transformations );
        hash = 23 * hash + Objects.hashCode( this.falseActions );
        hash = 23 * hash + Objects.hashCode( this.trueActions );
        return hash;
    }

    /**
     * Value equality field by field. The same reference short-circuits to true, and null or any
     * other runtime class gives false. The four boolean flags are compared first because they are
     * cheapest; the reference fields follow.
     */
    @Override
    public boolean equals( Object obj )
    {
        if( this == obj ) {
            return true;
        }
        if( obj == null ) {
            return false;
        }
        // getClass rather than instanceof means a subclass instance is never equal to a plain
        // ActionSpec, which keeps equals symmetric.
        if( getClass() != obj.getClass() ) {
            return false;
        }
        final ActionSpec other = (ActionSpec)obj;
        if( this.continueOnError != other.continueOnError ) {
            return false;
        }
        if( this.exProcFireAndForget != other.exProcFireAndForget ) {
            return false;
        }
        if( this.fireAndForget != other.fireAndForget ) {
            return false;
        }
        if( this.includeRawOutput != other.includeRawOutput ) {
            return false;
        }
        // Objects.equals counts null on both sides as equal, and null on only one side as
        // different.
        if( !Objects.equals( this.type, other.type ) ) {
            return false;
        }
        if( !Objects.equals( this.subType, other.subType ) ) {
            return false;
        }
        if( !Objects.equals( this.iterateOver, other.iterateOver ) ) {
            return false;
        }
        if( !Objects.equals( this.additionalErrorText, other.additionalErrorText ) ) {
            return false;
        }
        if( !Objects.equals( this.excInputs, other.excInputs ) ) {
            return false;
        }
        if( !Objects.equals( this.exceptionProcess, other.exceptionProcess ) ) {
            return false;
        }
        if( !Objects.equals( this.exceptionProcessName, other.exceptionProcessName ) ) {
            return false;
        }
        if( !Objects.equals( this.exceptionProcessType, other.exceptionProcessType ) ) {
            return false;
        }
        if( !Objects.equals( this.name, other.name ) ) {
            return false;
        }
        if( !Objects.equals( this.omwObjectName, other.omwObjectName ) ) {
            return false;
        }
        if( !Objects.equals( this.outputMappings, other.outputMappings ) ) {
            return false;
        }
        // List.equals walks the elements pairwise in order and stops at the first mismatch or at a
        // size difference.
        if( !Objects.equals( this.transformations, other.transformations ) ) {
            return false;
        }
        // This is where recursion happens: each child action is compared with its own equals, so
        // the call depth follows the depth of the branch tree.
        if( !Objects.equals( this.falseActions, other.falseActions ) ) {
            return false;
        }
        if( !Objects.equals( this.trueActions, other.trueActions ) ) {
            return false;
        }
        return true;
    }

    /**
     * @return the outputMappings
     */
    public StepOutputMappingsSpec getOutputMappings()
    {
        // Declared after equals but behaves like the other getters: it returns the stored
        // reference, or null if none was set.
        return outputMappings;
    }

    /**
     * @param outputMappings the outputMappings to set
     */
    public void setOutputMappings( StepOutputMappingsSpec outputMappings )
    {
        this.outputMappings = outputMappings;
    }

}
