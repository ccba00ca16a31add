/*
 * Shared constants: status codes, category ids, request paths and full URLs, preference keys,
 * parameter keys and per-city feature flags. Paths in url that begin with "/" are relative.
 * Joining one with ApiClient.ihrssApiUrl or shebaoApiUrl gives a full address. Entries that are
 * already full URLs need a method that takes a whole URL, such as ApiClient.postFullUrl or
 * requestUrl, since ihrssApiUrl would put the server in front a second time. The nested citys
 * class fills its collections in a static initializer when it is first used.
 */
package com.lh.ihrss;

import java.util.ArrayList;
import java.util.HashMap;

public class Const {

	/**
	 * ERROR, SUCCESS and NOT_LOGIN are the distinct ints 1, 0 and 2, compared by value.
	 */
	public static final int ERROR = 1;

	public static final int SUCCESS = 0;

	/**
	 * These login flags are Strings, not booleans, so compare them with equals rather than ==.
	 */
	public static final String user_is_logined = "1";

	public static final String user_not_logined = "0";
	
	public static final String shared_preference_key = "data";

	public static final int NOT_LOGIN = 2;
	
	/**
	 * Insurance categories are numbered 1 to 5, so 0 matches none of them.
	 */
	public static final int INSURANCE_CATE_YANG_LAO = 1;
	
	public static final int INSURANCE_CATE_SHI_YE = 2;
	
	public static final int INSURANCE_CATE_YI_LIAO = 3;
	
	public static final int INSURANCE_CATE_GONG_SHANG = 4;
	
	public static final int INSURANCE_CATE_SHENG_YU = 5;
	
	/**
	 * Three job source ids; url has a list path and a detail path for each of rcw, jyw and qzw.
	 */
	public static final int JOB_SOURCE_RCW = 1;
	
	public static final int JOB_SOURCE_JYW = 2;
	
	public static final int JOB_SOURCE_QZW = 3;

	/**
	 * Only "0" and "3" are defined here, so any other status string equals neither constant.
	 */
	public static final String MOBILE_UNBIND_STATUS = "0";
	
	public static final String MOBILE_BINDED_STATUS = "3";

	/**
	 * Number of items requested per page.
	 */
	public static final int page_size = 10;

	// 订单状态: 0-初始化，1-提交支付未确认，2-支付异常，3-支付完成确认, 4-退款，5-删除
	public static final int ORDER_STATUS_INITIAL = 0;
	public static final int ORDER_STATUS_UNCONFIRMED = 1;
	public static final int ORDER_STATUS_PAYMENT_FAILED = 2;
	public static final int ORDER_STATUS_CONFIRMED = 3;
	public static final int ORDER_STATUS_REFUND = 4;
	/**
	 * 5 is the highest order status defined here.
	 */
	public static final int ORDER_STATUS_DELETED = 5;

	/**
	 * The relative entries start with "/" so that concatenation after "/ihrss/api" gives exactly
	 * one slash; the full-URL entries must skip that prefix.
	 */
	public static class url {

		//服务器接口地址
		
		public static final String swsj_test = "http://jobs-portal.example/hr3/api/bizList.do"; // 测试API
		
		public static final String swsj = "http://panorama.example/191/";
		
		/**
		 * Both addresses end in "/" so a page name can be appended directly without adding a
		 * separator.
		 */
		public static final String sjjd = "http://panorama.example/192/"; //注意末尾的"/"不要忘记
		
		//用在"求职招聘" - 招聘
		public static final String biz_post_list = "http://jobs-portal.example/hr3/api/post/bizPostList.do";
		
		/**
		 * The four job status and rank paths are relative and sit under "/my/job/".
		 */
		public static final String job_get_job_status = "/my/job/getMyJobStatus.do";

		public static final String job_set_job_status = "/my/job/setMyJobStatus.do";
		
		public static final String job_my_create_rank = "/my/job/createRank.do";
		
		public static final String job_my_delete_rank = "/my/job/deleteRank.do";
		
		/**
		 * 求职招聘相关
		 */
		
