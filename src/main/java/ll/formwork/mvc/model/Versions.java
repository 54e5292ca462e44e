/*
 * Serializable holder for three String values of a version entry, each with a plain getter and
 * setter and no validation.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 版本更新
 */
public class Versions implements Serializable {
	private String bbh;// 版本号
	private String xzdz;// 下载地址
	private String bbgxrq;// 版本更新日期

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public String getXzdz() {
		return xzdz;
	}

	public void setXzdz(String xzdz) {
		this.xzdz = xzdz;
	}

	public String getBbgxrq() {
		return bbgxrq;
	}

	public void setBbgxrq(String bbgxrq) {
		this.bbgxrq = bbgxrq;
	}

	/**
	 * Each field is printed twice, directly and through its getter, followed by the class,
	 * Object's identity hash code and Object's own toString. The output therefore differs between
	 * instances even when their fields are equal.
	 */
	@Override
	public String toString() {
		return "Versions [bbh=" + bbh + ", xzdz=" + xzdz + ", bbgxrq="
				+ bbgxrq + ", getBbh()=" + getBbh() + ", getXzdz()="
				+ getXzdz() + ", getBbgxrq()=" + getBbgxrq() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
