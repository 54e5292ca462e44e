/*
 * Holds five String properties with plain accessors. The ids and the age id are text too, so a
 * numeric key has to be passed as a string such as "12", and the getter returns that same string
 * unchanged.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class Intelligents implements Serializable{
	private String id;//对应json文档里的"id"数据区
	private String symptom;//对应json文档里的"symptom"数据区
	private String humanBodyId;//对应json文档里的"humanBodyId"数据区
	private String symptomAgeId;//对应json文档里的"symptomAgeId"数据区
	private String symptomSex;//对应json文档里的"symptomSex"数据区
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSymptom() {
		return symptom;
	}
	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
	public String getHumanBodyId() {
		return humanBodyId;
	}
	public void setHumanBodyId(String humanBodyId) {
		this.humanBodyId = humanBodyId;
	}
	public String getSymptomAgeId() {
		return symptomAgeId;
	}
	public void setSymptomAgeId(String symptomAgeId) {
		this.symptomAgeId = symptomAgeId;
	}
	public String getSymptomSex() {
		return symptomSex;
	}
	public void setSymptomSex(String symptomSex) {
		this.symptomSex = symptomSex;
	}
	/**
	 * Prints every field twice, directly and through its getter, then the class, the identity hash
	 * code and Object's own toString, which embeds that hash in hex, so equal field values still
	 * give different text for each instance.
	 */
	@Override
	public String toString() {
		return "Intelligents [id=" + id + ", symptom=" + symptom
				+ ", humanBodyId=" + humanBodyId + ", symptomAgeId="
				+ symptomAgeId + ", symptomSex=" + symptomSex + ", getId()="
				+ getId() + ", getSymptom()=" + getSymptom()
				+ ", getHumanBodyId()=" + getHumanBodyId()
				+ ", getSymptomAgeId()=" + getSymptomAgeId()
				+ ", getSymptomSex()=" + getSymptomSex() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}


}
