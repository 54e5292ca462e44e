/*
 * Serializable medical record that pairs a patient's hzlsh and hzmc with a list of Doctor visit
 * entries. setDoctors stores the list reference it is given and getDoctors returns that same
 * reference. The list is null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 电子病历：一个患者及其就诊记录
 */
public class EMR implements Serializable{
	private String hzlsh;//患者流水号
	private String hzmc;//患者名称
	private List<Doctor> doctors;//就诊记录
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
	public List<Doctor> getDoctors() {
		return doctors;
	}
	public void setDoctors(List<Doctor> doctors) {
		this.doctors = doctors;
	}
}
