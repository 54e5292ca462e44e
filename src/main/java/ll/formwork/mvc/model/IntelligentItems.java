/*
 * Serializable triage result for one disease. It holds the id, firstpinyin and name Strings with
 * plain accessors and no checks, and each is null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 智能分诊答案（疾病）
 */
public class IntelligentItems implements Serializable{
	private String id;//疾病编号
	private String firstpinyin;//拼音首字母
	private String name;//疾病名称
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirstpinyin() {
		return firstpinyin;
	}
	public void setFirstpinyin(String firstpinyin) {
		this.firstpinyin = firstpinyin;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