		//用在"求职招聘" - 招聘
		public static final String job_rcw_post_list = "/ncrc_post/list.do";
		
		//用在"求职招聘" - 招聘
		public static final String job_rcw_post_detail = "/ncrc_post/postInfo.do";
		
		//用在"求职招聘" - 招聘
		public static final String job_jyw_post_list = "/ncjy_post/list.do";
		
		//用在"求职招聘" - 招聘
		public static final String job_jyw_post_detail = "/ncjy_post/postInfo.do";
		
		//用在"求职招聘" - 招聘
		public static final String job_qzw_post_list = "/ncqz_post/list.do";
		
		//用在"求职招聘" - 招聘
		public static final String job_qzw_post_detail = "/ncqz_post/postInfo.do";
		
		//用在"求职招聘" - 招聘（新接口）
		public static final String job_post_list = "http://jobs-portal.example/hr3/api/post/postList.do";
		
		//用在"求职招聘" - 招聘（新接口）
		public static final String job_post_detail = "http://jobs-portal.example/hr3/api/post/postDetail.do";
		
		//用在"求职招聘" - 简历投递
		public static final String job_apply_position = "http://jobs-portal.example/hr3/api/my/hr/applyPosition.do"; 
		
		//用在"求职招聘" - 简历
		public static final String my_resume = "http://jobs-portal.example/hr3/api/my/hr/resumeDetail.do"; // 简历
		
		//用在"求职招聘" - 应聘信息
		public static final String my_apply_position_list = "http://jobs-portal.example/hr3/api/my/hr/myApplyPositionList.do";
		
		//用在"健康管理" - 体检
		public static final String health_tijian_list = "/my/health/tijianList.do";
		
		//用在"健康管理" - 门诊
		public static final String health_menzhen_list = "/my/health/menzhenList.do";
		
		//用在"健康管理" - 住院
		public static final String health_zhuyuan_list = "/my/health/zhuyuanList.do";
		
		//用在"健康管理" - 体检
		public static final String health_tijian_detail = "/my/health/tijianDetail.do";
		
		//用在"健康管理" - 门诊
		public static final String health_menzhen_detail = "/my/health/menzhenDetail.do";
		
		//用在"健康管理" - 住院
		public static final String health_zhuyuan_detail = "/my/health/zhuyuanDetail.do";
		
		//FAQ栏目：我的提问列表
		public static final String faq_12333_my_topic_list = "/my/knowledge/myTopicList.do";
		
		//FAQ栏目：删除我的提问
		public static final String faq_12333_topic_delete = "/my/knowledge/deleteTopic.do";
		
		//FAQ栏目：创建提问
		public static final String faq_12333_topic_create = "/my/knowledge/create.do";
		
		/**
		 * Unlike the rank paths below, the seeker and rank detail paths have no "/my/" segment.
		 */
		public static final String job_seeker_list = "/job/seekerList.do";
		
		public static final String job_seeker_detail = "/job/seekerDetail.do";
		
		public static final String job_rank_from_me_list = "/my/job/rankFromMe.do";
		
		public static final String job_rank_to_me_list = "/my/job/rankToMe.do";
		
		public static final String job_rank_detail = "/job/rankDetail.do";

		/**
		 * check_new_version and get_hot_keyword are relative to the API root, so ihrssApiUrl gives
		 * server + "/ihrss/api/checkNewVersion.do".
		 */
		public static final String check_new_version = "/checkNewVersion.do";//检查版本更新
		
		public static final String get_hot_keyword = "/getKeyword.do";//获取搜索热点词
		
		/**
		 * A full base URL with its own port and context path, separate from ApiClient.server; the
		 * endpoints below are built from it.
		 */
		public static final String dongruan_base_url = "http://203.0.113.20:8451/ihrssPayment";
		
		/**
		 * ## 东软缴费接口
		 */
		public static final String get_payment_amount = dongruan_base_url + "/neusoft/getPaymentAmount"; //获取缴费总金额
		
		/**
		 * Because the base and suffixes are constant Strings, these concatenations are
		 * compile-time constants and need no runtime setup.
		 */
		public static final String get_person_info_list = dongruan_base_url + "/neusoft/getPersonInfoList"; //查询个人信息
		
