/*
 * Holds one hyper button item as plain fields with getters and setters. It extends
 * FormSectionControl directly, not FdaFormControl, so it has no control type or override map, and
 * it defines no constructor, so the inherited type is not set here.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import com.galtavo.enterpriseone.utility.spec.template.FormSectionControl;

public class FdaHyperButtonItem extends FormSectionControl {
    private String formName;
    /**
     * The item refers to its container only through this numeric id; no container object is held,
     * so callers must look it up themselves.
     */
    private long hyperControlContainerId;
    private int itemSequence;

    private int  bitmapStrip;
    private long styleFlags;

    /**
     * Bitmap strip and index are plain ints with no range check against any bitmap.
     */
    private int bitmapIndex;

    private long flags;

    private long commandId;
    private int initState;

    /**
     * Null until set; no fallback text is supplied here.
     */
    private String overrideText;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public long getHyperControlContainerId() {
        return hyperControlContainerId;
    }

    public void setHyperControlContainerId(long hyperControlContainerId) {
        this.hyperControlContainerId = hyperControlContainerId;
    }

    public int getItemSequence() {
        return itemSequence;
    }

    public void setItemSequence(int itemSequence) {
        this.itemSequence = itemSequence;
    }

    public int getBitmapStrip() {
        return bitmapStrip;
    }

    public void setBitmapStrip(int bitmapStrip) {
        this.bitmapStrip = bitmapStrip;
    }

    public long getStyleFlags() {
        return styleFlags;
    }

    public void setStyleFlags(long styleFlags) {
        this.styleFlags = styleFlags;
    }

    public int getBitmapIndex() {
        return bitmapIndex;
    }

    public void setBitmapIndex(int bitmapIndex) {
        this.bitmapIndex = bitmapIndex;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public long getCommandId() {
        return commandId;
    }

    public void setCommandId(long commandId) {
        this.commandId = commandId;
    }

    public int getInitState() {
        return initState;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }

    public String getOverrideText() {
        return overrideText;
    }

    public void setOverrideText(String overrideText) {
        this.overrideText = overrideText;
    }
}
