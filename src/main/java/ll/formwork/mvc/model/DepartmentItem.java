/*
 * Serializable two-level category node: nine string fields plus a list of DepartmentItemChind
 * children, which have the same nine string fields but no list of their own, so nesting stops at
 * one level. Accessors store and return values and references as given, with no checks.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class DepartmentItem implements Serializable{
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
	 * Null until setDepartmentItemChinds runs; the setter keeps the caller's list reference, so
	 * later changes to that list are visible here.
	 */
	private List<DepartmentItemChind> departmentItemChinds;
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
	public List<DepartmentItemChind> getDepartmentItemChinds() {
		return departmentItemChinds;
	}
	public void setDepartmentItemChinds(
			List<DepartmentItemChind> departmentItemChinds) {
		this.departmentItemChinds = departmentItemChinds;
	}
	/**
	 * Prints the child list too, which calls each child's toString; an item with no list prints
	 * departmentItemChinds=null, while an empty list prints [].
	 */
	@Override
	public String toString() {
		return "DepartmentItem [kblsh=" + kblsh + ", kbbm=" + kbbm + ", kbmc="
				+ kbmc + ", kbcj=" + kbcj + ", kbnr=" + kbnr + ", syjlsh="
				+ syjlsh + ", kbsx=" + kbsx + ", kbfl=" + kbfl + ", username="
				+ username + ", departmentItemChinds=" + departmentItemChinds
				+ "]";
	}	
}
