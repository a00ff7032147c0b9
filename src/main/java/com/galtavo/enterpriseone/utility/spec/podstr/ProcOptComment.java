/*
 * A processing-option item that adds a comment text id, which is 0 until setCommentTextId is
 * called.
 */
package com.galtavo.enterpriseone.utility.spec.podstr;

public class ProcOptComment extends ProcOptDataItem {
	private long commentTextId;

	public ProcOptComment() {
	}

	public long getCommentTextId() {
		return commentTextId;
	}

	public void setCommentTextId(long commentTextId) {
		this.commentTextId = commentTextId;
	}
}