		public static final String get_social_info_list = dongruan_base_url + "/neusoft/getSocialInfoList";//查询缴费记录
		
		public static final String create_order = dongruan_base_url + "/neusoft/createPaymentOrder";//生成缴费订单
		
		public static final String delete_order = dongruan_base_url + "/neusoft/deletePaymentOrder";//删除待缴费的订单
		
		public static final String get_order_info_list = dongruan_base_url + "/neusoft/getOrderInfoList";//获取订单列表
		
		public static final String get_order_info_detail = dongruan_base_url + "/neusoft/getOrderInfoDetail";//获取订单详情

		/**
		 * ## iHRSS 接口
		 */
		public static final String get_search_history = "/getSearchHistory.do";//获取历史搜索记录
		/**
		 * This is a full URL, unlike get_search_history above, so it must not be passed through
		 * ihrssApiUrl.
		 */
		public static final String get_search_history_hr3 = "http://jobs-portal.example/hr3/api/my/getSearchHistory.do";//获取历史简历搜索记录
		
		/**
		 * ## 12333 接口
		 */
		public static final String faq_12333_cate_list = "/knowledge/cateList.do";//获取知识库结构
		public static final String faq_12333_topic_list = "/knowledge/topicList.do";//获取某个分类下的所有题目

		/**
		 * These knowledge, article and queue paths are all relative to the API root.
		 */
		public static final String faq_12333_topic_detail = "/knowledge/topicDetail.do";//求助详情
		public static final String news_cate_list = "/article/cateList.do";//资讯类型
		public static final String news_list = "/article/list.do";//资讯列表
		public static final String news_detail = "/article/detail.do";//资讯详情
		public static final String queue_ticket_get = "/my/queue/getTicket.do";//领取排队卡
		public static final String queue_ticket_query = "/my/queue/query.do";//查询排队卡
		/**
		 * get_queue has no "/my/" segment, unlike the two ticket paths above it.
		 */
		public static final String get_queue = "/queue/get.do";
		
		
		/**
		 * shebao_voice_check and shebao_voice_verify end in the same file name and differ only by
		 * the "/my/voice" versus "/voice" prefix, so swapping them reaches a different endpoint.
		 */
		public static final String shebao_voice_check = "/my/voice/verifyVPRMod.do";//开启验声服务
		public static final String shebao_voice_code = "/voice/getVerifyCode.do";//验证码
		public static final String shebao_voice_verify= "/voice/verifyVPRMod.do";//验证
		public static final String shebao_voice_upload= "/my/voice/trainVPRMod.do";//上传

		public static final String shebao_get_calculate_config = "/getCalculateConfig.do";

		/**
		 * Through ApiClient.shebaoApiUrl, "/insurance.do" becomes server +
		 * "/ihrss/api/my/shebao/insurance.do".
		 */
		public static final String shebao_insurance = "/insurance.do";//社保信息
		public static final String shebao_socialNo = "/socialNo.do"; //个人社保账号
		
		/**
		 * This path already contains "/my/shebao", so ihrssApiUrl yields the full address, while
		 * shebaoApiUrl would repeat the segment.
		 */
		public static final String yanglao_calculate = "/my/shebao/calculateYanglao.do";
		
		public static final String shebao_yanglao_brief = "/ylgk.do";
		
		public static final String shebao_yiliao_brief = "/yigk.do";
		public static final String shebao_payed_history = "/payedHistory.do";
		public static final String shebao_base_change_history = "/baseChangeHistory.do";
		public static final String shebao_income_history = "/incomeHistory.do";
		public static final String shebao_health_account_change_history = "/healthAccountChangeHistory.do";
		public static final String shebao_yanglao_fafang_history = "/yangLaoFaFangHistory.do";
		public static final String shebao_share = "/my/shebao/share.do";
		
