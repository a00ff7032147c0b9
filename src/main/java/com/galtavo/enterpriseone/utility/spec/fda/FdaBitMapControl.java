/*
 * Bitmap form control whose type is fixed as "BITMAP_CONTROL". It adds the ID of the bitmap's file
 * name.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaBitMapControl extends FdaFormControl
{
    private long bitmapFileNameId;

    @Override
    public String getControlType()
    {
        return "BITMAP_CONTROL";
    }

    /**
     * Ignores its argument, so the fixed type cannot be changed.
     */
    @Override
    public void setControlType(String controlType)
    {
        // Do nothing
    }

    public long getBitmapFileNameId()
    {
        return bitmapFileNameId;
    }

    public void setBitmapFileNameId(long bitmapFileNameId)
    {
        this.bitmapFileNameId = bitmapFileNameId;
    }
}
