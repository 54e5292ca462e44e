/*
 * Serializable holder for one disease's text: its name, department class, introduction,
 * complications, treatment and prevention. Every field is a plain String with an unchecked getter
 * and setter. Every field is null until set, and no getter supplies a default, so callers must
 * handle missing sections themselves.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 疾病内容
 */
public class DiseaseDetails implements Serializable{
	private String introduction;//简介
	private String className;//科室分类
	private String concurrent;//并发症
	private String treatment;//治疗
	private String prevention;//预防
	private String name;//疾病名称
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getConcurrent() {
		return concurrent;
	}
	public void setConcurrent(String concurrent) {
		this.concurrent = concurrent;
	}
	public String getTreatment() {
		return treatment;
	}
	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}
	public String getPrevention() {
		return prevention;
	}
	public void setPrevention(String prevention) {
		this.prevention = prevention;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
