/*
 * Serializable record of one Consult entry: ten string fields, each with a getter returning the
 * field and a setter replacing it, plus a toString for logging.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 
 * @Description: 交易记录
 *
 */
public class Consult implements Serializable{
	/**
	 * 交易码
	 */
	private String jylsh;
	/**
	 * 就诊人
	 */
	private String yhlsh;
	/**
	 * 交易名称
	 */
	private String jybt;
	/**
	 * 病情描述
	 */
	private String bzms;
	/**
	 * 交易时间
	 */
	private String jynl;
	/**
	 * 交易状态
	 */
	private String xb;
	/**
	 * 交易状态
	 */
	private String jyorder;
	/**
	 * 医生名称
	 */
	private String username;
	
	/**
	 * 交易状态
	 */
	private String answer;
	
	/**
	 * 交易时间
	 */
	private String cjrq;

	/**
	 * Prints bzms after xb rather than in declaration order, and shows every field even when null,
	 * e.g. a fresh object gives "Consult [jylsh=null, yhlsh=null, jybt=null, jynl=null, xb=null,
	 * bzms=null, ...".
	 */
	@Override
	public String toString() {
		return "Consult [jylsh=" + jylsh + ", yhlsh=" + yhlsh + ", jybt="
				+ jybt + ", jynl=" + jynl + ", xb=" + xb + ", bzms=" + bzms
				+  ", jyorder=" + jyorder
				+ ", username=" + username + ", answer=" + answer
				+ ", cjrq=" + cjrq + "]";
	}
	/**
	 * Accessors do no trimming, parsing or null checks; values are stored and returned exactly as
	 * given, including null.
	 */
	public String getJylsh() {
		return jylsh;
	}
	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}
	public String getYhlsh() {
		return yhlsh;
	}
	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}
	public String getJybt() {
		return jybt;
	}
	public void setJybt(String jybt) {
		this.jybt = jybt;
	}
	public String getJynl() {
		return jynl;
	}
	public void setJynl(String jynl) {
		this.jynl = jynl;
	}
	public String getXb() {
		return xb;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public String getBzms() {
		return bzms;
	}
	public void setBzms(String bzms) {
		this.bzms = bzms;
	}
	
	/**
	 * jyorder is a String, so sorting by it compares text: "10" sorts before "9".
	 */
	public String getJyorder() {
		return jyorder;
	}
	public void setJyorder(String jyorder) {
		this.jyorder = jyorder;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getCjrq() {
		return cjrq;
	}
	public void setCjrq(String cjrq) {
		this.cjrq = cjrq;
	}
}