		/**
		 * The share paths also carry "/my/shebao" in full and behave like yanglao_calculate with
		 * respect to prefixes.
		 */
		public static final String shebao_share_info_from_me = "/my/shebao/getShareInfoFromMe.do";
		public static final String shebao_share_info_to_me = "/my/shebao/getShareInfoToMe.do";
		public static final String shebao_share_userlist_from_me = "/my/shebao/getShareUserListFromMe.do";
		public static final String shebao_share_userlist_to_me = "/my/shebao/getShareUserListToMe.do";
		public static final String shebao_share_delete = "/my/shebao";
		
		/**
		 * Org, feedback, login and register paths are relative to the API root with no "/my/"
		 * segment.
		 */
		public static final String org_cate_list = "/org/cateList.do";//办事机构列表
		public static final String org_list = "/org/orgList.do";//分类机构列表
		public static final String org_detail = "/org/orgDetail.do";//办事机构
		
		public static final String create_feedback = "/feedback.do";//反馈
		
		public static final String user_login = "/doLogin.do";//登录
		public static final String user_register = "/register.do";//注册
		
		public static final String guide_cate_list = "/guide/cateList.do";//办事指南
		public static final String guide_topic_list = "/guide/guideList.do";
		public static final String guide_topic_detail = "/guide/guideDetail.do";//指南内容
		
		/**
		 * Mobile bind, unbind and code-sending paths sit under "/my/user/".
		 */
		public static final String user_unbind_mobile = "/my/user/doUnbindMobile.do";//解绑定手机
		public static final String user_bind_mobile = "/my/user/doBindMobile.do";//手机绑定
		
		public static final String user_send_bind_code = "/my/user/sendBindCode.do";//发送绑定验证码
		public static final String user_send_unbind_code = "/my/user/sendUnbindCode.do";//发送解绑定验证码

		/**
		 * Per the comments, forget_password sends a verification code, and
		 * forget_password_and_change sets the new password.
		 */
		public static final String forget_password = "/forgetPassword.do";//忘记密码,发送验证码
		public static final String forget_password_and_change = "/forgetPasswordAndChange.do";//忘记密码,修改密码

		public static final String user_update_password = "/my/user/updatePassword.do";//修改密码
		public static final String find_password_by_id = "/findPasswordByID.do";//忘记密码，根据身份证号码找回密码
		public static final String forget_user_id = "/getUserIdByMobile.do"; //忘记用户名，根据手机号找回用户名

		/**
		 * Relative path for the init request.
		 */
		public static final String init = "/init.do";//初始化
	
	}

	/**
	 * The static block runs once when this class is first used and fills the city list and both
	 * flag maps. Each redioChange array holds four booleans and each quickAcion array holds five,
	 * read by position. A city absent from a map gets null from get, so callers must handle that
	 * or use a name from citys.
	 */
	public static class citys {
		/**
		 * These display names are both the entries of the citys list and the keys of redioChange
		 * and quickAcion, so a lookup must use the exact same string.
		 */
		public static final String NANCHANG = "南昌";
		public static final String JIUJIANG = "九江";

		// 用户支持当地市场
		public static final ArrayList<String> citys = new ArrayList<String>();

		// 按照市分类的功能按钮
		public static final HashMap<String, boolean[]> redioChange = new HashMap<String, boolean[]>();

		// 按照市分类的快捷链接
		public static final HashMap<String, boolean[]> quickAcion = new HashMap<String, boolean[]>();

		static {
			// 开通服务的地市
			citys.add(NANCHANG);
			// ArrayList keeps insertion order, so NANCHANG is at index 0 and JIUJIANG at index 1.
			citys.add(JIUJIANG);

			// 南昌功能按钮
			redioChange.put(NANCHANG, new boolean[] { true, true, true, true });
			// 九江功能按钮
			redioChange.put(JIUJIANG, new boolean[] { true, false, true, false });
			

			// 南昌快捷链接
			quickAcion.put(NANCHANG, new boolean[] { true, true, true, true,
					true });
			// 九江快捷链接
			quickAcion.put(JIUJIANG, new boolean[] { true, false, false, false,
					true });
			
		}
	}

	// 对话框常量
	public static final class dialog {
		// 显示进度条
		public static final int network_progress = 1;
		// 显示一条提示，网络不可用
		public static final int network_unavailable = 2;
		// 显示更新新版本dialog
		public static final int update_new_version = 3;
	}

