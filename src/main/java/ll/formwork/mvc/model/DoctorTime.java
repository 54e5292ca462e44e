/*
 * Holds one schedule slot as nine String properties with plain getters and setters, so start and
 * end times stay as text and nothing checks that one comes before the other. kyysl and wcsl are
 * declared apart from the rest; in Java that placement has no effect, and toString prints them
 * last.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class DoctorTime implements Serializable{
	/**
	 * Declared ahead of its partner wcsl, which sits further down after the accessors; both are
	 * plain strings, so any number they hold is never parsed here.
	 */
	private String kyysl;
	public String getKyysl() {
		return kyysl;
	}

	public void setKyysl(String kyysl) {
		this.kyysl = kyysl;
	}

	public String getWcsl() {
		return wcsl;
	}

	public void setWcsl(String wcsl) {
		this.wcsl = wcsl;
	}

	private String wcsl;
	private String pblsh;//排班流水号
	private String kssj;//开始时间
	private String jssj;//结束时间
	private String gzlx;//工作类型
	private String gzsjsx;//工作时间简介
	private String username;//用户名
	private String bzsfjg;
	@Override
	public String toString() {
		return "DoctorTime [pblsh=" + pblsh + ", kssj=" + kssj + ", jssj="
				+ jssj + ", gzlx=" + gzlx + ", gzsjsx=" + gzsjsx
				+ ", username=" + username + ", bzsfjg=" + bzsfjg + ", kyysl="
				+ kyysl + ", wcsl=" + wcsl + "]";
	}
	public String getPblsh() {
		return pblsh;
	}
	public void setPblsh(String pblsh) {
		this.pblsh = pblsh;
	}
	public String getKssj() {
		return kssj;
	}
	public void setKssj(String kssj) {
		this.kssj = kssj;
	}
	public String getJssj() {
		return jssj;
	}
	public void setJssj(String jssj) {
		this.jssj = jssj;
	}
	public String getGzlx() {
		return gzlx;
	}
	public void setGzlx(String gzlx) {
		this.gzlx = gzlx;
	}
	public String getGzsjsx() {
		return gzsjsx;
	}
	public void setGzsjsx(String gzsjsx) {
		this.gzsjsx = gzsjsx;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getBzsfjg() {
		return bzsfjg;
	}
	public void setBzsfjg(String bzsfjg) {
		this.bzsfjg = bzsfjg;
	}
	
	
}
