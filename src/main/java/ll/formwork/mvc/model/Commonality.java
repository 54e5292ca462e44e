/*
 * Serializable container for one parsed result: four strings (token, code, msg, updatetime) plus
 * one list per kind of model record, each null until its setter runs. Each getter returns its
 * field reference and each setter overwrites it without copying, so the class keeps no rules
 * beyond plain storage. toString walks every field and then every getter a second time, so it runs
 * toString on every element of every non-null list.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 总的列表
 *
 */
public class Commonality implements Serializable{

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape and adding or
	 * removing any field here changes it; every list element must also be Serializable for the
	 * whole object to serialize.
	 */
	private String token;//token令牌
	private String code;
	private String msg;
	private String updatetime;
	
	/**
	 * Holds DepartmentItem records despite the field name; the matching accessors are getFriends
	 * and setFriends at the end of the class.
	 */
	private List<DepartmentItem> friends;//通分类
	private List<WorkTime> workTime;//工作时间
	/**
	 * DoctorTime entries are kept apart from workTime, each with its own accessor pair; the two
	 * lists are never merged here.
	 */
	private List<DoctorTime> doctorTimes;//工作时间-医生
	private List<Patient> patients;//就诊人
	private List<Consult> consults;//会诊列表
	private List<ConsultChats> consultChats;//会诊回复
	private List<PayRecord> payRecords;//交易记录
	private List<Versions> versions;//版本
	private List<Dynamic> dynamics;//活动列表
	private List<DynamicItem> dynamicItems;//活动内容
	private List<UserInfo> userInfos;//个人信息
	private List<DiagnosisType> diagnosisTypes;//诊疗类型
	private List<RegistrationRecord> registrationRecords;//挂号记录
	private List<DepartmentList> departmentLists;//科室列表
	private List<DoctorList> doctorLists;//医生列表
	private List<ImageTitle> imageTitles;//影像检查标题
	private List<ImageItem> imageItems;//影像检查
	private List<Line> lines;//检验报告-化验项目
	private List<Doctor> doctors;//检验报告-样本类型，送检者等
	private List<DoctorDetail> details;//门诊病历-诊断，处方等
	private List<EMR> emrs;//电子病历
	/**
	 * Its accessor pair is getDiagnosis/setDiagnosis, both singular, and each Diagnosis element
	 * carries its own nested DiagnosisItem list.
	 */
	private List<Diagnosis> diagnosis;//会诊诊断
	private List<Intelligents> intelligents;//智能分诊
	private List<IntelligentItems> intelligentItems;//智能分诊答案
	private List<DiseaseDetails> diseaseDetails;//疾病内容
	private List<DrugDetails> drugDetails;//药物内容
	private List<HospitalGuide> guides;//医院导航
	private List<Module> modules;//预约挂号模块
	
