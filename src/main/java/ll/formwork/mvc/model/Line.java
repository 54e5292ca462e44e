/*
 * Serializable queue record: a patient's hzmc plus the list of LineItem entries, stored and
 * returned by reference.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 排队信息：一个患者及其排队项目
 */
public class Line implements Serializable{
	private String hzmc;//患者名称
	private List<LineItem> items;//排队项目
	public String getHzmc() {
		return hzmc;
	}
	public void setHzmc(String hzmc) {
		this.hzmc = hzmc;
	}
	public List<LineItem> getItems() {
		return items;
	}
	public void setItems(List<LineItem> items) {
		this.items = items;
	}
}
