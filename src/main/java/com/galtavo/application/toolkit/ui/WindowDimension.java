package com.galtavo.application.toolkit.ui;

/**
 * Position and size of the main window. Position and size are each set as a pair; a value that
 * was never set is NaN.
 */
public class WindowDimension {

    private double x = Double.NaN;
    private double y = Double.NaN;
    private double width = Double.NaN;
    private double height = Double.NaN;

    public double getX() { return x; }
    public void setX(double x) { this.x = x; }

    public double getY() { return y; }
    public void setY(double y) { this.y = y; }

    public double getWidth() { return width; }
    public void setWidth(double width) { this.width = width; }

    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }

    /** True when both x and y are set. */
    public boolean isXY() {
        return !Double.isNaN(x) && !Double.isNaN(y);
    }

    /** True when both width and height are set. */
    public boolean isHeightWidth() {
        return !Double.isNaN(width) && !Double.isNaN(height);
    }
}
