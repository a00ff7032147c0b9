/*
 * Holds one bitmap strip: the owning application name, a numeric strip ID, the strip's file name
 * and how many images it holds. Values are stored as given. The ID and count read 0 until set.
 * E1InteractiveApplication keeps these in a map keyed by a long.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaBitmapStrip
{
    private String applicationName;
    private long BitmapStripId;
    private String BitmapStripFileName;
    private int imageCount;

    public long getBitmapStripId()
    {
        return BitmapStripId;
    }

    public void setBitmapStripId(long BitmapStripId)
    {
        this.BitmapStripId = BitmapStripId;
    }

    public String getBitmapStripFileName()
    {
        return BitmapStripFileName;
    }

    public void setBitmapStripFileName(String BitmapStripFileName)
    {
        this.BitmapStripFileName = BitmapStripFileName;
    }

    public int getImageCount()
    {
        return imageCount;
    }

    public void setImageCount(int imageCount)
    {
        this.imageCount = imageCount;
    }

    public String getApplicationName()
    {
        return applicationName;
    }

    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }
   
}
