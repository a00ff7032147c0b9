/*
 * Holds output-file settings: three boolean flags and a list of OrchOutputFileSpec entries, with
 * value-based equals and hashCode over all four fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;
import java.util.Objects;

public class FileOutputSpec {

    /**
     * The accessor is getIsZipOutput rather than an is-prefixed getter. Jackson's bean naming
     * therefore reads the property name isZipOutput from it, and renaming the accessor would
     * change the serialized name.
     */
    private boolean isZipOutput;

    /**
     * useWrapping = true places the items inside an outer element. That wrapper takes the property
     * name, and each item uses the localName orchOutputFiles.
     */
    @JacksonXmlElementWrapper( useWrapping = true )
    @JacksonXmlProperty( localName = "orchOutputFiles" )
    private List<OrchOutputFileSpec> orchOutputFiles;

    /**
     * Unannotated fields take their XML names from the accessor names under Jackson's default bean
     * rules.
     */
    private boolean includeJSONOutputFile;

    private boolean useResponseBytes;

    /**
     * @return the isZipOutput
     */
    public boolean getIsZipOutput()
    {
        return isZipOutput;
    }

    /**
     * @param isZipOutput the isZipOutput to set
     */
    public void setIsZipOutput( boolean isZipOutput )
    {
        this.isZipOutput = isZipOutput;
    }

    /**
     * @return the orchOutputFiles
     */
    public List<OrchOutputFileSpec> getOrchOutputFiles()
    {
        return orchOutputFiles;
    }

    /**
     * @param orchOutputFiles the orchOutputFiles to set
     */
    public void setOrchOutputFiles( List<OrchOutputFileSpec> orchOutputFiles )
    {
        this.orchOutputFiles = orchOutputFiles;
    }

    /**
     * @return the includeJSONOutputFile
     */
    public boolean isIncludeJSONOutputFile()
    {
        return includeJSONOutputFile;
    }

    /**
     * @param includeJSONOutputFile the includeJSONOutputFile to set
     */
    public void setIncludeJSONOutputFile( boolean includeJSONOutputFile )
    {
        this.includeJSONOutputFile = includeJSONOutputFile;
    }

    /**
     * @return the useResponseBytes
     */
    public boolean isUseResponseBytes()
    {
        return useResponseBytes;
    }

    /**
     * @param useResponseBytes the useResponseBytes to set
     */
    public void setUseResponseBytes( boolean useResponseBytes )
    {
        this.useResponseBytes = useResponseBytes;
    }

    /**
     * Seed 5, multiplier 83. With all flags false and a null list, the steps give 415, 34445,
     * 2858935 and finally 237291605, which still fits in an int.
     */
    @Override
    public int hashCode()
    {
        int hash = 5;
        hash = 83 * hash + ( this.isZipOutput ? 1 : 0 );
        hash = 83 * hash + Objects.hashCode( this.orchOutputFiles );
        hash = 83 * hash + ( this.includeJSONOutputFile ? 1 : 0 );
        hash = 83 * hash + ( this.useResponseBytes ? 1 : 0 );
        return hash;
    }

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
        final FileOutputSpec other = (FileOutputSpec)obj;
        if( this.isZipOutput != other.isZipOutput ) {
            return false;
        }
        if( this.includeJSONOutputFile != other.includeJSONOutputFile ) {
            return false;
        }
        if( this.useResponseBytes != other.useResponseBytes ) {
            return false;
        }
        if( !Objects.equals( this.orchOutputFiles, other.orchOutputFiles ) ) {
            return false;
        }
        return true;
    }
}
