/*
 * Serializable department entry with three string fields, the same first three names
 * DepartmentItem uses; accessors only store and return.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 
 * @Description: 科室列表
 *
 */
public class DepartmentList implements Serializable{
	/**
	 * 科室编码
	 */
	private String kblsh;
	/**
	 * 科室编码
	 */
	private String kbbm;
	/**
	 * 科室名称
	 */
	private String kbmc;
	/**
	 * Prints all three fields, nulls included, e.g. "DepartmentList [kblsh=null, kbbm=null,
	 * kbmc=null]".
	 */
	@Override
	public String toString() {
		return "DepartmentList [kblsh=" + kblsh + ", kbbm=" + kbbm + ", kbmc="
				+ kbmc + "]";
	}
	public String getKblsh() {
		return kblsh;
	}
	public void setKblsh(String kblsh) {
		this.kblsh = kblsh;
	}
	public String getKbbm() {
		return kbbm;
	}
	public void setKbbm(String kbbm) {
		this.kbbm = kbbm;
	}
	public String getKbmc() {
		return kbmc;
	}
	public void setKbmc(String kbmc) {
		this.kbmc = kbmc;
	}
}