	// 状态搜藏
	public static final class shared_preference {
		/**
		 * Keys only; the values are stored under these names, so changing a string loses what was
		 * saved under the old one.
		 */
		public static final String position = "position";
		public static final String login_page_opened = "login_page_opened";
		// 城市
		public static final String city = "city";
		public static final String city_url = "city_url";
		public static final String openVPR = "openVPR";
		public static final String auth_mobile_bind_status = "auth_mobile_bind_status";
		/**
		 * The auth_* keys hold the session values written at login, with the token and city_url
		 * feeding the parameters ApiClient adds.
		 */
		public static final String auth_token = "auth_token";
		public static final String auth_logined = "auth_logined";
		public static final String auth_user_id = "auth_user_id";
		public static final String auth_id_card = "auth_id_card";
		public static final String auth_mobile = "auth_mobile";
		public static final String auth_realname = "auth_realname";
		
		/**
		 * login_user_id and login_password are keys kept apart from the auth_* group.
		 */
		public static final String login_user_id = "login_user_id";
		public static final String login_password = "login_password";
		
		/**
		 * The user_* keys are a third group, separate from both auth_* and login_*.
		 */
		public static final String user_ic = "user_ic";
		public static final String user_phone = "user_phone";
		public static final String user_realname = "user_realname";
	}

	// ///////////////// param /////////////////
	public static class params {
		// 二级页面URL
		public static final String html_file = "HtmlFile";
		// 二级页面SubTitle
		public static final String sub_title = "SubTitle";

		// 标记启用javascript
		public static final String enable_javascript = "EnableJavascript";

		// 标记当前TAB，用于刷新
		public static final String current_tab_position = "CurrentTabPostion";

		// 用于标记分享内容
		public static final String is_shareable = "isShareable";

		/**
		 * share_title goes with is_shareable above; each constant is a key string, and both sides
		 * of an exchange must use the same constant.
		 */
		public static final String share_title = "shareTitle";
		// 求职招聘搜索中求职者类型
		public static final String job_seeker_type = "jobSeekerType";
		// 求职招聘搜索中的搜索类型
		public static final String search_type = "searchType";
		//健康管理记录类型
		public static final String health_type = "healthType";
	}

	// 搜索界面 搜索历史记录
	public static final class search_history {
		// 搜索类型，三公信息
		public static final int type_sangong = 1;
		// 搜索类型，家政信息
		public static final int type_homework = 2;
		// 搜索类型，兼职信息
		public static final int type_parttime = 3;
		// 搜索类型，求职信息
		public static final int type_position = 4;
	}

	// 搜索界面 搜索类型
	public static final class search_type {
		// 搜索类型，在线资讯
		public static final int type_news = 1;
		// 搜索类型，12333
		public static final int type_12333 = 2;
		// 搜索类型，办事流程
		public static final int type_process = 3;
		// 搜索类型，机构网点
		public static final int type_org = 4;
		// 搜索类型，招聘信息
		public static final int type_job = 5;
		// 搜索类型，三公信息
		public static final int type_sangong = 6;
		// 搜索类型，家政信息
		public static final int type_homework = 7;
		// 搜索类型，兼职信息
		public static final int type_parttime = 8;
	}
	/**
	 * Like search_history and search_type, where sangong is 1 in one and 6 in the other, these
	 * ints form separate numberings that only mean something within their own class.
	 */
	public static class health_type {
		//体检记录
		public static final int ti_jian = 1;
		//门诊记录
		public static final int men_zheng = 2;
		//住院记录
		public static final int zhu_yuan = 3;
	}
	//求职者类型
	public static final int JOB_SEEKER_TYPE_SHAN_GONG = 1;
	/**
	 * The seeker types run 1 to 3, the same numbers as three search_history types but defined
	 * separately here.
	 */
	public static final int JOB_SEEKER_TYPE_JIA_ZHENG = 2;
	public static final int JOB_SEEKER_TYPE_JIAN_ZHI = 3;
}
