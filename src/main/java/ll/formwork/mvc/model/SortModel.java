/*
 * Serializable list row for the letter-sorted drug and disease screens, holding name, id and
 * sortLetters. DrugAdapter uses the upper-cased first character of sortLetters as the section key,
 * so sortLetters must be non-empty.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 按首字母排序的列表项（药品、疾病）
 */
public class SortModel implements Serializable{
	private String name;//名称
	private String id;//编号
	private String sortLetters;//首字母
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
