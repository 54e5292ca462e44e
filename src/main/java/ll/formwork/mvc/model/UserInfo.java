/*
 * Plain serializable holder for one user's profile, made of ten String fields that are each set
 * and read only through their own setter and getter. No value is checked, so any field may be null
 * or empty. Nothing is derived or shared between fields; callers fill the object and pass it on as
 * a whole.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable{
	private String yhmc;//用户名称
	private String sfzh;//身份证号
	private String sjh;//手机号
	private String yhyx;//用户邮箱
	private String xzz;//现住址
	private String sbkh;//社保卡号
	private String jmjkkh;//居民健康卡号
	private String smdkh;//市民通卡号
	private String yktkh;//银行卡/存折号
	private String bzxx;//备注信息

	public String getSjh() {
		return sjh;
	}

	public void setSjh(String sjh) {
		this.sjh = sjh;
	}
	
	public String getYhmc() {
		return yhmc;
	}

	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getYhyx() {
		return yhyx;
	}

	public void setYhyx(String yhyx) {
		this.yhyx = yhyx;
	}

	public String getXzz() {
		return xzz;
	}

	public void setXzz(String xzz) {
		this.xzz = xzz;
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

	public String getSmdkh() {
		return smdkh;
	}

	public void setSmdkh(String smdkh) {
		this.smdkh = smdkh;
	}

	public String getYktkh() {
		return yktkh;
	}

	public void setYktkh(String yktkh) {
		this.yktkh = yktkh;
	}

	public String getBzxx() {
		return bzxx;
	}

	public void setBzxx(String bzxx) {
		this.bzxx = bzxx;
	}

	/**
	 * String concatenation prints an unset field as the text null, so the output always holds all
	 * ten name=value pairs, in field declaration order.
	 */
	@Override
	public String toString() {
		return "UserInfo [yhmc=" + yhmc + ", sfzh=" + sfzh + ", sjh=" + sjh
				+ ", yhyx=" + yhyx + ", xzz=" + xzz + ", sbkh=" + sbkh
				+ ", jmjkkh=" + jmjkkh + ", smdkh=" + smdkh + ", yktkh="
				+ yktkh + ", bzxx=" + bzxx + "]";
	}
}
