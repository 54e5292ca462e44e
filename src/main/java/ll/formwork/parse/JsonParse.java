/*
 * Turns the JSON text of a server reply into one Commonality object, choosing the model objects to
 * build from the numeric type_id compared against constants in Static. Each call parses
 * jresp.message and copies the required "code" and "msg" strings. An else-if chain then picks one
 * branch: status-only branches return just those two values, while list branches walk the "items"
 * array, fill model objects field by field and hand the finished list to a branch-specific setter.
 * Every branch returns the same Commonality, and a JSONException anywhere, or a type_id no branch
 * matches, makes the method return null. The login branch also writes Static.logID, which is
 * shared global state.
 */
package ll.formwork.parse;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Consult;
import ll.formwork.mvc.model.ConsultChats;
import ll.formwork.mvc.model.DepartmentItem;
import ll.formwork.mvc.model.DepartmentItemChind;
import ll.formwork.mvc.model.DepartmentList;
import ll.formwork.mvc.model.Diagnosis;
import ll.formwork.mvc.model.DiagnosisItem;
import ll.formwork.mvc.model.DiagnosisType;
import ll.formwork.mvc.model.DiseaseDetails;
import ll.formwork.mvc.model.Doctor;
import ll.formwork.mvc.model.DoctorDetail;
import ll.formwork.mvc.model.DoctorList;
import ll.formwork.mvc.model.DoctorTime;
import ll.formwork.mvc.model.DrugDetails;
import ll.formwork.mvc.model.Dynamic;
import ll.formwork.mvc.model.DynamicItem;
import ll.formwork.mvc.model.EMR;
import ll.formwork.mvc.model.HospitalGuide;
import ll.formwork.mvc.model.ImageItem;
import ll.formwork.mvc.model.ImageTitle;
import ll.formwork.mvc.model.IntelligentItems;
import ll.formwork.mvc.model.Intelligents;
import ll.formwork.mvc.model.Line;
import ll.formwork.mvc.model.LineItem;
import ll.formwork.mvc.model.LoginReturn;
import ll.formwork.mvc.model.Module;
import ll.formwork.mvc.model.Patient;
import ll.formwork.mvc.model.PatientItem;
import ll.formwork.mvc.model.PayRecord;
import ll.formwork.mvc.model.RegistrationRecord;
import ll.formwork.mvc.model.UserInfo;
import ll.formwork.mvc.model.Versions;
import ll.formwork.mvc.model.WorkTime;
import ll.formwork.mvc.model.WorkTimeItem;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析类
 */
public class JsonParse {

	/**
	 * Holds the lazily created shared instance; it stays null until the first getInstance call.
	 */
	private static JsonParse jsonParse = null;

	/**
	 * Synchronized so that two threads calling this before any instance exists cannot each create
	 * one. toJsonParse keeps nothing in instance fields between calls, so the single instance can
	 * serve every caller.
	 */
	public static synchronized JsonParse getInstance() {
		if (null == jsonParse) {
			jsonParse = new JsonParse();
		}
		return jsonParse;
	}

