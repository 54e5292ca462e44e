/*
 * Holds a returned content string and a type string with plain accessors; toString prints type
 * before fhnr, the reverse of their declaration order.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class HospitalGuide implements Serializable{
	private String fhnr;//返回内容
	private String type;//类型 

	public String getType() {
		return type;
	}

	public void setType(String type) {
			this.type = type;
	}

	public String getFhnr() {
		return fhnr;
	}

	@Override
	public String toString() {
		return "HospitalGuide [type=" + type + ", fhnr=" + fhnr + "]";
	}

	public void setFhnr(String fhnr) {
		this.fhnr = fhnr;
	}
	
}
