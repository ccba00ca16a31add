/*
 * Maps category codes to Chinese labels. The six category maps start empty and are filled from a
 * JSON string stored under key "config" in the private preferences file "data". init saves that
 * string and parses it at once, and each getter parses it again while its map is still empty. The
 * news map and the nested groups are fixed tables filled in static blocks. All maps are
 * LinkedHashMaps, so iterating one yields entries in the order they were put.
 */
package com.lh.ihrss.api.meta;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lh.common.util.JsonUtil;
import com.lh.ihrss.api.json.MapCategoryResult;
import com.lh.ihrss.api.pojo.CategoryPojo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetaConfig {

	//局部元数据
	private static LinkedHashMap<String, String> orgCategoryMap   	= new LinkedHashMap<String, String>();
	private static LinkedHashMap<String, String> guideCategoryMap 	= new LinkedHashMap<String, String>();
	private static LinkedHashMap<String, String> knowlegeCategoryMap = new LinkedHashMap<String, String>();
	/**
	 * Filled by prepare from the "worker" list; positionJZFW comes from "homemaking" and
	 * positionDXSJZ from "parttime".
	 */
	private static LinkedHashMap<String, String> positionSGCS      	= new LinkedHashMap<String, String>();
	private static LinkedHashMap<String, String> positionJZFW      	= new LinkedHashMap<String, String>();
	private static LinkedHashMap<String, String> positionDXSJZ     	= new LinkedHashMap<String, String>();
	/**
	 * Unlike the other maps this one has Integer keys and is filled only by the static block
	 * below; prepare never reassigns it.
	 */
	private static LinkedHashMap<Integer, String> newsCategoryMap  	= new LinkedHashMap<Integer, String>();
	
	//全局元数据
	static {
		// Iteration follows this put order (1001, 1000, 1003, 1004, 1002), not numeric order.
		newsCategoryMap.put(1001, "新闻");
		newsCategoryMap.put(1000, "政策");
		newsCategoryMap.put(1003, "招考");
		newsCategoryMap.put(1004, "职场");
		newsCategoryMap.put(1002, "名企");
	}

	/**
	 * 企业分类映射关系
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, String> getOrgCategoryMap(Context context) {
		// prepare rebuilds all six config maps at once, so one call here also fills the other
		// getters' maps. If the config is missing or bad, prepare returns early and this map stays
		// empty, so every later call repeats the attempt and shows the toast again.
		if (orgCategoryMap == null || orgCategoryMap.size() == 0) {
			prepare(context);
		}
		// The field itself is returned. A later prepare assigns a new map to the field, so a
		// reference a caller already holds keeps the old contents.
		return orgCategoryMap;
	}

	/**
	 * 就业指导分类映射关系
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, String> getGuideCategoryMap(Context context) {
		// Same lazy pattern as getOrgCategoryMap; filled from the "guide" list.
		if (guideCategoryMap == null || guideCategoryMap.size() == 0) {
			prepare(context);
		}
		return guideCategoryMap;
	}

	/**
	 * 知识文库分类映射关系
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, String> getKnowlegeCategoryMap(Context context) {
		// Filled from the "knowledge" list; the field name keeps its own spelling.
		if (knowlegeCategoryMap == null || knowlegeCategoryMap.size() == 0) {
			prepare(context);
		}
		return knowlegeCategoryMap;
	}

	/**
	 * 工人职位分类（配置中的 worker）
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, String> getPositionSGCS(Context context) {
		// Filled from the "worker" list in the config.
		if (positionSGCS == null || positionSGCS.size() == 0) {
			prepare(context);
		}
		return positionSGCS;
	}

	/**
	 * 家政服务
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, String> getPositionJZFW(Context context) {
		// Filled from the "homemaking" list in the config.
		if (positionJZFW == null || positionJZFW.size() == 0) {
			prepare(context);
		}
		return positionJZFW;
	}

	/**
	 * 兼职职位分类（配置中的 parttime）
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<String, String> getPositionDXSJZ(Context context) {
		// Filled from the "parttime" list in the config.
		if (positionDXSJZ == null || positionDXSJZ.size() == 0) {
			prepare(context);
		}
		return positionDXSJZ;
	}

	/**
	 * 新闻分类映射关系
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<Integer, String> getNewsCategoryMap(Context context) {
		// The static block puts five entries here and prepare does not touch this map. This branch
		// only runs if a caller empties the returned map, and prepare would then leave it empty.
		if (newsCategoryMap == null || newsCategoryMap.size() == 0) {
			prepare(context);
		}
		return newsCategoryMap;
	}

	/**
	 * 保存配置数据
	 * @param context
	 * @param config
	 */
	public static void init(Context context, String config) {
		// The file name "data" and key "config" must match what prepare reads, or prepare finds
		// nothing.
		SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("config", config);
		// commit writes synchronously before prepare reads the value back below.
		editor.commit();
		// Parsing right away means a new config replaces all six maps, even ones that were already
		// filled.
		prepare(context);	//载入配置数据
	}
	
	/**
	 * 准备配置数据
	 * @param context
	 */
	private static void prepare(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// A missing key yields null. Null and "" both take the early return, so existing map
		// contents stay as they were.
		String config = prefs.getString("config", null);
		if (config == null || config.length() == 0) {
			Toast.makeText(context, "初始化失败，请重新启动程序", Toast.LENGTH_SHORT).show();
			return;
		}
		MapCategoryResult result = null;
		// Parsing comes before the maps are reset. A parse failure therefore keeps the previous
		// maps instead of leaving them all empty.
		try {
			result = JsonUtil.fromJson(config, MapCategoryResult.class);
		} catch (Exception e) {
			Toast.makeText(context, "初始化失败，请重新启动程序", Toast.LENGTH_SHORT).show();
			return;
		}
		// New maps are created instead of clearing the old ones. Ids from an earlier config do not
		// linger, and references callers already hold are not altered.
		orgCategoryMap    = new LinkedHashMap<String, String>();
		guideCategoryMap  = new LinkedHashMap<String, String>();
		knowlegeCategoryMap = new LinkedHashMap<String, String>();
		positionSGCS      = new LinkedHashMap<String, String>();
		positionJZFW      = new LinkedHashMap<String, String>();
		positionDXSJZ     = new LinkedHashMap<String, String>();
		Map<String, List<CategoryPojo>> map = result.getAttach();
		// A missing or empty list leaves its map empty, so that map's getter calls prepare again
		// on each use.
		List<CategoryPojo> orgList = map.get("org");
		if (orgList != null && orgList.size() > 0) {
			for (CategoryPojo cp : orgList) {
				// A duplicate id overwrites the name but keeps the first position: ids "5","7","5"
				// give two entries, "5" first, holding the last name.
				orgCategoryMap.put(cp.getId(), cp.getName());
			}
		}
		List<CategoryPojo> guideList = map.get("guide");
		if (guideList != null && guideList.size() > 0) {
			for (CategoryPojo cp : guideList) {
				guideCategoryMap.put(cp.getId(), cp.getName());
			}
		}
		List<CategoryPojo> knowledgeList = map.get("knowledge");
		if (knowledgeList != null && knowledgeList.size() > 0) {
			for (CategoryPojo cp : knowledgeList) {
				knowlegeCategoryMap.put(cp.getId(), cp.getName());
			}
		}
		// The "worker" list fills positionSGCS, whose field name differs from the key.
		List<CategoryPojo> workerList = map.get("worker");
		if (workerList != null && workerList.size() > 0) {
			for (CategoryPojo cp : workerList) {
				positionSGCS.put(cp.getId(), cp.getName());
			}
		}
		List<CategoryPojo> homemakingList = map.get("homemaking");
		if (homemakingList != null && homemakingList.size() > 0) {
			for (CategoryPojo cp : homemakingList) {
				positionJZFW.put(cp.getId(), cp.getName());
			}
		}
		List<CategoryPojo> parttimeList = map.get("parttime");
		if (parttimeList != null && parttimeList.size() > 0) {
			for (CategoryPojo cp : parttimeList) {
				positionDXSJZ.put(cp.getId(), cp.getName());
			}
		}
	}
	
	/**
	 * 求职者映射关系
	 */
	public static class job_seeker {
		//性别
		public static final LinkedHashMap<String, String> genderMap = new LinkedHashMap<String, String>();
		static {
			// In this group "-1" means any gender, "0" female and "1" male. qzw uses "0" for any
			// and "2" for female, so codes from one group cannot be looked up in another.
			genderMap.put("-1", "不限男女");
			genderMap.put("0", "女");
			genderMap.put("1", "男");
		}
		//年龄段
		public static final LinkedHashMap<String, String> agePeriodMap = new LinkedHashMap<String, String>();
		static {
			// "0" (any age) is put last, so iteration lists it after the six ranges.
			agePeriodMap.put("1", "16-20岁");
			agePeriodMap.put("2", "21-25岁");
			agePeriodMap.put("3", "26-30岁");
			agePeriodMap.put("4", "30-35岁");
			agePeriodMap.put("5", "35-40岁");
			agePeriodMap.put("6", "40岁以上");
			agePeriodMap.put("0", "任意");
		}
		//星级
		public static final LinkedHashMap<String, String> rankMap = new LinkedHashMap<String, String>();
		static {
			// Rank codes step by ten: "10" is 1 star or more, up to "50" for 5 stars. "0" means
			// any and comes last.
			rankMap.put("10", "1星以上");
			rankMap.put("20", "2星以上");
			rankMap.put("30", "3星以上");
			rankMap.put("40", "4星以上");
			rankMap.put("50", "5星以上");
			rankMap.put("0", "任意");
		}
	}

	/**
	 * 求职网映射关系
	 */
	public static class qzw {
		//学历
		public static final LinkedHashMap<String, String> educationalMap = new LinkedHashMap<String, String>();
		static {
			// Education codes run from "65" to "73" in ascending level. Keys are strings, so a
			// lookup needs "65", not the integer 65.
			educationalMap.put("65", "初中");
			educationalMap.put("66", "高中");
			educationalMap.put("67", "中技");
			educationalMap.put("68", "中专");
			educationalMap.put("69", "大专");
			educationalMap.put("70", "本科");
			educationalMap.put("71", "硕士");
			educationalMap.put("72", "博士");
			educationalMap.put("73", "博后");
		}
		//性别
		public static final LinkedHashMap<String, String> genderMap = new LinkedHashMap<String, String>();
		static {
			genderMap.put("0", "不限");
			genderMap.put("1", "男");
			genderMap.put("2", "女");
		}
		//月薪
		public static final LinkedHashMap<String, String> salaryMap = new LinkedHashMap<String, String>();
		static {
			// Salary codes run from "55" (negotiable) to "61". They overlap numerically with
			// nothing in educationalMap, but the two maps are separate anyway.
			salaryMap.put("55", "面议");
			salaryMap.put("56", "1000-1499");
			salaryMap.put("57", "1500-1999");
			salaryMap.put("58", "2000-2999");
			salaryMap.put("59", "3000-4999");
			salaryMap.put("60", "5000-9999");
			salaryMap.put("61", "1万以上");
		}
		//职位
		public static final LinkedHashMap<String, String> positionMap = new LinkedHashMap<String, String>();
		static {
			// The keys are sparse, so a code between entries, such as "2", returns null from get.
			positionMap.put("1", "经营管理类");
			positionMap.put("19", "计算机、互联网类");
			positionMap.put("49", "市场营销、策划类");
			positionMap.put("74", "销售类");
			positionMap.put("96", "设计类");
			positionMap.put("116", "电子电器、通信类");
			positionMap.put("136", "机械、能源动力类");
			positionMap.put("169", "建筑、房地产类");
			positionMap.put("203", "行政文职、人力资源类");
			positionMap.put("225", "商店零售服务类");
			positionMap.put("241", "后勤服务类");
			positionMap.put("258", "物流、贸易、采购类");
			positionMap.put("279", "财务、审计统计类");
			positionMap.put("300", "酒店、餐饮、旅游类");
			positionMap.put("317", "教育培训类");
			positionMap.put("333", "咨询顾问、法律类");
			positionMap.put("351", "金融证券类");
			positionMap.put("369", "医疗护理、美容保健类");
			positionMap.put("394", "生物制药、化工类");
			positionMap.put("419", "工厂生产管理类");
			positionMap.put("444", "影视媒体、新闻出版类");
			positionMap.put("473", "翻译类");
			positionMap.put("483", "技工类");
			positionMap.put("500", "轻工纺织类");
			positionMap.put("520", "公务员、学生类");
			positionMap.put("528", "其它类");
		}
	}

	/**
	 * 就业网映射关系
	 */
	public static class jyw {
		//学历
		public static final LinkedHashMap<String, String> educationalMap = new LinkedHashMap<String, String>();
		static {
			// "0" means no requirement. The other codes are in descending level, from "11" to
			// "81", with "90" for other.
			educationalMap.put("0", "不限");
			educationalMap.put("11", "博士研究生");
			educationalMap.put("14", "硕士研究生");
			educationalMap.put("21", "大学本科");
			educationalMap.put("31", "大学专科");
			educationalMap.put("41", "中等专科");
			educationalMap.put("44", "职业高中");
			educationalMap.put("47", "技工学校");
			educationalMap.put("61", "普通高中");
			educationalMap.put("71", "初中");
			educationalMap.put("81", "小学");
			educationalMap.put("90", "其他");
		}
		//性别
		public static final LinkedHashMap<String, String> genderMap = new LinkedHashMap<String, String>();
		static {
			// Same codes as job_seeker.genderMap, but put male first, so the iteration order
			// differs.
			genderMap.put("1", "男");
			genderMap.put("0", "女");
			genderMap.put("-1", "不限");
		}
		//月薪
		public static final LinkedHashMap<String, String> salaryMap = new LinkedHashMap<String, String>();
		static {
			// "0" is the negotiable salary. "1" to "6" are ascending bands ending at "5000以上".
			salaryMap.put("0", "面谈");
			salaryMap.put("1", "1000以下");
			salaryMap.put("2", "1000-1999");
			salaryMap.put("3", "2000-2999");
			salaryMap.put("4", "3000-3999");
			salaryMap.put("5", "4000-4999");
			salaryMap.put("6", "5000以上");
		}
		//职位
		public static final LinkedHashMap<String, String> positionMap = new LinkedHashMap<String, String>();
		static {
			// Position codes are the contiguous strings "41" to "90", put in ascending order.
			positionMap.put("41", "计算机硬件");
			positionMap.put("42", "计算机软件");
			positionMap.put("43", "动漫/游戏/手机");
			positionMap.put("44", "互联网开发/应用/电子商务");
			positionMap.put("45", "IT-管理");
			positionMap.put("46", "IT-品管、技术支持及其它");
			positionMap.put("47", "通信技术");
			positionMap.put("48", "电子/电器/半导体/仪器仪表");
			positionMap.put("49", "市场");
			positionMap.put("50", "销售");
			positionMap.put("51", "客服及技术支持");
			positionMap.put("52", "财务/审计/税务");
			positionMap.put("53", "证券/金融/投资");
			positionMap.put("54", "高级管理");
			positionMap.put("55", "人力资源");
			positionMap.put("56", "行政/后勤");
			positionMap.put("57", "生产/营运");
			positionMap.put("58", "质量/安全管理");
			positionMap.put("59", "工程/机械");
			positionMap.put("60", "技工（水/电/木/修/叉/刨/普工）...");
			positionMap.put("61", "动力/能源/水利/矿冶");
			positionMap.put("62", "科研/实验室");
			positionMap.put("63", "采购");
			positionMap.put("64", "贸易");
			positionMap.put("65", "物流/仓储");
			positionMap.put("66", "交通运输服务及工程技术");
			positionMap.put("67", "汽车");
			positionMap.put("68", "生物/制药/医疗器械");
			positionMap.put("69", "化工");
			positionMap.put("70", "轻工");
			positionMap.put("71", "服装/纺织/皮革/鞋业");
			positionMap.put("72", "医疗/护理");
			positionMap.put("73", "广告/设计");
			positionMap.put("74", "公关");
			positionMap.put("75", "影视/媒体/媒介");
			positionMap.put("76", "出版/印刷");
			positionMap.put("77", "建筑工程");
			positionMap.put("78", "房地产");
			positionMap.put("79", "物业管理");
			positionMap.put("80", "咨询/顾问");
			positionMap.put("81", "律师/法务/合规");
			positionMap.put("82", "教育/培训");
			positionMap.put("83", "外语翻译");
			positionMap.put("84", "酒店/餐饮/旅游/娱乐");
			positionMap.put("85", "美容/健身/体育");
			positionMap.put("86", "百货/连锁/零售服务");
			positionMap.put("87", "保安/家政");
			positionMap.put("88", "农/林/牧/渔");
			positionMap.put("89", "环保");
			positionMap.put("90", "其它类");
		}		
	}
	
	/**
	 * 人才网映射关系
	 */
	public static class rcw {
		//学历
		public static final LinkedHashMap<String, String> educationalMap = new LinkedHashMap<String, String>();
		static {
			// Education codes are "0" (no requirement) and then "1" to "9", with "9" for other.
			educationalMap.put("0", "不限");
			educationalMap.put("1", "初中");
			educationalMap.put("2", "高中");
			educationalMap.put("3", "中技");
			educationalMap.put("4", "中专");
			educationalMap.put("5", "大专");
			educationalMap.put("6", "本科");
			educationalMap.put("7", "硕士");
			educationalMap.put("8", "博士");
			educationalMap.put("9", "其他");
		}
		//性别
		public static final LinkedHashMap<String, String> genderMap = new LinkedHashMap<String, String>();
		static {
			genderMap.put("0", "不限");
			genderMap.put("1", "男");
			genderMap.put("2", "女");
		}
		//薪资
		public static final LinkedHashMap<String, String> salaryMap = new LinkedHashMap<String, String>();
		static {
			// Salary codes start at "2", so "0" and "1" return null. The labels for "5" and "6"
			// overlap in range (3000-4999 and 4500-5999).
			salaryMap.put("2", "0-1499");
			salaryMap.put("3", "1500-1999");
			salaryMap.put("4", "2000-2999");
			salaryMap.put("5", "3000-4999");
			salaryMap.put("6", "4500-5999");
			salaryMap.put("7", "6000-7999");
			salaryMap.put("8", "8000-9999");
			salaryMap.put("9", "10000-14999");
			salaryMap.put("10", "15000-19999");
			salaryMap.put("11", "20000-29999");
			salaryMap.put("12", "30000-49999");
			salaryMap.put("13", "50000及以上");
		}
		//职位
		public static final LinkedHashMap<String, String> positionMap = new LinkedHashMap<String, String>();
		static {
			// Keys below ten are zero-padded, so "1" does not match "01". Codes "10" and "25" are
			// absent, and get returns null for them.
			positionMap.put("01", "计算机软件");
			positionMap.put("02", "电子技术/半导体/集成电路");
			positionMap.put("03", "金融/投资/证券");
			positionMap.put("04", "贸易/进出口");
			positionMap.put("05", "快速消费品(食品, 饮料, 化妆品)");
			positionMap.put("06", "服装/纺织/皮革");
			positionMap.put("07", "专业服务(咨询，人力资源)");
			positionMap.put("08", "制药/生物工程");
			positionMap.put("09", "建筑与工程");
			positionMap.put("11", "餐饮业");
			positionMap.put("12", "广告");
			positionMap.put("13", "文字媒体/出版");
			positionMap.put("14", "机械/设备/重工");
			positionMap.put("15", "印刷/包装/造纸");
			positionMap.put("16", "采掘业/冶炼");
			positionMap.put("17", "娱乐/休闲/体育");
			positionMap.put("18", "法律");
			positionMap.put("19", "石油/化工/矿产/地质");
			positionMap.put("20", "环保");
			positionMap.put("21", "交通/运输/物流");
			positionMap.put("22", "批发/零售");
			positionMap.put("23", "教育/培训");
			positionMap.put("24", "学术/科研");
			positionMap.put("26", "房地产开发");
			positionMap.put("27", "生活服务");
			positionMap.put("28", "政府");
			positionMap.put("29", "农业/渔业/林业");
			positionMap.put("30", "其他行业");
			positionMap.put("31", "通信/电信/网络设备");
			positionMap.put("32", "互联网/电子商务");
			positionMap.put("33", "汽车及零配件");
			positionMap.put("34", "中介服务");
			positionMap.put("35", "仪器仪表/工业自动化");
			positionMap.put("36", "电力/水利");
			positionMap.put("37", "计算机硬件");
			positionMap.put("38", "计算机服务(系统、数据服务，维修)");
			positionMap.put("39", "通信/电信运营、增值服务");
			positionMap.put("40", "网络游戏");
			positionMap.put("41", "会计/审计");
			positionMap.put("42", "银行");
			positionMap.put("43", "保险");
			positionMap.put("44", "家具/家电/工艺品/玩具");
			positionMap.put("45", "办公用品及设备");
			positionMap.put("46", "医疗/护理/保健/卫生");
			positionMap.put("47", "医疗设备/器械");
			positionMap.put("48", "公关/市场推广/会展");
			positionMap.put("49", "影视/媒体/艺术");
			positionMap.put("50", "家居/室内设计/装潢");
			positionMap.put("51", "物业管理/商业中心");
			positionMap.put("52", "检测，认证");
			positionMap.put("53", "酒店/旅游");
			positionMap.put("54", "美容/保健");
			positionMap.put("55", "航天/航空"); 
			positionMap.put("56", "原材料和加工");
			positionMap.put("57", "非盈利机构");
			positionMap.put("58", "多元化业务集团公司");
		}
	}
	
}
