/*
 * Serializable leaf entry of five string fields nested under Diagnosis. Its zllxlsh and zllxmc
 * share names with DiagnosisType's fields, and hzlsh shares a name with Diagnosis, but no link is
 * enforced here.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 
 * @Description: 诊断值
 *
 */
public class DiagnosisItem implements Serializable{

	/**
	 * 诊疗码
	 */
	private String zllsh;
	/**
	 * 汉字码
	 */
	private String hzlsh;
	
	/**
	 * 诊疗类型代码
	 */
	private String zllxlsh;
	/**
	 * 诊疗类型名称
	 */
	private String zllxmc;
	/**
	 * 诊疗卡号
	 */
	private String zlkh;
	/**
	 * Prints all five fields in declaration order, null included, e.g. "DiagnosisItem [zllsh=null,
	 * hzlsh=null, ...".
	 */
	@Override
	public String toString() {
		return "DiagnosisItem [zllsh=" + zllsh + ", hzlsh=" + hzlsh
				+ ", zllxlsh=" + zllxlsh + ", zllxmc=" + zllxmc + ", zlkh="
				+ zlkh + "]";
	}
	public String getZllsh() {
		return zllsh;
	}
	public void setZllsh(String zllsh) {
		this.zllsh = zllsh;
	}
	public String getHzlsh() {
		return hzlsh;
	}
	public void setHzlsh(String hzlsh) {
		this.hzlsh = hzlsh;
	}
	public String getZllxlsh() {
		return zllxlsh;
	}
	public void setZllxlsh(String zllxlsh) {
		this.zllxlsh = zllxlsh;
	}
	public String getZllxmc() {
		return zllxmc;
	}
	public void setZllxmc(String zllxmc) {
		this.zllxmc = zllxmc;
	}
	public String getZlkh() {
		return zlkh;
	}
	public void setZlkh(String zlkh) {
		this.zlkh = zlkh;
	}

}
