/*
 * Holds output-mapping settings for one form: an int index, five strings, five flags and two lists
 * of nested mapping specs. The two list getters store a new empty ArrayList on first call when the
 * field is null, so callers can add to the returned list directly. Every other accessor just
 * stores or returns its field. equals and hashCode read the fields directly and cover all
 * thirteen, which makes their result depend on whether a list getter has already run.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FormOutputMappingSpec {

    /**
     * Plain int with a default of 0. Any value is accepted, negatives included, since the setter
     * does no check.
     */
    private int formIndex;

    private String name;

    private String gridId;

    /**
     * Kept as a String with no length or content check, and passed through unchanged.
     */
    private String csvDelimiter;

    private boolean outputToFile;

    private String outputFileName;

    private String outputType;

    private boolean keepTempFiles;

    private boolean overwriteFile;

    private boolean removeRowsetFromResponse;

    private boolean rowsOnly;

    private List<GridOutputMappingSpec> gridOutputMappings;

    private List<OutputMappingSpec> outputMappings;

    /**
     * @return the formIndex
     */
    public int getFormIndex()
    {
        return formIndex;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the outputToFile
     */
    public boolean isOutputToFile()
    {
        return outputToFile;
    }

    /**
     * @return the outputFileName
     */
    public String getOutputFileName()
    {
        return outputFileName;
    }

    /**
     * @return the outputType
     */
    public String getOutputType()
    {
        return outputType;
    }

    /**
     * @return the keepTempFiles
     */
    public boolean isKeepTempFiles()
    {
        return keepTempFiles;
    }

    /**
     * @return the overwriteFile
     */
    public boolean isOverwriteFile()
    {
        return overwriteFile;
    }

    /**
     * @return the removeRowsetFromResponse
     */
    public boolean isRemoveRowsetFromResponse()
    {
        return removeRowsetFromResponse;
    }

    /**
     * @return the rowsOnly
     */
    public boolean isRowsOnly()
    {
        return rowsOnly;
    }

    /**
     * @param formIndex the formIndex to set
     */
    public void setFormIndex( int formIndex )
    {
        this.formIndex = formIndex;
    }

    /**
     * @param name the name to set
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * @param outputToFile the outputToFile to set
     */
    public void setOutputToFile( boolean outputToFile )
    {
        this.outputToFile = outputToFile;
    }

    /**
     * @param outputFileName the outputFileName to set
     */
    public void setOutputFileName( String outputFileName )
    {
        this.outputFileName = outputFileName;
    }

    /**
     * @param outputType the outputType to set
     */
    public void setOutputType( String outputType )
    {
        this.outputType = outputType;
    }

    /**
     * @param keepTempFiles the keepTempFiles to set
     */
    public void setKeepTempFiles( boolean keepTempFiles )
    {
        this.keepTempFiles = keepTempFiles;
    }

    /**
     * @param overwriteFile the overwriteFile to set
     */
    public void setOverwriteFile( boolean overwriteFile )
    {
        this.overwriteFile = overwriteFile;
    }

    /**
     * @param removeRowsetFromResponse the removeRowsetFromResponse to set
     */
    public void setRemoveRowsetFromResponse( boolean removeRowsetFromResponse )
    {
        this.removeRowsetFromResponse = removeRowsetFromResponse;
    }

    /**
     * @param rowsOnly the rowsOnly to set
     */
    public void setRowsOnly( boolean rowsOnly )
    {
        this.rowsOnly = rowsOnly;
    }

    /**
     * @return the gridOutputMappings
     */
    public List<GridOutputMappingSpec> getGridOutputMappings()
    {
        // Lazy creation: the first call on a null field stores a new empty list, and later calls
        // return that same instance, so additions made through it persist. As a side effect, null
        // before the call becomes an empty list after it. Two otherwise equal specs stop being
        // equal if only one of them has had this getter called.
        if( gridOutputMappings == null ) {
            gridOutputMappings = new ArrayList<>();
        }
        return gridOutputMappings;
    }

    /**
     * @return the outputMappings
     */
    public List<OutputMappingSpec> getOutputMappings()
    {
        // Same lazy rule as getGridOutputMappings. setOutputMappings(null) clears the field, and
        // the next call here replaces it with a fresh empty list.
        if( outputMappings == null ) {
            outputMappings = new ArrayList<>();
        }
        return outputMappings;
    }

    /**
     * @param gridOutputMappings the gridOutputMappings to set
     */
    public void setGridOutputMappings( List<GridOutputMappingSpec> gridOutputMappings )
    {
        // Stores the given reference as-is, including null, which the getter later replaces with
        // an empty list.
        this.gridOutputMappings = gridOutputMappings;
    }

    /**
     * @param outputMappings the outputMappings to set
     */
    public void setOutputMappings( List<OutputMappingSpec> outputMappings )
    {
        this.outputMappings = outputMappings;
    }

    /**
     * @return the gridId
     */
    public String getGridId()
    {
        return gridId;
    }

    /**
     * @param gridId the gridId to set
     */
    public void setGridId( String gridId )
    {
        this.gridId = gridId;
    }

    /**
     * @return the csvDelimiter
     */
    public String getCsvDelimiter()
    {
        return csvDelimiter;
    }

    /**
     * @param csvDelimiter the csvDelimiter to set
     */
    public void setCsvDelimiter( String csvDelimiter )
    {
        this.csvDelimiter = csvDelimiter;
    }

    /**
     * Seed 5, multiplier 83. formIndex is added as its raw int value, so formIndex 2 gives 83*5+2
     * = 417 after the first step. The lists are read from the fields, so hashing never creates a
     * list.
     */
    @Override
    public int hashCode()
    {
        int hash = 5;
        hash = 83 * hash + this.formIndex;
        hash = 83 * hash + Objects.hashCode( this.name );
        hash = 83 * hash + Objects.hashCode( this.gridId );
        hash = 83 * hash + Objects.hashCode( this.csvDelimiter );
        hash = 83 * hash + ( this.outputToFile ? 1 : 0 );
        hash = 83 * hash + Objects.hashCode( this.outputFileName );
        hash = 83 * hash + Objects.hashCode( this.outputType );
        hash = 83 * hash + ( this.keepTempFiles ? 1 : 0 );
        hash = 83 * hash + ( this.overwriteFile ? 1 : 0 );
        hash = 83 * hash + ( this.removeRowsetFromResponse ? 1 : 0 );
        hash = 83 * hash + ( this.rowsOnly ? 1 : 0 );
        hash = 83 * hash + Objects.hashCode( this.gridOutputMappings );
        hash = 83 * hash + Objects.hashCode( this.outputMappings );
        return hash;
    }

    /**
     * Compares the int and the five flags first, then the five strings and both lists through
     * Objects.equals. Because it reads fields rather than getters, comparison never allocates a
     * list.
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
        if( getClass() != obj.getClass() ) {
            return false;
        }
        final FormOutputMappingSpec other = (FormOutputMappingSpec)obj;
        if( this.formIndex != other.formIndex ) {
            return false;
        }
        if( this.outputToFile != other.outputToFile ) {
            return false;
        }
        if( this.keepTempFiles != other.keepTempFiles ) {
            return false;
        }
        if( this.overwriteFile != other.overwriteFile ) {
            return false;
        }
        if( this.removeRowsetFromResponse != other.removeRowsetFromResponse ) {
            return false;
        }
        if( this.rowsOnly != other.rowsOnly ) {
            return false;
        }
        if( !Objects.equals( this.name, other.name ) ) {
            return false;
        }
        if( !Objects.equals( this.gridId, other.gridId ) ) {
            return false;
        }
        if( !Objects.equals( this.csvDelimiter, other.csvDelimiter ) ) {
            return false;
        }
        if( !Objects.equals( this.outputFileName, other.outputFileName ) ) {
            return false;
        }
        if( !Objects.equals( this.outputType, other.outputType ) ) {
            return false;
        }
        // A null list and an empty list are unequal here, which is where the lazy getters can
        // change the outcome.
        if( !Objects.equals( this.gridOutputMappings, other.gridOutputMappings ) ) {
            return false;
        }
        if( !Objects.equals( this.outputMappings, other.outputMappings ) ) {
            return false;
        }
        return true;
    }

}
