/*
 * Holds one record of patient, doctor and visit details as thirteen plain String properties, each
 * reached through a matching getter and setter pair, so it can be filled field by field and passed
 * on or serialized as a unit. No setter checks its argument and no field is derived from another,
 * so every property is null until set and keeps exactly the string it was given.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class Doctor implements Serializable {
	private String bah;//病案号  
	private String xm;//姓名
	private String nl;//年龄
	private String fbmc;//患病名称
	private String zyys;//住院医生，
	private String ysmc;//医生名称
	private String ksmc;//科室名称
	private String zs;//主述
	private String zd;//主答
	private String jzlsh;//就诊流水号
	private String rq;//日期
	private String kh;//科号
	/**
	 * The only field without a note; like the rest it is free text, read nowhere here except by
	 * its getter and by toString.
	 */
	private String type;
	public String getBah() {
		return bah;
	}
	public void setBah(String bah) {
		this.bah = bah;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getNl() {
		return nl;
	}
	public void setNl(String nl) {
		this.nl = nl;
	}
	public String getFbmc() {
		return fbmc;
	}
	public void setFbmc(String fbmc) {
		this.fbmc = fbmc;
	}
	public String getZyys() {
		return zyys;
	}
	public void setZyys(String zyys) {
		this.zyys = zyys;
	}
	public String getYsmc() {
		return ysmc;
	}
	public void setYsmc(String ysmc) {
		this.ysmc = ysmc;
	}
	public String getKsmc() {
		return ksmc;
	}
	public void setKsmc(String ksmc) {
		this.ksmc = ksmc;
	}
	public String getZs() {
		return zs;
	}
	public void setZs(String zs) {
		this.zs = zs;
	}
	public String getZd() {
		return zd;
	}
	public void setZd(String zd) {
		this.zd = zd;
	}
	public String getJzlsh() {
		return jzlsh;
	}
	public void setJzlsh(String jzlsh) {
		this.jzlsh = jzlsh;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getKh() {
		return kh;
	}
	public void setKh(String kh) {
		this.kh = kh;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Lists all thirteen fields in declaration order, with unset ones printed as null, so a fresh
	 * instance starts "Doctor [bah=null, xm=null".
	 */
	@Override
	public String toString() {
		return "Doctor [bah=" + bah + ", xm=" + xm + ", nl=" + nl + ", fbmc="
				+ fbmc + ", zyys=" + zyys + ", ysmc=" + ysmc + ", ksmc="
				+ ksmc + ", zs=" + zs + ", zd=" + zd + ", jzlsh=" + jzlsh
				+ ", rq=" + rq + ", kh=" + kh + ", type=" + type + "]";
	}
	
}
