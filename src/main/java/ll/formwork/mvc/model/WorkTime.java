/*
 * Serializable grouping of three String values with a list of WorkTimeItem entries. The setter
 * stores the given list reference and the getter returns that same reference, so a change made
 * through either side is seen by both.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 排班跟号
 */
public class WorkTime implements Serializable {

	private String jtrqStr;
	private String swrq;
	private String xwrq;
	private List<WorkTimeItem> workTimeItems;
	
	public String getJtrqStr() {
		return jtrqStr;
	}

	public void setJtrqStr(String jtrqStr) {
		this.jtrqStr = jtrqStr;
	}

	public String getSwrq() {
		return swrq;
	}

	public void setSwrq(String swrq) {
		this.swrq = swrq;
	}

	public String getXwrq() {
		return xwrq;
	}

	public void setXwrq(String xwrq) {
		this.xwrq = xwrq;
	}

	public List<WorkTimeItem> getWorkTimeItems() {
		return workTimeItems;
	}

	public void setWorkTimeItems(List<WorkTimeItem> workTimeItems) {
		this.workTimeItems = workTimeItems;
	}

	/**
	 * Items are printed through the list's own toString, or as null when no list has been set.
	 */
	@Override
	public String toString() {
		return "WorkTime [jtrqStr=" + jtrqStr + ", swrq=" + swrq + ", xwrq="
				+ xwrq + ", workTimeItems=" + workTimeItems + "]";
	}

    
}
