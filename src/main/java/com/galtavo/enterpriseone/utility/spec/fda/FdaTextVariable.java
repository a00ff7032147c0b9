/*
 * Holds one text item placed on a form: which form and text-block control it belongs to, its
 * segment and colour, its text id, the font it is drawn with, and whether it can be clicked. It is
 * a plain mutable bean. Each setter stores its argument unchanged and each getter returns it, so
 * values stay at the Java defaults (0, false, null) until set.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaTextVariable {
	private String formName;
	/**
	 * The long ids and segmentColor are kept exactly as given. Nothing here checks that they point
	 * at real controls, segments or text, so reading an unset id gets 0.
	 */
	private long textBlockControlObjectId;
	private long segmentId;
	private long segmentColor;
	private long fdaTextId;

	/**
	 * The font fields are raw integers stored with no range check. fontHeight and fontPointSize
	 * are separate values, so changing one never updates the other.
	 */
	private int fontHeight;
	private int fontOrientation;
	private int fontCharSet;
	private int fontOutPrecision;
	private int fontClipPrecision;
	private int fontQuality;
	private int fontPitchAndFamily;
	private String fontFaceName;

	private int fontPointSize;

	/**
	 * False by default, so an item is not clickable unless setClickable(true) runs.
	 */
	private boolean clickable;

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public long getTextBlockControlObjectId() {
		return textBlockControlObjectId;
	}

	public void setTextBlockControlObjectId(long textBlockControlObjectId) {
		this.textBlockControlObjectId = textBlockControlObjectId;
	}

	public long getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(long segmentId) {
		this.segmentId = segmentId;
	}

	public long getSegmentColor() {
		return segmentColor;
	}

	public void setSegmentColor(long segmentColor) {
		this.segmentColor = segmentColor;
	}

	public long getFdaTextId() {
		return fdaTextId;
	}

	public void setFdaTextId(long fdaTextId) {
		this.fdaTextId = fdaTextId;
	}

	public int getFontHeight() {
		return fontHeight;
	}

	public void setFontHeight(int fontHeight) {
		this.fontHeight = fontHeight;
	}

	public int getFontOrientation() {
		return fontOrientation;
	}

	public void setFontOrientation(int fontOrientation) {
		this.fontOrientation = fontOrientation;
	}

	public int getFontCharSet() {
		return fontCharSet;
	}

	public void setFontCharSet(int fontCharSet) {
		this.fontCharSet = fontCharSet;
	}

	public int getFontOutPrecision() {
		return fontOutPrecision;
	}

	public void setFontOutPrecision(int fontOutPrecision) {
		this.fontOutPrecision = fontOutPrecision;
	}

	public int getFontClipPrecision() {
		return fontClipPrecision;
	}

	public void setFontClipPrecision(int fontClipPrecision) {
		this.fontClipPrecision = fontClipPrecision;
	}

	public int getFontQuality() {
		return fontQuality;
	}

	public void setFontQuality(int fontQuality) {
		this.fontQuality = fontQuality;
	}

	public int getFontPitchAndFamily() {
		return fontPitchAndFamily;
	}

	public void setFontPitchAndFamily(int fontPitchAndFamily) {
		this.fontPitchAndFamily = fontPitchAndFamily;
	}

	public String getFontFaceName() {
		return fontFaceName;
	}

	public void setFontFaceName(String fontFaceName) {
		this.fontFaceName = fontFaceName;
	}

	public int getFontPointSize() {
		return fontPointSize;
	}

	public void setFontPointSize(int fontPointSize) {
		this.fontPointSize = fontPointSize;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
