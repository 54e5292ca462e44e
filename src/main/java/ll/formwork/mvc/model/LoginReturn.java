/*
 * Holds six independent String properties with plain accessors; four of them are declared below
 * toString, which Java allows and which has no effect on behaviour. cjrq and cjrqstr are separate
 * fields, so setting one never fills, formats or converts the other.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

//这个类是专门用来装返回的结果的
public class LoginReturn implements Serializable{
	private String yhlsh;
	private String dlzh;
	public String getYhlsh() {
		return yhlsh;
	}

	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}

	public String getDlzh() {
		return dlzh;
	}

	public void setDlzh(String dlzh) {
		this.dlzh = dlzh;
	}

	public String getCjrqstr() {
		return cjrqstr;
	}

	public void setCjrqstr(String cjrqstr) {
		this.cjrqstr = cjrqstr;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public String getCjrq() {
		return cjrq;
	}

	public void setCjrq(String cjrq) {
		this.cjrq = cjrq;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	/**
	 * Prints the six fields in declaration order, just as if all of them were declared at the top.
	 */
	@Override
	public String toString() {
		return "LoginReturn [yhlsh=" + yhlsh + ", dlzh=" + dlzh + ", cjrqstr="
				+ cjrqstr + ", cjr=" + cjr + ", cjrq=" + cjrq + ", sfzh="
				+ sfzh + "]";
	}

	private String cjrqstr;
	private String cjr;
	private String cjrq;
	private String sfzh;

}