	/**
	 * Returns a Commonality built for type_id, or null in two cases: no branch matches type_id, or
	 * parsing throws a JSONException. Because obj is assigned only at the end of a branch, a
	 * failure halfway through a list yields null, never a partly filled result.
	 */
	public Object toJsonParse(Jresp jresp, int type_id) {
		Object obj = null;
		try {

			// The whole reply must be one JSON object; text that does not parse as an object
			// throws here, and the call returns null.
			JSONObject jsonObject = new JSONObject(jresp.message);
			Commonality commonality = new Commonality();
			// getString throws when "code" or "msg" is absent, so even the status-only types need
			// both keys, or the caller gets null instead of a Commonality.
			commonality.setCode(jsonObject.getString("code"));
			commonality.setMsg(jsonObject.getString("msg"));

			// Login reply: each item becomes a LoginReturn. Because of the existing check, an
			// "items" value of "[]" passes the guard but runs the loop zero times, so no list is
			// stored at all.
			if (type_id == Static.LOGINID) {
				// get() throws when "items" is absent, so for this and every branch using the same
				// check the key has to be present even when there is nothing to list. A JSON null
				// becomes the text "null", which is why both "" and "null" are treated as "no
				// items" and leave the list on commonality unset.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<LoginReturn> interestsList = new ArrayList<LoginReturn>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						LoginReturn loginReturn = new LoginReturn();

						JSONObject itemObject = resultArray.getJSONObject(i);
						//封装全局变量
						Static.logID = itemObject.optString("yhlsh");

						// optString returns an empty string for a missing key instead of throwing,
						// so only the container keys ("items" and the nested list keys) are
						// required. Individual fields may be missing.
						loginReturn.setYhlsh(itemObject.optString("yhlsh"));
						loginReturn.setDlzh(itemObject.optString("dlzh"));
						loginReturn.setCjr(itemObject.optString("cjr"));
						loginReturn.setCjrq(itemObject.optString("cjrq"));
						loginReturn.setCjrqstr(itemObject.optString("cjrqstr"));
						loginReturn.setSfzh(itemObject.optString("sfzh"));
						interestsList.add(loginReturn);
						// The same list instance is passed on every pass, so after the loop
						// commonality holds all items; it is not called at all when "items" is
						// empty.
						commonality.setLoginReturn(interestsList);
					}
				}
				obj = commonality;
			}else if (type_id == Static.AUTH) {

				obj = commonality;

			}else if (type_id == Static.APPOINTMENT) {

				// Builds a department tree two levels deep: top-level DepartmentItem entries, each
				// with an optional list of DepartmentItemChind children read from "child".
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DepartmentItem> interestsList = new ArrayList<DepartmentItem>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DepartmentItem departmentItem = new DepartmentItem();

						JSONObject itemObject = resultArray.getJSONObject(i);

						departmentItem.setKblsh(itemObject.optString("kblsh"));
						departmentItem.setKbbm(itemObject.optString("kbbm"));
						departmentItem.setKbmc(itemObject.optString("kbmc"));
						departmentItem.setKbcj(itemObject.optString("kbcj"));
						departmentItem.setKbnr(itemObject.optString("kbnr"));
						departmentItem.setSyjlsh(itemObject.optString("syjlsh"));
						departmentItem.setKbsx(itemObject.optString("kbsx"));
						departmentItem.setKbfl(itemObject.optString("kbfl"));
						departmentItem.setUsername(itemObject.optString("username"));

						// "child" is read with get(), so every top-level item must have the key.
						// An item without it throws, and the whole response returns null even if
						// other items are valid. A value of null or "" means no children.
						String kbset = itemObject.get("child").toString();
						// Both paths add the item. The children list is attached only when "child"
						// holds something; otherwise setDepartmentItemChinds is never called for
						// that item.
						if (!"".equals(kbset) && !"null".equals(kbset)) {
							List<DepartmentItemChind> chidsList = new ArrayList<DepartmentItemChind>();
							JSONArray chidsArray = itemObject.getJSONArray("child");
							for (int j = 0; j < chidsArray.length(); j++) {
								DepartmentItemChind departmentItemChinds = new DepartmentItemChind();

								JSONObject chiItemObject = chidsArray.getJSONObject(j);

								departmentItemChinds.setKblsh(chiItemObject.optString("kblsh"));
								departmentItemChinds.setKbbm(chiItemObject.optString("kbbm"));
								departmentItemChinds.setKbmc(chiItemObject.optString("kbmc"));
								departmentItemChinds.setKbcj(chiItemObject.optString("kbcj"));
								departmentItemChinds.setKbnr(chiItemObject.optString("kbnr"));
								departmentItemChinds.setSyjlsh(chiItemObject.optString("syjlsh"));
								departmentItemChinds.setKbsx(chiItemObject.optString("kbsx"));
								departmentItemChinds.setKbfl(chiItemObject.optString("kbfl"));
								chidsList.add(departmentItemChinds);
							}
							departmentItem.setDepartmentItemChinds(chidsList);
							interestsList.add(departmentItem);
						}else {
							interestsList.add(departmentItem);
						}
					}
					// The department list is stored through setFriends, so readers of an
					// APPOINTMENT result must fetch it from that property.
					commonality.setFriends(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.WORKTIME) {
				// Schedule reply: each WorkTime carries its own date fields plus a nested doctor
				// list read from "ysList".
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<WorkTime> interestsList = new ArrayList<WorkTime>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						WorkTime workTime = new WorkTime();

						JSONObject itemObject = resultArray.getJSONObject(i);

						workTime.setJtrqStr(itemObject.optString("jtrqStr"));
						workTime.setSwrq(itemObject.optString("swrq"));
						workTime.setXwrq(itemObject.optString("xwrq"));
						
						// Same rule as "child" above. "ysList" must exist on every item, and a
						// null or empty value leaves the WorkTime without items rather than
						// skipping it.
						String kbset = itemObject.get("ysList").toString();
						if (!"".equals(kbset) && !"null".equals(kbset)) {
							List<WorkTimeItem> chidsList = new ArrayList<WorkTimeItem>();
							JSONArray chidsArray = itemObject.getJSONArray("ysList");
							for (int j = 0; j < chidsArray.length(); j++) {
								WorkTimeItem workTimeItem = new WorkTimeItem();
								
								JSONObject chiItemObject = chidsArray.getJSONObject(j);
								
								workTimeItem.setYslsh(chiItemObject.optString("yslsh"));
								workTimeItem.setYsxm(chiItemObject.optString("ysxm"));
								workTimeItem.setYszc(chiItemObject.optString("yszc"));
								workTimeItem.setYszw(chiItemObject.optString("yszw"));
								workTimeItem.setYsurl(chiItemObject.optString("ysurl"));
								workTimeItem.setKyysl(chiItemObject.optString("kyysl"));
								workTimeItem.setPssblx(chiItemObject.optString("pssblx"));
								workTimeItem.setSwrq(chiItemObject.optString("swrq"));
								workTimeItem.setXwrq(chiItemObject.optString("xwrq"));
								chidsList.add(workTimeItem);
							}
							// An empty "ysList" array still passes the check, so the WorkTime gets
							// an empty list, not an unset one.
							workTime.setWorkTimeItems(chidsList);
							interestsList.add(workTime);
						}else {
							interestsList.add(workTime);
						}
					}
					commonality.setWorkTime(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.REGISTER) {
				obj = commonality;
			}else if (type_id == Static.REGISTER1) {
				obj = commonality;
			}else if (type_id == Static.SUGGEST) {
				obj = commonality;
			}else if (type_id == Static.COMPLAINT) {
				obj = commonality;
			}else if (type_id == Static.ALTERPASS) {
				obj = commonality;
			}else if (type_id == Static.FORGETPASS) {
				obj = commonality;
			}else if (type_id == Static.ADDPATIENT) {
				obj = commonality;
			}else if (type_id == Static.PRICE) {
				// Flat list of DoctorTime slots. All values, including the ones that look numeric,
				// are kept as strings because optString converts every value to text.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DoctorTime> interestsList = new ArrayList<DoctorTime>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DoctorTime doctorTime = new DoctorTime();

						JSONObject itemObject = resultArray.getJSONObject(i);

						doctorTime.setPblsh(itemObject.optString("pblsh"));
						doctorTime.setKssj(itemObject.optString("kssj"));
						doctorTime.setJssj(itemObject.optString("jssj"));
						doctorTime.setGzlx(itemObject.optString("gzlx"));
						doctorTime.setGzsjsx(itemObject.optString("gzsjsx"));
						doctorTime.setUsername(itemObject.optString("username"));
						doctorTime.setBzsfjg(itemObject.optString("bzsfjg"));
						doctorTime.setKyysl(itemObject.optString("kyysl"));
						doctorTime.setWcsl(itemObject.optString("wcsl"));

						interestsList.add(doctorTime);
					}
					commonality.setDoctorTimes(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.ChOOSE) {
				// Patient list. Each patient may carry a nested "zlklist" of PatientItem entries.
				// The key must be present on every patient, because get() throws when it is
				// absent.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Patient> interestsList = new ArrayList<Patient>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Patient patient = new Patient();

						JSONObject itemObject = resultArray.getJSONObject(i);

						patient.setYhlsh(itemObject.optString("yhlsh"));
						patient.setHzlsh(itemObject.optString("hzlsh"));
						patient.setHzmc(itemObject.optString("hzmc"));
						patient.setXb(itemObject.optString("xb"));
						patient.setSjh(itemObject.optString("sjh"));
						patient.setSfzh(itemObject.optString("sfzh"));
						patient.setZlkh(itemObject.optString("zlkh"));
						patient.setHzyx(itemObject.optString("hzyx"));
						patient.setSbkh(itemObject.optString("sbkh"));
						patient.setJmjkkh(itemObject.optString("jmjkkh"));
						patient.setSmkh(itemObject.optString("smkh"));
						patient.setJzrdz(itemObject.optString("jzrdz"));

						String kbset = itemObject.get("zlklist").toString();
						if (!"".equals(kbset) && !"null".equals(kbset)) {
							List<PatientItem> chidsList = new ArrayList<PatientItem>();
							JSONArray chidsArray = itemObject.getJSONArray("zlklist");
							for (int j = 0; j < chidsArray.length(); j++) {
								PatientItem patientItem = new PatientItem();

								JSONObject chiItemObject = chidsArray.getJSONObject(j);
								
								patientItem.setZllsh(chiItemObject.optString("zllsh"));
								patientItem.setZlkh(chiItemObject.optString("zlkh"));
								chidsList.add(patientItem);
							}
							// Set only when "zlklist" is non-empty text. Unlike the other nested
							// branches, the patient is added once after the if, so patients with
							// and without nested items take the same path.
							patient.setPatientItems(chidsList);
						}

						interestsList.add(patient);
					}
					commonality.setPatients(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.Amendment) {
				// Amendment, FORGETPASSSUBMIT, CONSULT and the other branches that only assign
				// commonality return status alone, without touching "items".
				obj = commonality;
			}else if (type_id == Static.FORGETPASSSUBMIT) {
				obj = commonality;
			}else if (type_id == Static.CONSULT) {
				obj = commonality;
			}else if (type_id == Static.SEARCHCONSULT) {
				// Search results for consultations, stored through setConsults. An "items" of null
				// or "" leaves that property unset, while "[]" stores an empty list.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Consult> interestsList = new ArrayList<Consult>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Consult consult = new Consult();

						JSONObject itemObject = resultArray.getJSONObject(i);

						consult.setJylsh(itemObject.optString("jylsh"));
						consult.setYhlsh(itemObject.optString("yhlsh"));
						consult.setJybt(itemObject.optString("jybt"));
						consult.setJynl(itemObject.optString("jynl"));
						consult.setXb(itemObject.optString("xb"));
						consult.setBzms(itemObject.optString("bzms"));
						consult.setUsername(itemObject.optString("username"));
						consult.setAnswer(itemObject.optString("answer"));
						consult.setCjrq(itemObject.optString("cjrq"));
						interestsList.add(consult);
					}
					commonality.setConsults(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.SEARCHCHAT) {
				// Chat messages for a consultation, one ConsultChats per element, in the order the
				// array gives them. No sorting happens here.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<ConsultChats> interestsList = new ArrayList<ConsultChats>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						ConsultChats consultChats = new ConsultChats();

						JSONObject itemObject = resultArray.getJSONObject(i);

						consultChats.setHflsh(itemObject.optString("hflsh"));
						consultChats.setJylsh(itemObject.optString("jylsh"));
						consultChats.setHfnr(itemObject.optString("hfnr"));
						consultChats.setHfsj(itemObject.optString("hfsj"));
						consultChats.setHforder(itemObject.optString("hforder"));
						consultChats.setUsername(itemObject.optString("username"));
						consultChats.setHfzy(itemObject.optString("hfzy"));
						consultChats.setJcxx(itemObject.optString("jcxx"));
						consultChats.setZxwt(itemObject.optString("zxwt"));
						consultChats.setZxnr(itemObject.optString("zxnr"));

						interestsList.add(consultChats);
					}
					commonality.setConsultChats(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.ADDCHAT) {
				obj = commonality;
			}else if (type_id == Static.PAYRECORD) {
				// Payment records, mapped one-to-one from "items" with no nested lists.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<PayRecord> interestsList = new ArrayList<PayRecord>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						PayRecord payRecord = new PayRecord();

						JSONObject itemObject = resultArray.getJSONObject(i);

						payRecord.setJzrmc(itemObject.optString("jzrmc"));
						payRecord.setYsmc(itemObject.optString("ysmc"));
						payRecord.setYyjg(itemObject.optString("yyjg"));
						payRecord.setYyrq(itemObject.optString("yyrq"));
						payRecord.setYyfkzt(itemObject.optString("yyfkzt"));
						payRecord.setJtsjd(itemObject.optString("jtsjd"));
						payRecord.setZflbhz(itemObject.optString("zflbhz"));
						payRecord.setKbmc(itemObject.optString("kbmc"));

						interestsList.add(payRecord);
					}
					commonality.setPayRecords(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DELETEPATIENT) {
				obj = commonality;
			}else if (type_id == Static.UPDATE) {
				// Version entries. Every element is kept, so a caller that needs only the newest
				// must choose among them itself.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Versions> interestsList = new ArrayList<Versions>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Versions version = new Versions();

						JSONObject itemObject = resultArray.getJSONObject(i);

						version.setBbh(itemObject.optString("bbh"));
						version.setXzdz(itemObject.optString("xzdz"));
						version.setBbgxrq(itemObject.optString("bbgxrq"));

						interestsList.add(version);
					}
					commonality.setVersions(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DYNAMIC) {
				// Dynamic entries hold only an identifier, a title and a URL. Their detail content
				// is read separately by the DYNAMIC_DETAILS branch.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Dynamic> interestsList = new ArrayList<Dynamic>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Dynamic dynamic = new Dynamic();

						JSONObject itemObject = resultArray.getJSONObject(i);

						dynamic.setDtlsh(itemObject.optString("dtlsh"));
						dynamic.setDtbt(itemObject.optString("dtbt"));
						dynamic.setDturl(itemObject.optString("dturl"));

						interestsList.add(dynamic);
					}
					commonality.setDynamics(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DYNAMIC_DETAILS) {
				// Detail blocks for one dynamic entry, each holding a URL and text, stored through
				// setDynamicItems.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DynamicItem> interestsList = new ArrayList<DynamicItem>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DynamicItem dynamicItem = new DynamicItem();

						JSONObject itemObject = resultArray.getJSONObject(i);

						dynamicItem.setDtmxurl(itemObject.optString("dtmxurl"));
						dynamicItem.setDtmxnr(itemObject.optString("dtmxnr"));

						interestsList.add(dynamicItem);
					}
					commonality.setDynamicItems(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.USERINFO) {
				// User profile reply, mapped into UserInfo objects.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<UserInfo> interestsList = new ArrayList<UserInfo>();
					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						UserInfo userInfo = new UserInfo();

						JSONObject itemObject = resultArray.getJSONObject(i);

						userInfo.setYhmc(itemObject.optString("yhmc"));
						userInfo.setSjh(itemObject.optString("sjh"));
						userInfo.setSfzh(itemObject.optString("sfzh"));
						userInfo.setYhyx(itemObject.optString("yhyx"));
						userInfo.setXzz(itemObject.optString("xzz"));
						userInfo.setSbkh(itemObject.optString("sbkh"));
						userInfo.setJmjkkh(itemObject.optString("jmjkkh"));
						userInfo.setSmdkh(itemObject.optString("smdkh"));
						userInfo.setYktkh(itemObject.optString("yktkh"));
						userInfo.setBzxx(itemObject.optString("bzxx"));

						interestsList.add(userInfo);

						// Called inside the loop like the login branch, so the outcome matches:
						// "[]" stores nothing, and any non-empty array ends with the full list
						// stored.
						commonality.setUserInfos(interestsList);
					}
				}
				obj = commonality;
			}else if (type_id == Static.SAVEUSERINFO) {
				obj = commonality;
			}else if (type_id == Static.UPDATEPATIENT) {
				obj = commonality;
			}else if (type_id == Static.SEARCHDIAGNOSIS) {
				// Each Diagnosis groups DiagnosisItem entries from its "list" key. "list" must
				// exist on every element, and a null or "" value adds the Diagnosis without items.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Diagnosis> interestsList = new ArrayList<Diagnosis>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Diagnosis diagnosis = new Diagnosis();

						JSONObject itemObject = resultArray.getJSONObject(i);

						diagnosis.setHzlsh(itemObject.optString("hzlsh"));
						diagnosis.setHzmc(itemObject.optString("hzmc"));

						String diasets = itemObject.get("list").toString();
						if (!"".equals(diasets) && !"null".equals(diasets)) {
							List<DiagnosisItem> chidsList = new ArrayList<DiagnosisItem>();
							JSONArray chidsArray = itemObject.getJSONArray("list");
							for (int j = 0; j < chidsArray.length(); j++) {
								DiagnosisItem diagnosisItem = new DiagnosisItem();

								JSONObject chiItemObject = chidsArray.getJSONObject(j);

								diagnosisItem.setZllsh(chiItemObject.optString("zllsh"));
								diagnosisItem.setHzlsh(chiItemObject.optString("hzlsh"));
								diagnosisItem.setZllxlsh(chiItemObject.optString("zllxlsh"));
								diagnosisItem.setZllxmc(chiItemObject.optString("zllxmc"));
								diagnosisItem.setZlkh(chiItemObject.optString("zlkh"));
								chidsList.add(diagnosisItem);
							}
							diagnosis.setDiagnosisItems(chidsList);
							interestsList.add(diagnosis);
						}else {
							interestsList.add(diagnosis);
						}
					}
					commonality.setDiagnosis(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.ADDDIAGNOSIS) {
				obj = commonality;
			}else if (type_id == Static.DIAGNOSISTYPE) {
				// Diagnosis type lookup entries, each reduced to three string fields.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DiagnosisType> interestsList = new ArrayList<DiagnosisType>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DiagnosisType diagnosisType = new DiagnosisType();

						JSONObject itemObject = resultArray.getJSONObject(i);

						diagnosisType.setZllxlsh(itemObject.optString("zllxlsh"));
						diagnosisType.setZllxbm(itemObject.optString("zllxbm"));
						diagnosisType.setZllxmc(itemObject.optString("zllxmc"));

						interestsList.add(diagnosisType);
					}
					commonality.setDiagnosisTypes(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.UPDATEDIAGNOSIS) {
				obj = commonality;
			}else if (type_id == Static.DELETEDIAGNOSIS) {
				obj = commonality;
			}else if (type_id == Static.REGISTRATION) {
				// Registration records. Like the other flat branches, the setter runs after the
				// loop, so "[]" yields an empty list rather than none.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<RegistrationRecord> interestsList = new ArrayList<RegistrationRecord>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						RegistrationRecord registrationRecord = new RegistrationRecord();

						JSONObject itemObject = resultArray.getJSONObject(i);

						registrationRecord.setJzrlsh(itemObject.optString("jzrlsh"));
						registrationRecord.setJzrmc(itemObject.optString("jzrmc"));
						registrationRecord.setYsmc(itemObject.optString("ysmc"));
						registrationRecord.setYyjg(itemObject.optString("yyjg"));
						registrationRecord.setYyrq(itemObject.optString("yyrq"));
						registrationRecord.setYyfkzt(itemObject.optString("yyfkzt"));
						registrationRecord.setGhlbmc(itemObject.optString("ghlbmc"));
						registrationRecord.setKbmc(itemObject.optString("kbmc"));
						registrationRecord.setYydh(itemObject.optString("yydh"));
						registrationRecord.setZflbbm(itemObject.optString("zflbbm"));
						registrationRecord.setZflbhz(itemObject.optString("zflbhz"));
						registrationRecord.setJtsjd(itemObject.optString("jtsjd"));
						registrationRecord.setJffs(itemObject.optString("jffs"));
						registrationRecord.setJzzt(itemObject.optString("jzzt"));

						interestsList.add(registrationRecord);
					}
					commonality.setRegistrationRecords(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DEPARTMENTLIST) {
				// Short department list carrying only three fields, distinct from the nested tree
				// built for APPOINTMENT.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DepartmentList> interestsList = new ArrayList<DepartmentList>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DepartmentList depatment = new DepartmentList();

						JSONObject itemObject = resultArray.getJSONObject(i);

						depatment.setKblsh(itemObject.optString("kblsh"));
						depatment.setKbbm(itemObject.optString("kbbm"));
						depatment.setKbmc(itemObject.optString("kbmc"));

						interestsList.add(depatment);
					}
					commonality.setDepartmentLists(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.IMAGE) {

				// Unlike the other list branches, "items" is read straight as an array with no
				// text check. An absent key or a non-array value throws and returns null, and an
				// empty array still stores an empty list.
				List<ImageTitle> interestsList = new ArrayList<ImageTitle>();

				JSONArray resultArray = jsonObject.getJSONArray("items");

				for (int i = 0; i < resultArray.length(); i++) {
					ImageTitle imageTitle = new ImageTitle();

					JSONObject itemObject = resultArray.getJSONObject(i);

					imageTitle.setSylsh(itemObject.optString("sylsh"));
					imageTitle.setSybt(itemObject.optString("sybt"));
					imageTitle.setSybturl(itemObject.optString("sybturl"));

					interestsList.add(imageTitle);
				}
				commonality.setImageTitles(interestsList);

				obj = commonality;
			}else if (type_id == Static.IMAGECONTENT) {
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<ImageItem> interestsList = new ArrayList<ImageItem>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						ImageItem imageItem = new ImageItem();

						JSONObject itemObject = resultArray.getJSONObject(i);

						imageItem.setSymxnr(itemObject.optString("symxnr"));
						imageItem.setSymxurl(itemObject.optString("symxurl"));

						interestsList.add(imageItem);
					}
					commonality.setImageItems(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.LINE) {
				// Each Line holds a name and a queue of LineItem entries read from "child".
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Line> interestsList = new ArrayList<Line>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Line line = new Line();

						JSONObject itemObject = resultArray.getJSONObject(i);

						line.setHzmc(itemObject.optString("hzmc"));
						// The Line is added before its queue is parsed. This works because the
						// list holds the same object that setItems fills a few lines later.
						interestsList.add(line);

						List<LineItem> lineItems = new ArrayList<LineItem>();
						
						// getJSONArray requires "child" on every element, and it must be an array.
						// Null or an absent key throws, so one malformed line discards the whole
						// reply.
						JSONArray chilArray = itemObject.getJSONArray("child");
						for (int j = 0; j < chilArray.length(); j++) {
							LineItem lineItem = new LineItem();
							
							JSONObject chiItemObject = chilArray.getJSONObject(j);
							
							lineItem.setYhlsh(chiItemObject.optString("yhlsh"));
							lineItem.setQueuenum(chiItemObject.optString("queuenum"));
							lineItem.setYhxm(chiItemObject.optString("yhxm"));
							lineItems.add(lineItem);
						}
						line.setItems(lineItems);
					}
					commonality.setLines(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DOCTOR) {
				// Groups Doctor records under an EMR per patient, read from "brblxxList".
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<EMR> interestsList = new ArrayList<EMR>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						EMR emr = new EMR();

						JSONObject itemObject = resultArray.getJSONObject(i);

						emr.setHzlsh(itemObject.optString("hzlsh"));
						emr.setHzmc(itemObject.optString("hzmc"));

						String doctorSting = itemObject.get("brblxxList").toString();
						// An EMR is added only inside this check, so patients with no records are
						// dropped. For example, two items where the second has "brblxxList": null
						// produce a list of one.
						if (!"".equals(doctorSting) && !"null".equals(doctorSting)) {
							
							List<Doctor> listsItem = new ArrayList<Doctor>();
							
							JSONArray doctorBlm = itemObject.getJSONArray("brblxxList");
							for (int j = 0; j < doctorBlm.length(); j++) {
								Doctor doctor = new Doctor();
								
								JSONObject doctorObject = doctorBlm.getJSONObject(j);
								
								doctor.setBah(doctorObject.optString("bah"));
								doctor.setXm(doctorObject.optString("xm"));
								doctor.setNl(doctorObject.optString("nl"));
								doctor.setFbmc(doctorObject.optString("fbmc"));
								doctor.setZyys(doctorObject.optString("zyys"));
								doctor.setYsmc(doctorObject.optString("ysmc"));
								doctor.setKsmc(doctorObject.optString("ksmc"));
								doctor.setZs(doctorObject.optString("zs"));
								doctor.setZd(doctorObject.optString("zd"));
								doctor.setJzlsh(doctorObject.optString("jzlsh"));
								doctor.setRq(doctorObject.optString("rq"));
								doctor.setKh(doctorObject.optString("kh"));
								doctor.setType(doctorObject.optString("type"));
								
								listsItem.add(doctor);
							}
							emr.setDoctors(listsItem);
							interestsList.add(emr);
						}
					}
					commonality.setEmrs(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DOCTOR1) {
				// DOCTOR1 and SEARCHDOCTOR map identical fields and both store through
				// setDoctorLists, so a caller sees the same shape from either request.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DoctorList> interestsList = new ArrayList<DoctorList>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DoctorList doctorList = new DoctorList();

						JSONObject itemObject = resultArray.getJSONObject(i);

						doctorList.setYgzc(itemObject.optString("ygzc"));
						doctorList.setYgzw(itemObject.optString("ygzw"));
						doctorList.setYgsc(itemObject.optString("ygsc"));
						doctorList.setYglsh(itemObject.optString("yglsh"));
						doctorList.setYgxm(itemObject.optString("ygxm"));
						doctorList.setBzsfjg(itemObject.optString("bzsfjg"));
						doctorList.setSbdz(itemObject.optString("sbdz"));
						doctorList.setSbsj(itemObject.optString("sbsj"));
						doctorList.setYszp(itemObject.optString("yszp"));
						interestsList.add(doctorList);
					}
					commonality.setDoctorLists(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.SEARCHDOCTOR) {
				// Same mapping as DOCTOR1. A change to one of these two branches has to be
				// repeated in the other to keep their results alike.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DoctorList> interestsList = new ArrayList<DoctorList>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DoctorList doctorList = new DoctorList();

						JSONObject itemObject = resultArray.getJSONObject(i);

						doctorList.setYgzc(itemObject.optString("ygzc"));
						doctorList.setYgzw(itemObject.optString("ygzw"));
						doctorList.setYgsc(itemObject.optString("ygsc"));
						doctorList.setYglsh(itemObject.optString("yglsh"));
						doctorList.setYgxm(itemObject.optString("ygxm"));
						doctorList.setBzsfjg(itemObject.optString("bzsfjg"));
						doctorList.setSbdz(itemObject.optString("sbdz"));
						doctorList.setSbsj(itemObject.optString("sbsj"));
						doctorList.setYszp(itemObject.optString("yszp"));
						interestsList.add(doctorList);
					}
					commonality.setDoctorLists(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DOCTORDETAILS) {
				// Fee detail lines, stored through setDetails. Amounts arrive as strings and are
				// not converted here.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DoctorDetail> interestsList = new ArrayList<DoctorDetail>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DoctorDetail detail = new DoctorDetail();

						JSONObject itemObject = resultArray.getJSONObject(i);

						detail.setFymc(itemObject.optString("fymc"));
						detail.setFyje(itemObject.optString("fyje"));
						detail.setCfh(itemObject.optString("cfh"));
						detail.setSfrq(itemObject.optString("sfrq"));
						interestsList.add(detail);
					}
					commonality.setDetails(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DISEASE) {
				// Disease information entries, one DiseaseDetails per element, with six text
				// fields each.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DiseaseDetails> interestsList = new ArrayList<DiseaseDetails>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DiseaseDetails detail = new DiseaseDetails();

						JSONObject itemObject = resultArray.getJSONObject(i);

						detail.setIntroduction(itemObject.optString("introduction"));
						detail.setClassName(itemObject.optString("className"));
						detail.setConcurrent(itemObject.optString("concurrent"));
						detail.setTreatment(itemObject.optString("treatment"));
						detail.setPrevention(itemObject.optString("prevention"));
						detail.setName(itemObject.optString("name"));
						
						interestsList.add(detail);
					}
					commonality.setDiseaseDetails(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.INTELLIGENT) {
				// Symptom entries, stored through setIntelligents. The related id fields stay
				// strings, so any matching against other entries happens elsewhere.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Intelligents> interestsList = new ArrayList<Intelligents>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						Intelligents intelligents = new Intelligents();

						JSONObject itemObject = resultArray.getJSONObject(i);

						intelligents.setId(itemObject.optString("id"));
						intelligents.setSymptom(itemObject.optString("symptom"));
						intelligents.setHumanBodyId(itemObject.optString("humanBodyId"));
						intelligents.setSymptomAgeId(itemObject.optString("symptomAgeId"));
						intelligents.setSymptomSex(itemObject.optString("symptomSex"));
						
						interestsList.add(intelligents);
					}
					commonality.setIntelligents(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.INTELLIGENTITEM) {
				// Name entries with a pinyin initial field, mapped in array order.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<IntelligentItems> interestsList = new ArrayList<IntelligentItems>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						IntelligentItems intelligentItems = new IntelligentItems();

						JSONObject itemObject = resultArray.getJSONObject(i);

						intelligentItems.setId(itemObject.optString("id"));
						intelligentItems.setFirstpinyin(itemObject.optString("firstpinyin"));
						intelligentItems.setName(itemObject.optString("name"));
						
						interestsList.add(intelligentItems);
					}
					commonality.setIntelligentItems(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.DRUG) {
				// Drug information entries with nine text fields each, stored through
				// setDrugDetails.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<DrugDetails> interestsList = new ArrayList<DrugDetails>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						DrugDetails detail = new DrugDetails();

						JSONObject itemObject = resultArray.getJSONObject(i);

						detail.setShowName(itemObject.optString("showName"));
						detail.setCnName(itemObject.optString("cnName"));
						detail.setType(itemObject.optString("type"));
						detail.setAdverseReactions(itemObject.optString("adverseReactions"));
						detail.setComponent(itemObject.optString("component"));
						detail.setContraindications(itemObject.optString("contraindications"));
						detail.setDosage(itemObject.optString("dosage"));
						detail.setIndication(itemObject.optString("indication"));
						detail.setPrecautions(itemObject.optString("precautions"));
						
						interestsList.add(detail);
					}
					commonality.setDrugDetails(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.GUIDE) {
				// Guide entries holding a type and a content string.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<HospitalGuide> interestsList = new ArrayList<HospitalGuide>();

					JSONArray resultArray = jsonObject.getJSONArray("items");

					for (int i = 0; i < resultArray.length(); i++) {
						HospitalGuide guide = new HospitalGuide();

						JSONObject itemObject = resultArray.getJSONObject(i);

						guide.setType(itemObject.optString("type"));
						guide.setFhnr(itemObject.optString("fhnr"));

						interestsList.add(guide);
					}
					commonality.setGuides(interestsList);
				}
				obj = commonality;
			}else if (type_id == Static.URL) {
				// URL replies return status only, so any payload beyond code and msg is ignored.
				obj = commonality;
			}else if (type_id == Static.MODULE) {
				// Module entries with id, name and state. The state is stored as text, exactly as
				// received.
				String itemsText = jsonObject.get("items").toString();
				if (!"".equals(itemsText) && !"null".equals(itemsText)) {
					List<Module> interestsList = new ArrayList<Module>();
					
					JSONArray resultArray = jsonObject.getJSONArray("items");
					
					for (int i = 0; i < resultArray.length(); i++) {
						Module module = new Module();

						JSONObject itemObject = resultArray.getJSONObject(i);

						module.setModelId(itemObject.optString("modelId"));
						module.setModelName(itemObject.optString("modelName"));
						module.setModelState(itemObject.optString("modelState"));

						interestsList.add(module);
					}
					commonality.setModules(interestsList);
				}
				obj = commonality;
			}
		} catch (JSONException e) { // 出现JSON解析错误
			e.printStackTrace();
		}
		// Either the filled Commonality, or null after a parse failure or an unmatched type_id.
		return obj;
	}

}
