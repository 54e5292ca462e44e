/*
 * Pairs a content string with a web address string, each set independently and null until set;
 * toString prints the two in declaration order.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class DynamicItem implements Serializable{
	private String dtmxnr;//动态明细内容
	private String dtmxurl;//动态明细网页URL
	public String getDtmxnr() {
		return dtmxnr;
	}
	public void setDtmxnr(String dtmxnr) {
		this.dtmxnr = dtmxnr;
	}
	public String getDtmxurl() {
		return dtmxurl;
	}
	public void setDtmxurl(String dtmxurl) {
		this.dtmxurl = dtmxurl;
	}
	@Override
	public String toString() {
		return "DynamicItem [dtmxnr=" + dtmxnr + ", dtmxurl=" + dtmxurl + "]";
	}
	
}
