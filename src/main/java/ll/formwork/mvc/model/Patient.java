/*
 * Holds one patient's identity, contact and card numbers as String properties plus a list of
 * PatientItem objects, all through plain getters and setters. Card and ID numbers are strings, so
 * leading zeros survive: "0012" comes back exactly as it was set. Nothing ties zlkh here to the
 * zlkh of any PatientItem in the list, so each one is set on its own.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class Patient implements Serializable{
	private String yhlsh;//用户编号
	private String hzlsh;//患者流水号
	private String hzmc;//患者名称
	private String xb;//性别
	private String sjh;//手机号
	private String sfzh;//身份证号	
	private String zlkh;//诊疗卡号
	private String hzyx;//患者邮箱
	private String sbkh;//社保卡号
	private String jmjkkh;//健民健康卡号
	private String smkh;//市民卡号（如羊城通卡）
	private String jzrdz;
	/**
	 * Null until set; the setter stores the caller's list reference itself, so later changes to
	 * that list show through the getter.
	 */
	private List<PatientItem> patientItems;
	private String price;//两次付款的中间过程
	/**
	 * Prints patientItems last, after price, although it is declared before it; a null list prints
	 * as "null", otherwise the list's own toString renders each item.
	 */
	@Override
	public String toString() {
		return "Patient [yhlsh=" + yhlsh + ", hzlsh=" + hzlsh + ", hzmc="
				+ hzmc + ", xb=" + xb + ", sjh=" + sjh + ", sfzh=" + sfzh
				+ ", zlkh=" + zlkh + ", hzyx=" + hzyx + ", sbkh=" + sbkh
				+ ", jmjkkh=" + jmjkkh + ", smkh=" + smkh + ", jzrdz=" + jzrdz
				+ ", price=" + price + ", patientItems=" + patientItems + "]";
	}
	public String getYhlsh() {
		return yhlsh;
	}
	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}
	public String getHzlsh() {
		return hzlsh;
	}
	public void setHzlsh(String hzlsh) {
		this.hzlsh = hzlsh;
	}
	public String getHzmc() {
		return hzmc;
	}
	public void setHzmc(String hzmc) {
		this.hzmc = hzmc;
	}
	public String getXb() {
		return xb;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public String getSjh() {
		return sjh;
	}
	public void setSjh(String sjh) {
		this.sjh = sjh;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getZlkh() {
		return zlkh;
	}
	public void setZlkh(String zlkh) {
		this.zlkh = zlkh;
	}
	public String getHzyx() {
		return hzyx;
	}
	public void setHzyx(String hzyx) {
		this.hzyx = hzyx;
	}
	public String getSbkh() {
		return sbkh;
	}
	public void setSbkh(String sbkh) {
		this.sbkh = sbkh;
	}
	public String getJmjkkh() {
		return jmjkkh;
	}
	public void setJmjkkh(String jmjkkh) {
		this.jmjkkh = jmjkkh;
	}
	public String getSmkh() {
		return smkh;
	}
	public void setSmkh(String smkh) {
		this.smkh = smkh;
	}
	public String getJzrdz() {
		return jzrdz;
	}
	public void setJzrdz(String jzrdz) {
		this.jzrdz = jzrdz;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<PatientItem> getPatientItems() {
		return patientItems;
	}
	public void setPatientItems(List<PatientItem> patientItems) {
		this.patientItems = patientItems;
	}
	
}
