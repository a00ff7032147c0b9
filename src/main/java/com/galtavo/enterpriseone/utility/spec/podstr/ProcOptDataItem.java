/*
 * Base for processing-option items, holding the page number an item sits on and its text.
 */
package com.galtavo.enterpriseone.utility.spec.podstr;

import com.galtavo.enterpriseone.utility.spec.template.DstrDesignItem;

public abstract class ProcOptDataItem extends DstrDesignItem {
	private int pageNumber;
	private String processingOptionText;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getProcessingOptionText() {
		return processingOptionText;
	}

	public void setProcessingOptionText(String processingOptionText) {
		this.processingOptionText = processingOptionText;
	}

	/**
	 * Returns the text itself, so it yields null until setProcessingOptionText runs.
	 */
	@Override
	public String toString() {
		return processingOptionText;
	}
}
