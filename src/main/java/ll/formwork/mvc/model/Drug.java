/*
 * Serializable record of a drug read from the local database: its id, name and szm. All are
 * Strings with no validation, and each is null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 本地数据库中的药品
 */
public class Drug implements Serializable{
	private String id;//药品编号（drugId）
	private String name;//药品名称（drugName）
	private String szm;//首字母（shouZiMu）
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSzm() {
		return szm;
	}
	public void setSzm(String szm) {
		this.szm = szm;
	}
}
