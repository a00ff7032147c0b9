/*
 * Holds three independent event flags that are all false until set, and prints them in a fixed
 * order.
 */
package com.galtavo.enterpriseone.utility.spec;

public class EventOptions {

	private boolean htmlPost;
	private boolean repeat;
	private boolean disable;
	
	public boolean isHtmlPost() {
		return htmlPost;
	}
	public void setHtmlPost(boolean htmlPost) {
		this.htmlPost = htmlPost;
	}
	public boolean isRepeat() {
		return repeat;
	}
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	public boolean isDisable() {
		return disable;
	}
	public void setDisable(boolean disable) {
		this.disable = disable;
	}
	@Override
	public String toString() {
		
		// Prints the flags as, for example, "Disabled=true Repeat=false HTMLPost=false".
		return "Disabled=" + disable
				+ " Repeat=" + repeat
				+ " HTMLPost=" + htmlPost;
	}
}
