/*
 * Describes one staff member as nine independent String properties, with plain accessors and a
 * toString that prints them all. Nothing is validated or derived, so each getter returns exactly
 * what its setter last received, or null if it was never called.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class DoctorList implements Serializable{
	private String ygzc;//员工职称
	private String ygzw;//员工职务
	private String ygsc;//员工擅长
	private String yglsh;//员工流水号
	private String ygxm;//员工姓名
	private String bzsfjg;//备注审分机构
	
	/**
	 * The three fields from here on are grouped apart from the staff fields, but they are stored,
	 * accessed and printed the same way.
	 */
	private String sbdz;//省别对照
	private String sbsj;//时别设备
	private String yszp;//医生照片，就是头像图片路径

	public String getYgzc() {
		return ygzc;
	}

	public void setYgzc(String ygzc) {
		this.ygzc = ygzc;
	}

	public String getYgzw() {
		return ygzw;
	}

	public void setYgzw(String ygzw) {
		this.ygzw = ygzw;
	}

	public String getYgsc() {
		return ygsc;
	}

	public void setYgsc(String ygsc) {
		this.ygsc = ygsc;
	}

	public String getYglsh() {
		return yglsh;
	}

	public void setYglsh(String yglsh) {
		this.yglsh = yglsh;
	}

	public String getYgxm() {
		return ygxm;
	}

	public void setYgxm(String ygxm) {
		this.ygxm = ygxm;
	}

	public String getBzsfjg() {
		return bzsfjg;
	}

	public void setBzsfjg(String bzsfjg) {
		this.bzsfjg = bzsfjg;
	}

	public String getSbdz() {
		return sbdz;
	}

	public void setSbdz(String sbdz) {
		this.sbdz = sbdz;
	}

	public String getSbsj() {
		return sbsj;
	}

	public void setSbsj(String sbsj) {
		this.sbsj = sbsj;
	}

	public String getYszp() {
		return yszp;
	}

	public void setYszp(String yszp) {
		this.yszp = yszp;
	}

	/**
	 * Prints the fields in declaration order, including the three after the gap, so a new instance
	 * ends with "sbsj=null, yszp=null]".
	 */
	@Override
	public String toString() {
		return "DoctorList [ygzc=" + ygzc + ", ygzw=" + ygzw + ", ygsc=" + ygsc
				+ ", yglsh=" + yglsh + ", ygxm=" + ygxm + ", bzsfjg=" + bzsfjg
				+ ", sbdz=" + sbdz + ", sbsj=" + sbsj + ", yszp=" + yszp + "]";
	}
	
	
}
