/*
 * Carries one fee line as four String properties with plain getters and setters; the amount in
 * fyje is kept as text, so any sum or comparison needs parsing by the caller, and unset fields
 * stay null.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class DoctorDetail implements Serializable{
	private String fymc;//费用名称
	private String fyje;//费用金额
	private String cfh;//处方号
	private String sfrq;//收费日期
	public String getFymc() {
		return fymc;
	}
	public void setFymc(String fymc) {
		this.fymc = fymc;
	}
	public String getFyje() {
		return fyje;
	}
	public void setFyje(String fyje) {
		this.fyje = fyje;
	}
	public String getCfh() {
		return cfh;
	}
	public void setCfh(String cfh) {
		this.cfh = cfh;
	}
	public String getSfrq() {
		return sfrq;
	}
	public void setSfrq(String sfrq) {
		this.sfrq = sfrq;
	}
	@Override
	public String toString() {
		return "DoctorDetail [fymc=" + fymc + ", fyje=" + fyje + ", cfh=" + cfh
				+ ", sfrq=" + sfrq + "]";
	}
	
}
