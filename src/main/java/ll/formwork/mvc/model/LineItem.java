/*
 * Holds one queue entry as three String properties with plain accessors; toString prints yhlsh
 * first, even though queuenum is declared first.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class LineItem implements Serializable{
	/**
	 * Kept as text, so String comparison puts "10" before "9"; numeric ordering needs parsing
	 * first.
	 */
	private String queuenum;//排队编号，是一个字符串的形式
	private String yhlsh;
	private String yhxm;
	public String getYhlsh() {
		return yhlsh;
	}
	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}
	public String getQueuenum() {
		return queuenum;
	}

	public void setQueuenum(String queuenum) {
		this.queuenum = queuenum;
	}

	public String getYhxm() {
		return yhxm;
	}

	public void setYhxm(String yhxm) {
		this.yhxm = yhxm;
	}

	@Override
	public String toString() {
		return "LineItem [yhlsh=" + yhlsh + ", queuenum=" + queuenum
				+ ", yhxm=" + yhxm + "]";
	}
	
}
