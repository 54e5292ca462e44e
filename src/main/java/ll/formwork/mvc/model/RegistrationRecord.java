/*
 * Holds one registration record as fourteen String properties with plain getters and setters and a
 * toString that prints all of them in declaration order. Coded values such as the payment
 * category, payment method and visit status are stored exactly as given, with no check that a code
 * is one of the listed ones. Every field of PayRecord also appears here, but nothing converts
 * between the two.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

//挂号缴费的返回记录
public class RegistrationRecord implements Serializable{
	private String jzrlsh;//就诊人流水号
	private String jzrmc;//就诊人名称
	private String ysmc;//医生名称
	private String yyjg;//预约科室
	private String yyrq;//预约日期
	private String yyfkzt;//预约付款状态
	private String ghlbmc;//挂号类别名称
	private String kbmc;//科别名称
	private String yydh;//预约单号
	/**
	 * Held as text so a code keeps its leading zero: setZflbbm("04") stores "04", where an int
	 * field would keep only 4.
	 */
	private String zflbbm;//支付类别编码（01-记账,02-公费,03-新农合,04-微信）
	private String zflbhz;//支付类别汇总
	private String jtsjd;//就诊时间段
	/**
	 * Independent of zflbbm; nothing here keeps the two payment codes consistent, so each is set
	 * separately.
	 */
	private String jffs;//缴费方式（00现金、01微信、04支付宝、99记账）
	private String jzzt;//就诊状态（00 未就诊  01 已就诊）
	public String getJzrlsh() {
		return jzrlsh;
	}
	public void setJzrlsh(String jzrlsh) {
		this.jzrlsh = jzrlsh;
	}
	public String getJzrmc() {
		return jzrmc;
	}
	public void setJzrmc(String jzrmc) {
		this.jzrmc = jzrmc;
	}
	public String getYsmc() {
		return ysmc;
	}
	public void setYsmc(String ysmc) {
		this.ysmc = ysmc;
	}
	public String getYyjg() {
		return yyjg;
	}
	public void setYyjg(String yyjg) {
		this.yyjg = yyjg;
	}
	public String getYyrq() {
		return yyrq;
	}
	public void setYyrq(String yyrq) {
		this.yyrq = yyrq;
	}
	public String getYyfkzt() {
		return yyfkzt;
	}
	public void setYyfkzt(String yyfkzt) {
		this.yyfkzt = yyfkzt;
	}
	public String getGhlbmc() {
		return ghlbmc;
	}
	public void setGhlbmc(String ghlbmc) {
		this.ghlbmc = ghlbmc;
	}
	public String getKbmc() {
		return kbmc;
	}
	public void setKbmc(String kbmc) {
		this.kbmc = kbmc;
	}
	public String getYydh() {
		return yydh;
	}
	public void setYydh(String yydh) {
		this.yydh = yydh;
	}
	public String getZflbbm() {
		return zflbbm;
	}
	public void setZflbbm(String zflbbm) {
		this.zflbbm = zflbbm;
	}
	public String getZflbhz() {
		return zflbhz;
	}
	public void setZflbhz(String zflbhz) {
		this.zflbhz = zflbhz;
	}
	public String getJtsjd() {
		return jtsjd;
	}
	public void setJtsjd(String jtsjd) {
		this.jtsjd = jtsjd;
	}
	public String getJffs() {
		return jffs;
	}
	public void setJffs(String jffs) {
		this.jffs = jffs;
	}
	public String getJzzt() {
		return jzzt;
	}
	public void setJzzt(String jzzt) {
		this.jzzt = jzzt;
	}
	@Override
	public String toString() {
		return "RegistrationRecord [jzrlsh=" + jzrlsh + ", jzrmc=" + jzrmc
				+ ", ysmc=" + ysmc + ", yyjg=" + yyjg + ", yyrq=" + yyrq
				+ ", yyfkzt=" + yyfkzt + ", ghlbmc=" + ghlbmc + ", kbmc="
				+ kbmc + ", yydh=" + yydh + ", zflbbm=" + zflbbm + ", zflbhz="
				+ zflbhz + ", jtsjd=" + jtsjd + ", jffs=" + jffs + ", jzzt="
				+ jzzt + "]";
	}
	
}
