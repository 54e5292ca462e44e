/*
 * Pairs two String properties with plain accessors; the setter for zlkh comes after toString,
 * which changes nothing, and both values stay null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class PatientItem implements Serializable{
	private String zllsh;
	public String getZllsh() {
		return zllsh;
	}
	public void setZllsh(String zllsh) {
		this.zllsh = zllsh;
	}
	private String zlkh;
	public String getZlkh() {
		return zlkh;
	}
	@Override
	public String toString() {
		return "PatientItem [zllsh=" + zllsh + ", zlkh=" + zlkh + "]";
	}
	public void setZlkh(String zlkh) {
		this.zlkh = zlkh;
	}
	

}
