/*
 * Serializable bag of nine String fields describing one drug. They cover the display and common
 * names, type, adverse reactions, components, contraindications, dosage, indications and
 * precautions. Each field has a plain getter and setter with no checks or defaults, so any of them
 * may be null until set. Callers must handle missing sections themselves. Being Serializable, it
 * can be placed in a Bundle or written to a stream, and all of its fields are Strings.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 药物内容
 */
public class DrugDetails implements Serializable{
	private String showName;//显示名称
	private String cnName;//通用名称
	private String type;//类型
	private String adverseReactions;//不良反应
	private String component;//成分
	private String contraindications;//禁忌
	private String dosage;//用法用量
	private String indication;//适应症
	private String precautions;//注意事项
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public String getCnName() {
		return cnName;
	}
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAdverseReactions() {
		return adverseReactions;
	}
	public void setAdverseReactions(String adverseReactions) {
		this.adverseReactions = adverseReactions;
	}
	public String getComponent() {
		return component;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public String getContraindications() {
		return contraindications;
	}
	public void setContraindications(String contraindications) {
		this.contraindications = contraindications;
	}
	public String getDosage() {
		return dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
	public String getIndication() {
		return indication;
	}
	public void setIndication(String indication) {
		this.indication = indication;
	}
	public String getPrecautions() {
		return precautions;
	}
	public void setPrecautions(String precautions) {
		this.precautions = precautions;
	}
}
