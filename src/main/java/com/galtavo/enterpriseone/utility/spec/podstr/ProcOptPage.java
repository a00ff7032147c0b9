package com.galtavo.enterpriseone.utility.spec.podstr;

import java.util.Map;
import java.util.TreeMap;

/**
 * One page of a processing option template: its number, the text ids and texts of its title, the
 * item ids by display sequence and the comments by sequence. Both maps are created once and
 * filled through their getters.
 */
public class ProcOptPage {
	private int pageNumber;
	private long shortTextId;
	private long pageTitleTextId;
	private String pageTitle;
	private String pageText;
	private final Map<Integer, Long> itemIds = new TreeMap<>();
	private final Map<Integer, String> pageComments = new TreeMap<>();

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public long getShortTextId() {
		return shortTextId;
	}

	public void setShortTextId(long shortTextId) {
		this.shortTextId = shortTextId;
	}

	public long getPageTitleTextId() {
		return pageTitleTextId;
	}

	public void setPageTitleTextId(long pageTitleTextId) {
		this.pageTitleTextId = pageTitleTextId;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public void setPageText(String pageText) {
		this.pageText = pageText;
	}

	public Map<Integer, Long> getItemIds() {
		return itemIds;
	}

	public Map<Integer, String> getPageComments() {
		return pageComments;
	}
}
