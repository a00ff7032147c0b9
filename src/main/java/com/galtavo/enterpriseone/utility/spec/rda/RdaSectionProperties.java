/*
 * Holds one section's layout, font and join settings and decodes its integer property flags into
 * boolean accessors. setPropertyFlags stores the raw value, then subtracts named bit values from
 * largest to smallest. It sets a boolean for each of seven recognised bits and consumes four
 * others without recording them. setStyleFlags separately turns conditional on when given exactly
 * 1. The seven flag booleans stay false until setPropertyFlags runs, and all other members are
 * plain accessors with no validation.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * The suppression only silences a PMD rule about bean fields and serialization; it has no effect
 * at runtime.
 */
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class RdaSectionProperties {

    private long id;

    private String view = "";

    private int propertyFlags;

    /**
     * Nothing checks the value against the five type labels defined as constants on RdaSection.
     */
    private String sectionType = "";
    // TABULAR,COLUMNAR,GROUP,REPORT_HEADER,PAGE_HEADER

    private int styleFlags;

    private long leftCoordinate;

    private long topCoordinate;

    private long width;

    private long height;

    private long textId;

    private long nextObjectId;

    private long wizardTmplD;

    private long rgbColorRef;

    private int pointSize;

    private int scaleFactor;

    private int maxColumnHeaderLines;

    private int numRowItems;

    private int spaceStyleFlag;

    // tabluar property flags
    private int tabluarPropertyFlags;

    /**
     * The three join ids are stored independently of the subsectionJoin flag: setting them does
     * not turn that flag on, and the flag does not require them.
     */
    private long joinParentSectionId;

    private long joinTriggerSectionId;

    private long joinTriggerObjectId;

    private long rowDescColObjectId;

    private int levelOfDetail;

    private int logHeight;

    private int logOrientation;

    private int logWeight;

    private int logCharSet;

    private int logOutPrecision;

    private int logClipPrecision;

    private int logQuality;

    private int logPitchAndFamily;

    private String logFaceName = "";

    private String revSign = "";

    private String printZeroRows = "";

    // properties from flags
    private boolean conditional;
    /**
     * These booleans are written only by setPropertyFlags and resetPropertyFlags and have no
     * setters of their own, so changing one means passing a new flags value.
     */
    private boolean levelBreakHeader;
    private boolean levelBreakFooter;
    private boolean subsectionJoin;
    private boolean visible;
    private boolean absolutePosition;
    private boolean pageBreakAfter;
    private boolean reprintAfterPageBreak;

    /**
     * Each constant is a distinct power of two, and the decoder must test them in descending
     * order. With the order reversed, a value of 2 would pass the VISIBLE test first (2 - 1 >= 0)
     * and be misread as visible.
     */
    private static final int SUB_JOIN =     0b10000000;
    private static final int VISIBLE =      0b00000001;
    private static final int LBH =          0b00001000;
    private static final int LBF =          0b00000010;
    private static final int PROP0004 =     0b00000100;
    private static final int PROP0016 =     0b00010000;
    private static final int PROP0032 =     0b00100000;
    /**
     * PROP0256, PROP0032, PROP0016 and PROP0004 exist so the decoder can subtract them; no boolean
     * records them.
     */
    private static final int PROP0256 =     0b100000000;
    private static final int AB_POS =       0b01000000;
    /**
     * PB_AFTER is 512 and RPRT_AFTER_PB is 1024, the two largest values the decoder consumes,
     * whatever the literal alignment suggests.
     */
    private static final int PB_AFTER =    0b1000000000;
    private static final int RPRT_AFTER_PB = 0b10000000000;

    public RdaSectionProperties() {
        // This overrides the empty-string initializer, so a new instance reports a view of "None".
        view = "None";
        resetPropertyFlags();
    }

    /**
     * This clears the seven flag-derived booleans but not conditional, which belongs to
     * setStyleFlags, so a new flags value never turns conditional off.
     */
    private void resetPropertyFlags() {
        levelBreakHeader = false;
        levelBreakFooter = false;
        subsectionJoin = false;
        visible = false;
        absolutePosition = false;
        pageBreakAfter = false;
        reprintAfterPageBreak = false;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public int getPropertyFlags() {
        return propertyFlags;
    }

    /**
     * Decodes the property flags into the boolean properties. If unknown bits remain,
     * decoding is retried once without bit 16 before failing.
     */
    public void setPropertyFlags(int propertyFlags) throws Exception {
        // The raw value is stored before decoding, so it is kept even when the method throws. The
        // booleans are cleared before each pass, so a repeated call carries no earlier trues over.
        this.propertyFlags = propertyFlags;
        resetPropertyFlags();
        // At most two decoding passes: the raw value, then the raw value with bit 16 cleared.
        int tries = 2;
        // The loop works on a copy so the stored field keeps the raw value. For example, 1033
        // consumes 1024 (reprintAfterPageBreak), 8 (levelBreakHeader) and 1 (visible) and reaches
        // 0 in one pass.
        int remaining = this.propertyFlags;
        while (tries > 0) {
            // Each test asks whether the value still fits in what remains rather than masking the
            // bit. All eleven values sum to 2047, so any input of 2048 or more always leaves a
            // remainder and ends in the exception. A negative input never reaches zero either and
            // ends the same way.
            if ((remaining - RPRT_AFTER_PB) >= 0) {
                reprintAfterPageBreak = true;
                remaining -= RPRT_AFTER_PB;
            }
            if ((remaining - PB_AFTER) >= 0) {
                pageBreakAfter = true;
                remaining -= PB_AFTER;
            }
            if ((remaining - PROP0256) >= 0) {
                remaining -= PROP0256;
            }
            if ((remaining - SUB_JOIN) >= 0) {
                subsectionJoin = true;
                remaining -= SUB_JOIN;
            }
            if ((remaining - AB_POS) >= 0) {
                absolutePosition = true;
                remaining -= AB_POS;
            }
            if ((remaining - PROP0032) >= 0) {
                remaining -= PROP0032;
            }
            if ((remaining - PROP0016) >= 0) {
                remaining -= PROP0016;
            }
            if ((remaining - LBH) >= 0) {
                levelBreakHeader = true;
                remaining -= LBH;
            }
            if ((remaining - PROP0004) >= 0) {
                remaining -= PROP0004;
            }
            if ((remaining - LBF) >= 0) {
                levelBreakFooter = true;
                remaining -= LBF;
            }
            if ((remaining - VISIBLE) >= 0) {
                visible = true;
                remaining -= VISIBLE;
            }
            // something went wrong setting the properties, try once to reset properties
            if (remaining == 0) {
                // Setting tries to 0 after a pass that reaches zero ends the loop with no further
                // work.
                tries = 0;
            } else {
                // A nonzero remainder on the first pass only uses up a try. The exception fires
                // when the second pass also leaves a remainder, and at that point the booleans
                // hold the second pass's results, not cleared values.
                tries--;
                if (tries <= 0) {
                    // The message carries the second pass's unconsumed remainder and the raw
                    // stored value.
                    throw new Exception("Unknown Section PropertyFlag value " + remaining + " from " + this.propertyFlags);
                }
                // The retry starts from cleared booleans and from the raw value with bit 16
                // cleared, not from the leftover of the first pass.
                resetPropertyFlags();
                // clear bit 16 because we don't care about unknown property 16
                remaining = this.propertyFlags;
                remaining &= ~PROP0016;
            }
        }
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public int getStyleFlags() {
        return styleFlags;
    }

    public void setStyleFlags(int styleFlags) {
        this.styleFlags = styleFlags;
        // Only the exact value 1 sets conditional. Any other value, such as 3, leaves it
        // unchanged, and no member here ever sets it back to false.
        if (styleFlags == 1) {
            conditional = true;
        }
    }

    public long getLeftCoordinate() {
        return leftCoordinate;
    }

    public void setLeftCoordinate(long leftCoordinate) {
        this.leftCoordinate = leftCoordinate;
    }

    public long getTopCoordinate() {
        return topCoordinate;
    }

    public void setTopCoordinate(long topCoordinate) {
        this.topCoordinate = topCoordinate;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public long getNextObjectId() {
        return nextObjectId;
    }

    public void setNextObjectId(long nextObjectId) {
        this.nextObjectId = nextObjectId;
    }

    public int getPointSize() {
        return pointSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public int getMaxColumnHeaderLines() {
        return maxColumnHeaderLines;
    }

    public void setMaxColumnHeaderLines(int maxColumnHeaderLines) {
        this.maxColumnHeaderLines = maxColumnHeaderLines;
    }

    public int getNumRowItems() {
        return numRowItems;
    }

    public void setNumRowItems(int numRowItems) {
        this.numRowItems = numRowItems;
    }

    public int getSpaceStyleFlag() {
        return spaceStyleFlag;
    }

    public void setSpaceStyleFlag(int spaceStyleFlag) {
        this.spaceStyleFlag = spaceStyleFlag;
    }

    public int getLogHeight() {
        return logHeight;
    }

    public void setLogHeight(int logHeight) {
        this.logHeight = logHeight;
    }

    public int getLogOrientation() {
        return logOrientation;
    }

    public void setLogOrientation(int logOrientation) {
        this.logOrientation = logOrientation;
    }

    public int getLogWeight() {
        return logWeight;
    }

    public void setLogWeight(int logWeight) {
        this.logWeight = logWeight;
    }

    public int getLogCharSet() {
        return logCharSet;
    }

    public void setLogCharSet(int logCharSet) {
        this.logCharSet = logCharSet;
    }

    public int getLogOutPrecision() {
        return logOutPrecision;
    }

    public void setLogOutPrecision(int logOutPrecision) {
        this.logOutPrecision = logOutPrecision;
    }

    public int getLogClipPrecision() {
        return logClipPrecision;
    }

    public void setLogClipPrecision(int logClipPrecision) {
        this.logClipPrecision = logClipPrecision;
    }

    public int getLogQuality() {
        return logQuality;
    }

    public void setLogQuality(int logQuality) {
        this.logQuality = logQuality;
    }

    public int getLogPitchAndFamily() {
        return logPitchAndFamily;
    }

    public void setLogPitchAndFamily(int logPitchAndFamily) {
        this.logPitchAndFamily = logPitchAndFamily;
    }

    public String getLogFaceName() {
        return logFaceName;
    }

    public void setLogFaceName(String logFaceName) {
        this.logFaceName = logFaceName;
    }

    public long getJoinParentSectionId() {
        return joinParentSectionId;
    }

    public void setJoinParentSectionId(long joinParentSectionId) {
        this.joinParentSectionId = joinParentSectionId;
    }

    public long getJoinTriggerSectionId() {
        return joinTriggerSectionId;
    }

    public void setJoinTriggerSectionId(long joinTriggerSectionId) {
        this.joinTriggerSectionId = joinTriggerSectionId;
    }

    public long getJoinTriggerObjectId() {
        return joinTriggerObjectId;
    }

    public void setJoinTriggerObjectId(long joinTriggerObjectId) {
        this.joinTriggerObjectId = joinTriggerObjectId;
    }

    /**
     * This reflects setStyleFlags only, not propertyFlags, and stays true once any call passed 1.
     */
    public boolean isConditional() {
        return conditional;
    }

    /**
     * This is true when the decoder consumed 128 from the flags value.
     */
    public boolean isSubsectionJoin() {
        return subsectionJoin;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAbsolutePosition() {
        return absolutePosition;
    }

    public boolean isPageBreakAfter() {
        return pageBreakAfter;
    }

    public boolean isReprintAfterPageBreak() {
        return reprintAfterPageBreak;
    }

    public boolean isLevelBreakHeader() {
        return levelBreakHeader;
    }

    public boolean isLevelBreakFooter() {
        return levelBreakFooter;
    }

    public int getTabluarPropertyFlags() {
        return tabluarPropertyFlags;
    }

    /**
     * The value is stored raw and, unlike propertyFlags, never decoded into booleans.
     */
    public void setTabluarPropertyFlags(int tabluarPropertyFlags) {
        this.tabluarPropertyFlags = tabluarPropertyFlags;
    }

    public long getRowDescColObjectId() {
        return rowDescColObjectId;
    }

    public void setRowDescColObjectId(long rowDescColObjectId) {
        this.rowDescColObjectId = rowDescColObjectId;
    }

    public long getWizardTmplD() {
        return wizardTmplD;
    }

    public void setWizardTmplD(long wizardTmplD) {
        this.wizardTmplD = wizardTmplD;
    }

    public int getLevelOfDetail() {
        return levelOfDetail;
    }

    public void setLevelOfDetail(int levelOfDetail) {
        this.levelOfDetail = levelOfDetail;
    }

    public String getRevSign() {
        return revSign;
    }

    public void setRevSign(String revSign) {
        this.revSign = revSign;
    }

    public long getRgbColorRef() {
        return rgbColorRef;
    }

    public void setRgbColorRef(long rgbColorRef) {
        this.rgbColorRef = rgbColorRef;
    }

    public String getPrintZeroRows() {
        return printZeroRows;
    }

    public void setPrintZeroRows(String printZeroRows) {
        this.printZeroRows = printZeroRows;
    }
}