	/**
	 * Unlike the other lists this field is public, so it can be read or replaced directly as well
	 * as through getLoginReturn and setLoginReturn.
	 */
	public List<LoginReturn> loginReturn;
	/**
	 * Returns the stored reference itself, null until setModules runs; callers that change the
	 * list change this object's state.
	 */
	public List<Module> getModules() {
		return modules;
	}
	/**
	 * Stores the caller's list without copying, so later edits to that list show through here;
	 * passing null clears it.
	 */
	public void setModules(List<Module> modules) {
		this.modules = modules;
	}
	public List<IntelligentItems> getIntelligentItems() {
		return intelligentItems;
	}
	public void setIntelligentItems(List<IntelligentItems> intelligentItems) {
		this.intelligentItems = intelligentItems;
	}
	public List<Intelligents> getIntelligents() {
		return intelligents;
	}
	public void setIntelligents(List<Intelligents> intelligents) {
		this.intelligents = intelligents;
	}
	public List<HospitalGuide> getGuides() {
		return guides;
	}
	public void setGuides(List<HospitalGuide> guides) {
		this.guides = guides;
	}
	/**
	 * Builds one string from every field, then every getter's result, so each list appears twice
	 * and each element's toString runs twice. For a fresh instance the output starts "Commonality
	 * [token=null, code=null, msg=null" and shows null for every entry. The tail adds getClass(),
	 * hashCode() and super.toString(), the last being Object's class-name-at-hex-hash form, so the
	 * text differs between otherwise equal instances.
	 */
	@Override
	public String toString() {
		return "Commonality [token=" + token + ", code=" + code + ", msg="
				+ msg + ", updatetime=" + updatetime + ", friends=" + friends
				+ ", workTime=" + workTime + ", doctorTimes=" + doctorTimes
				+ ", patients=" + patients + ", consults=" + consults
				+ ", consultChats=" + consultChats + ", payRecords="
				+ payRecords + ", versions=" + versions + ", dynamics="
				+ dynamics + ", dynamicItems=" + dynamicItems + ", userInfos="
				+ userInfos + ", diagnosis=" + diagnosis + ", diagnosisTypes="
				+ diagnosisTypes + ", registrationRecords="
				+ registrationRecords + ", departmentLists=" + departmentLists
				+ ", doctorLists=" + doctorLists + ", imageTitles="
				+ imageTitles + ", imageItems=" + imageItems + ", lines="
				+ lines + ", doctors=" + doctors + ", details=" + details
				+ ", emrs=" + emrs + ", intelligents=" + intelligents
				+ ", intelligentItems=" + intelligentItems
				+ ", diseaseDetails=" + diseaseDetails + ", drugDetails="
				+ drugDetails + ", guides=" + guides + ", modules=" + modules
				+ ", loginReturn=" + loginReturn + ", getModules()="
				+ getModules() + ", getIntelligentItems()="
				+ getIntelligentItems() + ", getIntelligents()="
				+ getIntelligents() + ", getGuides()=" + getGuides()
				+ ", getDrugDetails()=" + getDrugDetails()
				+ ", getDiseaseDetails()=" + getDiseaseDetails()
				+ ", getEmrs()=" + getEmrs() + ", getDoctors()="
				+ getDoctors() + ", getDetails()=" + getDetails()
				+ ", getLines()=" + getLines() + ", getImageItems()="
				+ getImageItems() + ", getImageTitles()=" + getImageTitles()
				+ ", getDoctorLists()=" + getDoctorLists()
				+ ", getDepartmentLists()=" + getDepartmentLists()
				+ ", getRegistrationRecords()=" + getRegistrationRecords()
				+ ", getDiagnosisTypes()=" + getDiagnosisTypes()
				+ ", getUserInfos()=" + getUserInfos() + ", getDynamicItems()="
				+ getDynamicItems() + ", getDynamics()=" + getDynamics()
				+ ", getVersions()=" + getVersions() + ", getPayRecords()="
				+ getPayRecords() + ", getDiagnosis()=" + getDiagnosis()
				+ ", getConsultChats()=" + getConsultChats()
				+ ", getConsults()=" + getConsults() + ", getPatients()="
				+ getPatients() + ", getDoctorTimes()=" + getDoctorTimes()
				+ ", getLoginReturn()=" + getLoginReturn() + ", getWorkTime()="
				+ getWorkTime() + ", getToken()=" + getToken() + ", getCode()="
				+ getCode() + ", getMsg()=" + getMsg() + ", getUpdatetime()="
				+ getUpdatetime() + ", getFriends()=" + getFriends()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	/**
	 * Same store-and-return pattern as above; on a fresh instance every list getter returns null,
	 * so iterating its result directly throws NullPointerException.
	 */
	public List<DrugDetails> getDrugDetails() {
		return drugDetails;
	}
	public void setDrugDetails(List<DrugDetails> drugDetails) {
		this.drugDetails = drugDetails;
	}
	public List<DiseaseDetails> getDiseaseDetails() {
		return diseaseDetails;
	}
	public void setDiseaseDetails(List<DiseaseDetails> diseaseDetails) {
		this.diseaseDetails = diseaseDetails;
	}
	public List<EMR> getEmrs() {
		return emrs;
	}
	public void setEmrs(List<EMR> emrs) {
		this.emrs = emrs;
	}
	/**
	 * Stores Doctor records, which the field comment ties to lab report data; the separate
	 * DoctorDetail list lives under details and getDetails.
	 */
	public List<Doctor> getDoctors() {
		return doctors;
	}
	public void setDoctors(List<Doctor> doctors) {
		this.doctors = doctors;
	}
	public List<DoctorDetail> getDetails() {
		return details;
	}
	public void setDetails(List<DoctorDetail> details) {
		this.details = details;
	}
	public List<Line> getLines() {
		return lines;
	}
	public void setLines(List<Line> lines) {
		this.lines = lines;
	}
	public List<ImageItem> getImageItems() {
		return imageItems;
	}
	public void setImageItems(List<ImageItem> imageItems) {
		this.imageItems = imageItems;
	}
	public List<ImageTitle> getImageTitles() {
		return imageTitles;
	}
	public void setImageTitles(List<ImageTitle> imageTitles) {
		this.imageTitles = imageTitles;
	}
	public List<DoctorList> getDoctorLists() {
		return doctorLists;
	}
	public void setDoctorLists(List<DoctorList> doctorLists) {
		this.doctorLists = doctorLists;
	}
	public List<DepartmentList> getDepartmentLists() {
		return departmentLists;
	}
	public void setDepartmentLists(List<DepartmentList> departmentLists) {
		this.departmentLists = departmentLists;
	}
	public List<RegistrationRecord> getRegistrationRecords() {
		return registrationRecords;
	}
	public void setRegistrationRecords(List<RegistrationRecord> registrationRecords) {
		this.registrationRecords = registrationRecords;
	}
	public List<DiagnosisType> getDiagnosisTypes() {
		return diagnosisTypes;
	}
	public void setDiagnosisTypes(List<DiagnosisType> diagnosisTypes) {
		this.diagnosisTypes = diagnosisTypes;
	}
	public List<UserInfo> getUserInfos() {
		return userInfos;
	}
	public void setUserInfos(List<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}
	public List<DynamicItem> getDynamicItems() {
		return dynamicItems;
	}
	public void setDynamicItems(List<DynamicItem> dynamicItems) {
		this.dynamicItems = dynamicItems;
	}
	public List<Dynamic> getDynamics() {
		return dynamics;
	}
	public void setDynamics(List<Dynamic> dynamics) {
		this.dynamics = dynamics;
	}
	public List<Versions> getVersions() {
		return versions;
	}
	public void setVersions(List<Versions> versions) {
		this.versions = versions;
	}
	/**
	 * getPayRecords sits apart from setPayRecords, with the diagnosis pair between them; both
	 * still read and write the single payRecords field.
	 */
	public List<PayRecord> getPayRecords() {
		return payRecords;
	}
	public List<Diagnosis> getDiagnosis() {
		return diagnosis;
	}
	public void setDiagnosis(List<Diagnosis> diagnosis) {
		this.diagnosis = diagnosis;
	}
	public void setPayRecords(List<PayRecord> payRecords) {
		this.payRecords = payRecords;
	}
	public List<ConsultChats> getConsultChats() {
		return consultChats;
	}
	public void setConsultChats(List<ConsultChats> consultChats) {
		this.consultChats = consultChats;
	}
	public List<Consult> getConsults() {
		return consults;
	}
	public void setConsults(List<Consult> consults) {
		this.consults = consults;
	}
	public List<Patient> getPatients() {
		return patients;
	}
	public void setPatients(List<Patient> patients) {
		this.patients = patients;
	}
	public List<DoctorTime> getDoctorTimes() {
		return doctorTimes;
	}
	public void setDoctorTimes(List<DoctorTime> doctorTimes) {
		this.doctorTimes = doctorTimes;
	}
	/**
	 * Reads the same public loginReturn field that outside code may also assign directly, so its
	 * value can change without setLoginReturn being called.
	 */
	public List<LoginReturn> getLoginReturn() {
		return loginReturn;
	}
	public void setLoginReturn(List<LoginReturn> loginReturn) {
		this.loginReturn = loginReturn;
	}
	public List<WorkTime> getWorkTime() {
		return workTime;
	}
	public void setWorkTime(List<WorkTime> workTime) {
		this.workTime = workTime;
	}
	/**
	 * Token, code, msg and updatetime are plain strings; nothing here parses code as a number or
	 * updatetime as a date.
	 */
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * Returns the DepartmentItem list held under the name friends; each element may hold a nested
	 * DepartmentItemChind list.
	 */
	public List<DepartmentItem> getFriends() {
		return friends;
	}
	public void setFriends(List<DepartmentItem> friends) {
		this.friends = friends;
	}
}
