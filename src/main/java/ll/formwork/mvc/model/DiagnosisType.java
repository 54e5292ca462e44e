/*
 * Serializable type entry of three string fields; zllxlsh and zllxmc share names with
 * DiagnosisItem fields, and getters return exactly what setters stored.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 
 * @Description: 诊疗类型
 *
 */
public class DiagnosisType implements Serializable{
	/**
	 * 诊疗类型编码
	 */
	private String zllxlsh;
	/**
	 * 诊疗类型编码
	 */
	private String zllxbm;
	/**
	 * 诊疗类型名称
	 */
	private String zllxmc;
	public String getZllxlsh() {
		return zllxlsh;
	}
	public void setZllxlsh(String zllxlsh) {
		this.zllxlsh = zllxlsh;
	}
	public String getZllxbm() {
		return zllxbm;
	}
	public void setZllxbm(String zllxbm) {
		this.zllxbm = zllxbm;
	}
	public String getZllxmc() {
		return zllxmc;
	}
	public void setZllxmc(String zllxmc) {
		this.zllxmc = zllxmc;
	}
	/**
	 * Prints fields in declaration order, e.g. "DiagnosisType [zllxlsh=null, zllxbm=null,
	 * zllxmc=null]" for a fresh object.
	 */
	@Override
	public String toString() {
		return "DiagnosisType [zllxlsh=" + zllxlsh + ", zllxbm=" + zllxbm
				+ ", zllxmc=" + zllxmc + "]";
	}
}
