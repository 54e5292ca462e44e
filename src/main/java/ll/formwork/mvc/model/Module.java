/*
 * Serializable description of one appointment module: modelId, modelName and modelState, all plain
 * Strings. No method here interprets modelState, so any check against its value is made by the
 * code that reads it.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 预约挂号模块
 */
public class Module implements Serializable{
	private String modelId;//模块编号
	private String modelName;//模块名称
	private String modelState;//模块状态，"1"为未开通
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getModelState() {
		return modelState;
	}
	public void setModelState(String modelState) {
		this.modelState = modelState;
	}
}
