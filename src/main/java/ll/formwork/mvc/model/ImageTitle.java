/*
 * Holds three String properties with plain getters and setters and a toString that lists them in
 * declaration order; setting one field never changes another, and all three stay null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class ImageTitle implements Serializable{
	
	private String sylsh;//示意流水号
	private String sybt;//示意标题
	private String sybturl;//示意图片URL
	public String getSylsh() {
		return sylsh;
	}
	public void setSylsh(String sylsh) {
		this.sylsh = sylsh;
	}
	public String getSybt() {
		return sybt;
	}
	public void setSybt(String sybt) {
		this.sybt = sybt;
	}
	public String getSybturl() {
		return sybturl;
	}
	public void setSybturl(String sybturl) {
		this.sybturl = sybturl;
	}
	@Override
	public String toString() {
		return "ImageTitle [sylsh=" + sylsh + ", sybt=" + sybt + ", sybturl="
				+ sybturl + "]";
	}
	
	
}
