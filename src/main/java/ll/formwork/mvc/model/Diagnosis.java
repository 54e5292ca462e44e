/*
 * Serializable diagnosis group: two strings plus a nested DiagnosisItem list; DiagnosisItem also
 * has an hzlsh field, but nothing here checks that the two match.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 诊断信息
 *
 */
public class Diagnosis implements Serializable{

	/**
	 * 汉字码
	 */
	private String hzlsh;
	/**
	 * 汉字名称
	 */
	private String hzmc;
	
	/**
	 * Null until setDiagnosisItems runs; the setter keeps the caller's list reference rather than
	 * copying it.
	 */
	private List<DiagnosisItem> diagnosisItems;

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

	public List<DiagnosisItem> getDiagnosisItems() {
		return diagnosisItems;
	}

	public void setDiagnosisItems(List<DiagnosisItem> diagnosisItems) {
		this.diagnosisItems = diagnosisItems;
	}

	@Override
	public String toString() {
		return "Diagnosis [hzlsh=" + hzlsh + ", hzmc=" + hzmc
				+ ", diagnosisItems=" + diagnosisItems + "]";
	}
}
