/*
 * Bundles three independent String properties with plain accessors; nothing links them, so an
 * instance with a title but a null URL is accepted as is.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class Dynamic implements Serializable{
	private String dtlsh;//动态流水号
	private String dtbt;//动态标题
	private String dturl;//动态照片URL
	public String getDtlsh() {
		return dtlsh;
	}
	public void setDtlsh(String dtlsh) {
		this.dtlsh = dtlsh;
	}
	public String getDtbt() {
		return dtbt;
	}
	public void setDtbt(String dtbt) {
		this.dtbt = dtbt;
	}
	public String getDturl() {
		return dturl;
	}
	public void setDturl(String dturl) {
		this.dturl = dturl;
	}
	/**
	 * Prints each field twice, once directly and once through its getter, then the class and
	 * Object's identity hash, so two instances with equal fields still print differently.
	 */
	@Override
	public String toString() {
		return "Dynamic [dtlsh=" + dtlsh + ", dtbt=" + dtbt + ", dturl="
				+ dturl + ", getDtlsh()=" + getDtlsh() + ", getDtbt()="
				+ getDtbt() + ", getDturl()=" + getDturl() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
}
