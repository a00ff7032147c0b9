package com.galtavo.enterpriseone.utility.spec.template;

/**
 * Common header for every spec object. The string getters never return null: they turn a null
 * field into "" and return a trimmed copy.
 */
public class EnterpriseOneBaseObject {

    private String objectName;
    private String systemCode;
    private String objectDescription;

    private String functionType;
    private String ocmCategory;
    private String abcPriority;
    private String processType;
    private String olCatCode05;
    
    /**
     * This defaults to 0, which is APPL, unless a subclass or setProcessType assigns it. It must
     * stay within 0..7 to index typs.
     */
    protected int type;
    
    private boolean parseError;
    private Throwable exception;


    public static final int APPL = 0;
    public static final int UBE = 1;
    public static final int TBLE = 2;
    public static final int BSFN = 3;
    public static final int BSVW = 4;
    public static final int DSTR = 5;
    public static final int PODSTR = 6;
    public static final int TC = 7;
    
    /**
     * The entries are indexed by the type constants above, so their order must match. A new
     * constant needs an entry at the same index, or getTypeDescription() throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String typs[] = {
        "APPL",
        "UBE",
        "TBLE",
        "BSFN",
        "BSVW",
        "DSTR",
        "PODSTR",
        "TC",
    };

    public EnterpriseOneBaseObject() {
        this.objectName = "";
        this.functionType = "";
        this.ocmCategory = "";
        this.abcPriority = "";
        this.processType = "";

        this.olCatCode05 = "";
    }

    /**
     * systemCode and objectDescription stay null here. Their getters turn null into "".
     */
    public EnterpriseOneBaseObject(String objectName) {
        this.objectName = objectName;

        this.functionType = "";
        this.ocmCategory = "";
        this.abcPriority = "";
        this.processType = "";

        this.olCatCode05 = "";
    }

    /**
     * @return the objectName
     */
    public String getObjectName() {
        // The "" replacement is written back to the field. The trim is not, so the stored value
        // keeps any surrounding whitespace.
        if (objectName == null) {
            objectName = "";
        }
        return objectName.trim();
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the type description
     */
    public String getTypeDescription() {
        // A type outside 0..7 throws ArrayIndexOutOfBoundsException.
        return typs[type];
    }


    /**
     * @return the parseError
     */
    public boolean isParseError() {
        return parseError;
    }

    /**
     * @param parseError the parseError to set
     */
    public void setParseError(boolean parseError) {
        this.parseError = parseError;
    }

    /**
     * @return the exception
     */
    public Throwable getException() {
        return exception;
    }

    /**
     * @param exception the exception to set
     */
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * @param objectName the objectName to set
     */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * @return the systemCode
     */
    public String getSystemCode() {
        if (systemCode == null) {
            systemCode = "";
        }
        return systemCode.trim();
    }

    /**
     * @param systemCode the systemCode to set
     */
    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * @return the objectDescription
     */
    public String getObjectDescription() {
        if (objectDescription == null) {
            objectDescription = "";
        }
        return objectDescription.trim();
    }

    /**
     * @param objectDescription the objectDescription to set
     */
    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    /**
     * @return the functionType
     */
    public String getFunctionType() {
        if (functionType == null) {
            functionType = "";
        }
        return functionType.trim();
    }

    /**
     * @param functionType the functionType to set
     */
    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    /**
     * @return the ocmCategory
     */
    public String getOcmCategory() {
        if (ocmCategory == null) {
            ocmCategory = "";
        }
        return ocmCategory.trim();
    }

    /**
     * @param ocmCategory the ocmCategory to set
     */
    public void setOcmCategory(String ocmCategory) {
        this.ocmCategory = ocmCategory;
    }

    /**
     * @return the abcPriority
     */
    public String getAbcPriority() {
        if (abcPriority == null) {
            abcPriority = "";
        }
        return abcPriority.trim();
    }

    /**
     * @param abcPriority the abcPriority to set
     */
    public void setAbcPriority(String abcPriority) {
        this.abcPriority = abcPriority;
    }

    /**
     * @return the processType
     */
    public String getProcessType() {
        if (processType == null) {
            processType = "";
        }
        return processType.trim();
    }

    /**
     * @param processType the processType to set
     */
    public void setProcessType(String processType) {
        this.processType = processType;

        // process type 5 marks the object as a TC
        if (getProcessType().equals("5")) {
            this.type = TC;
        }
    }

    /**
     * @return the olCatCode05
     */
    public String getOlCatCode05() {
        if (olCatCode05 == null) {
            olCatCode05 = "";
        }

        return olCatCode05.trim();
    }

    /**
     * @param olCatCode05 the olCatCode05 to set
     */
    public void setOlCatCode05(String olCatCode05) {
        this.olCatCode05 = olCatCode05;
    }

}
