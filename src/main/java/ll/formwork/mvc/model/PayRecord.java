/*
 * Holds one payment record as eight String properties with plain getters and setters and a
 * toString that lists them in declaration order. Every one of its field names also appears in
 * RegistrationRecord, but the two classes share no code, so moving data between them means copying
 * each field by hand. The date and time-slot fields are plain text, so no date format is enforced.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class PayRecord implements Serializable{
	private String jzrmc;//就诊人姓名
	private String ysmc;//医生名称
	private String yyjg;//医院及科室
	private String yyrq;//预约日期
	private String yyfkzt;//预约付款状态
	private String jtsjd;//具体时间段
	private String zflbhz;//支付类别汇总(交费方式)?
	private String kbmc;//科别名称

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
	public String getJtsjd() {
		return jtsjd;
	}
	public void setJtsjd(String jtsjd) {
		this.jtsjd = jtsjd;
	}

	public String getZflbhz() {
		return zflbhz;
	}

	public void setZflbhz(String zflbhz) {
		this.zflbhz = zflbhz;
	}

	public String getKbmc() {
		return kbmc;
	}

	public void setKbmc(String kbmc) {
		this.kbmc = kbmc;
	}

	@Override
	public String toString() {
		return "PayRecord [jzrmc=" + jzrmc + ", ysmc=" + ysmc + ", yyjg="
				+ yyjg + ", yyrq=" + yyrq + ", yyfkzt=" + yyfkzt + ", jtsjd="
				+ jtsjd + ", zflbhz=" + zflbhz + ", kbmc=" + kbmc + "]";
	}

	
}
