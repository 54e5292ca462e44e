/*
 * Serializable record of one ConsultChats entry with ten string fields; jylsh shares its name with
 * Consult.jylsh, and nothing here enforces any link between them.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 
 * @Description: 会诊列表
 *
 */
public class ConsultChats implements Serializable{
	/**
	 * 会诊列表
	 */
	private String hflsh;
	/**
	 * 就诊人
	 */
	private String jylsh;
	/**
	 * 会诊内容
	 */
	private String hfnr;
	/**
	 * 会诊时间
	 */
	private String hfsj;
	/**
	 * 会诊内容
	 */
	private String hforder;
	/**
	 * 用户姓名
	 */
	private String username;
	/**
	 * 会诊专家
	 */
	private String hfzy;
	/**
	 * 检查信息
	 */
	private String jcxx;
	/**
	 * 咨询问题
	 */
	private String zxwt;
	/**
	 * 咨询内容
	 */
	private String zxnr;
	/**
	 * Lists fields in declaration order; null fields print as null, so an unset entry shows
	 * "ConsultChats [hflsh=null, jylsh=null, ...".
	 */
	@Override
	public String toString() {
		return "ConsultChats [hflsh=" + hflsh + ", jylsh=" + jylsh + ", hfnr="
				+ hfnr + ", hfsj=" + hfsj + ", hforder=" + hforder
				+ ", username=" + username + ", hfzy=" + hfzy + ", jcxx="
				+ jcxx + ", zxwt=" + zxwt + ", zxnr=" + zxnr + "]";
	}
	public String getHflsh() {
		return hflsh;
	}
	public void setHflsh(String hflsh) {
		this.hflsh = hflsh;
	}
	/**
	 * Returns the jylsh string as stored; no lookup of a matching Consult happens here.
	 */
	public String getJylsh() {
		return jylsh;
	}
	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}
	public String getHfnr() {
		return hfnr;
	}
	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}
	public String getHfsj() {
		return hfsj;
	}
	public void setHfsj(String hfsj) {
		this.hfsj = hfsj;
	}
	/**
	 * hforder is a String like the rest, so comparing two values compares text: "10" comes before
	 * "2".
	 */
	public String getHforder() {
		return hforder;
	}
	public void setHforder(String hforder) {
		this.hforder = hforder;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getHfzy() {
		return hfzy;
	}
	public void setHfzy(String hfzy) {
		this.hfzy = hfzy;
	}
	public String getJcxx() {
		return jcxx;
	}
	public void setJcxx(String jcxx) {
		this.jcxx = jcxx;
	}
	public String getZxwt() {
		return zxwt;
	}
	public void setZxwt(String zxwt) {
		this.zxwt = zxwt;
	}
	/**
	 * Setters overwrite without validation; passing null simply clears the value.
	 */
	public String getZxnr() {
		return zxnr;
	}
	public void setZxnr(String zxnr) {
		this.zxnr = zxnr;
	}
}
