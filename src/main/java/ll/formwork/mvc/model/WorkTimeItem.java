/*
 * Serializable record for one entry in a WorkTime list, made of nine String fields with plain
 * getters and setters and no checks. swrq and xwrq have the same names as fields of WorkTime, but
 * nothing here copies or links them, so callers must fill each level separately.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 排班跟号
 */
public class WorkTimeItem implements Serializable{
	private String yslsh;
	private String ysxm;
	private String yszc;
	private String yszw;
	private String ysurl;
	private String kyysl;
	private String pssblx;
	private String swrq;
	private String xwrq;
	
	
	public String getYslsh() {
		return yslsh;
	}
	public void setYslsh(String yslsh) {
		this.yslsh = yslsh;
	}
	public String getYsxm() {
		return ysxm;
	}
	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}
	public String getYszc() {
		return yszc;
	}
	public void setYszc(String yszc) {
		this.yszc = yszc;
	}
	public String getYszw() {
		return yszw;
	}
	public void setYszw(String yszw) {
		this.yszw = yszw;
	}
	public String getYsurl() {
		return ysurl;
	}
	public void setYsurl(String ysurl) {
		this.ysurl = ysurl;
	}
	public String getKyysl() {
		return kyysl;
	}
	public void setKyysl(String kyysl) {
		this.kyysl = kyysl;
	}
	public String getPssblx() {
		return pssblx;
	}
	public void setPssblx(String pssblx) {
		this.pssblx = pssblx;
	}
	
	public String getSwrq() {
		return swrq;
	}
	public void setSwrq(String swrq) {
		this.swrq = swrq;
	}
	public String getXwrq() {
		return xwrq;
	}
	public void setXwrq(String xwrq) {
		this.xwrq = xwrq;
	}
	/**
	 * Unset fields appear as the text null. Fields are printed in declaration order, which is also
	 * how each item appears inside WorkTime.toString.
	 */
	@Override
	public String toString() {
		return "WorkTimeItem [yslsh=" + yslsh + ", ysxm=" + ysxm + ", yszc="
				+ yszc + ", yszw=" + yszw + ", ysurl=" + ysurl + ", kyysl="
				+ kyysl + ", pssblx=" + pssblx + ", swrq=" + swrq + ", xwrq="
				+ xwrq + "]";
	}
	
	
	
	
	
}
