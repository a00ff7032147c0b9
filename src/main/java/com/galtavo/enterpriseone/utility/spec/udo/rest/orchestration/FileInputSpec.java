/*
 * Holds a set of file-input settings: three strings, six boolean flags and a list of
 * FileListItemSpec entries. Jackson XML annotations bind each field to an element with the same
 * name. The class only stores data: setters keep values unchanged, getters return them, and equals
 * and hashCode compare all ten fields by value.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;
import java.util.Objects;

public class FileInputSpec {

    /**
     * Each localName pins the XML element name. A rename of the Java field leaves the serialized
     * form as it is as long as the annotation is kept.
     */
    @JacksonXmlProperty(localName = "fileProcessing")
    private String fileProcessing;

    @JacksonXmlProperty(localName = "arrayName")
    private String arrayName;

    @JacksonXmlProperty(localName = "arrayContentType")
    private String arrayContentType;

    /**
     * Primitive boolean: when the element is absent the setter is never called, so the field keeps
     * the Java default of false.
     */
    @JacksonXmlProperty(localName = "required")
    private boolean required;

    @JacksonXmlProperty(localName = "keepTempFiles")
    private boolean keepTempFiles;

    @JacksonXmlProperty(localName = "overwriteFile")
    private boolean overwriteFile;

    /**
     * The wrapper and each item share the element name fileList, so items appear as fileList
     * elements nested inside an outer fileList element.
     */
    @JacksonXmlElementWrapper( localName = "fileList" )
    @JacksonXmlProperty( localName = "fileList")
    private List<FileListItemSpec> fileList;

    @JacksonXmlProperty(localName = "arrayProcessing")
    private boolean arrayProcessing;

    @JacksonXmlProperty(localName = "acceptingFiles")
    private boolean acceptingFiles;

    @JacksonXmlProperty(localName = "fileInputsRequired")
    private boolean fileInputsRequired;

    /**
     * @return the fileProcessing
     */
    public String getFileProcessing()
    {
        return fileProcessing;
    }

    /**
     * @param fileProcessing the fileProcessing to set
     */
    public void setFileProcessing( String fileProcessing )
    {
        this.fileProcessing = fileProcessing;
    }

    /**
     * @return the arrayName
     */
    public String getArrayName()
    {
        return arrayName;
    }

    /**
     * @param arrayName the arrayName to set
     */
    public void setArrayName( String arrayName )
    {
        this.arrayName = arrayName;
    }

    /**
     * @return the arrayContentType
     */
    public String getArrayContentType()
    {
        return arrayContentType;
    }

    /**
     * @param arrayContentType the arrayContentType to set
     */
    public void setArrayContentType( String arrayContentType )
    {
        this.arrayContentType = arrayContentType;
    }

    /**
     * @return the required
     */
    public boolean isRequired()
    {
        return required;
    }

    /**
     * @param required the required to set
     */
    public void setRequired( boolean required )
    {
        this.required = required;
    }

    /**
     * @return the keepTempFiles
     */
    public boolean isKeepTempFiles()
    {
        return keepTempFiles;
    }

    /**
     * @param keepTempFiles the keepTempFiles to set
     */
    public void setKeepTempFiles( boolean keepTempFiles )
    {
        this.keepTempFiles = keepTempFiles;
    }

    /**
     * @return the overwriteFile
     */
    public boolean isOverwriteFile()
    {
        return overwriteFile;
    }

    /**
     * @param overwriteFile the overwriteFile to set
     */
    public void setOverwriteFile( boolean overwriteFile )
    {
        this.overwriteFile = overwriteFile;
    }

    /**
     * @return the fileList
     */
    public List<FileListItemSpec> getFileList()
    {
        // Returns the stored list itself, or null if none was set. Nothing is created lazily here,
        // so callers should null-check before iterating.
        return fileList;
    }

    /**
     * @param fileList the fileList to set
     */
    public void setFileList( List<FileListItemSpec> fileList )
    {
        this.fileList = fileList;
    }

    /**
     * @return the arrayProcessing
     */
    public boolean isArrayProcessing()
    {
        return arrayProcessing;
    }

    /**
     * @param arrayProcessing the arrayProcessing to set
     */
    public void setArrayProcessing( boolean arrayProcessing )
    {
        this.arrayProcessing = arrayProcessing;
    }

    /**
     * @return the acceptingFiles
     */
    public boolean isAcceptingFiles()
    {
        return acceptingFiles;
    }

    /**
     * @param acceptingFiles the acceptingFiles to set
     */
    public void setAcceptingFiles( boolean acceptingFiles )
    {
        this.acceptingFiles = acceptingFiles;
    }

    /**
     * @return the fileInputsRequired
     */
    public boolean isFileInputsRequired()
    {
        return fileInputsRequired;
    }

    /**
     * @param fileInputsRequired the fileInputsRequired to set
     */
    public void setFileInputsRequired( boolean fileInputsRequired )
    {
        this.fileInputsRequired = fileInputsRequired;
    }

    /**
     * Seed 7, multiplier 71, over all ten fields in declaration order. With null strings, the
     * first two steps give 71*7 = 497, then 71*497 = 35287. int overflow on later steps wraps
     * silently.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 71 * hash + Objects.hashCode( this.fileProcessing );
        hash = 71 * hash + Objects.hashCode( this.arrayName );
        hash = 71 * hash + Objects.hashCode( this.arrayContentType );
        // true adds 1 and false adds 0. Flipping only required changes the final hash by 71 to the
        // sixth power, one factor for each of the six later steps, wrapped to 32 bits.
        hash = 71 * hash + ( this.required ? 1 : 0 );
        hash = 71 * hash + ( this.keepTempFiles ? 1 : 0 );
        hash = 71 * hash + ( this.overwriteFile ? 1 : 0 );
        hash = 71 * hash + Objects.hashCode( this.fileList );
        hash = 71 * hash + ( this.arrayProcessing ? 1 : 0 );
        hash = 71 * hash + ( this.acceptingFiles ? 1 : 0 );
        hash = 71 * hash + ( this.fileInputsRequired ? 1 : 0 );
        return hash;
    }

    /**
     * Checks identity, null and the exact runtime class first. It then compares the six flags,
     * which is cheap, before the three strings and the list through Objects.equals.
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
        final FileInputSpec other = (FileInputSpec)obj;
        if( this.required != other.required ) {
            return false;
        }
        if( this.keepTempFiles != other.keepTempFiles ) {
            return false;
        }
        if( this.overwriteFile != other.overwriteFile ) {
            return false;
        }
        if( this.arrayProcessing != other.arrayProcessing ) {
            return false;
        }
        if( this.acceptingFiles != other.acceptingFiles ) {
            return false;
        }
        if( this.fileInputsRequired != other.fileInputsRequired ) {
            return false;
        }
        if( !Objects.equals( this.fileProcessing, other.fileProcessing ) ) {
            return false;
        }
        if( !Objects.equals( this.arrayName, other.arrayName ) ) {
            return false;
        }
        if( !Objects.equals( this.arrayContentType, other.arrayContentType ) ) {
            return false;
        }
        // List.equals is order-sensitive, so the same items in another order make two specs
        // unequal. A null list and an empty list also differ.
        if( !Objects.equals( this.fileList, other.fileList ) ) {
            return false;
        }
        return true;
    }

}
