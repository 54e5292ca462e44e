/*
 * Serializable child category entry holding the same nine string fields as DepartmentItem but no
 * child list, so it ends the nesting. Each getter returns its field and each setter replaces it.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class DepartmentItemChind implements Serializable{
	/**
	 * @Description: 分类项
	 */
	private String kblsh;
	private String kbbm;
	private String kbmc;
	private String kbcj;
	private String kbnr;
	private String syjlsh;
	private String kbsx;
	private String kbfl;
	private String username;
	/**
	 * No value is checked or normalized, so null or empty strings are stored and returned
	 * unchanged.
	 */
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
	public String getKbcj() {
		return kbcj;
	}
	public void setKbcj(String kbcj) {
		this.kbcj = kbcj;
	}
	public String getKbnr() {
		return kbnr;
	}
	public void setKbnr(String kbnr) {
		this.kbnr = kbnr;
	}
	public String getSyjlsh() {
		return syjlsh;
	}
	public void setSyjlsh(String syjlsh) {
		this.syjlsh = syjlsh;
	}
	public String getKbsx() {
		return kbsx;
	}
	public void setKbsx(String kbsx) {
		this.kbsx = kbsx;
	}
	public String getKbfl() {
		return kbfl;
	}
	public void setKbfl(String kbfl) {
		this.kbfl = kbfl;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Names the class DepartmentItemChind in its output and prints all nine fields, null included,
	 * e.g. "DepartmentItemChind [kblsh=null, kbbm=null, ...".
	 */
	@Override
	public String toString() {
		return "DepartmentItemChind [kblsh=" + kblsh + ", kbbm=" + kbbm
				+ ", kbmc=" + kbmc + ", kbcj=" + kbcj + ", kbnr=" + kbnr
				+ ", syjlsh=" + syjlsh + ", kbsx=" + kbsx + ", kbfl=" + kbfl
				+ ", username=" + username + "]";
	}
	
	
}
