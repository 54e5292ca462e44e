/*
 * Pairs a content string with a web address string through plain accessors; neither is validated,
 * so any text, including an empty one, is stored as given.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class ImageItem implements Serializable{
	
	private String symxnr;//示意明细内容
	private String symxurl;//示意明细网页URL
	public String getSymxnr() {
		return symxnr;
	}
	public void setSymxnr(String symxnr) {
		this.symxnr = symxnr;
	}
	public String getSymxurl() {
		return symxurl;
	}
	public void setSymxurl(String symxurl) {
		this.symxurl = symxurl;
	}
	@Override
	public String toString() {
		return "ImageItem [symxnr=" + symxnr + ", symxurl=" + symxurl + "]";
	}
	
	
}
