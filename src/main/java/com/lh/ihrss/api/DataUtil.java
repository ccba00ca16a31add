/*
 * Builds fixed in-memory lists of ListItemPojo entries (news, guides, FAQs, job posts, job
 * seekers, pension and medical records, departments) from literal text, set through the same id,
 * title, brief, time and image setters. Every method is static, allocates a fresh ArrayList per
 * call and shares no state, so calls need no order and callers may change the returned list
 * freely. The two news methods branch on a category id from 1000 to 1008; the rest take no input
 * and repeat one to three template entries in a loop, giving each a sequential string id.
 */
package com.lh.ihrss.api;

import com.lh.ihrss.api.pojo.ListItemPojo;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {
	
	/**
	 * Returns at most one item for the category. The loop runs only for i equal to 0, so the id is
	 * always "0". A cateId outside 1000 to 1008 matches no branch and yields an empty list rather
	 * than null.
	 */
	public static List<ListItemPojo> getRecommendNewsList(int cateId){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		// With a bound of one, each branch runs once. Raising the bound would add copies of the
		// same item with ids 0, 2, 4 and so on, since the id is i*2.
		for(int i=0; i<1; i++){
			// The item is created before the category check, so for an unknown cateId it is built
			// and then discarded without being added.
			ListItemPojo lip = new ListItemPojo();
			if(cateId == 1000){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("企业劳动争议协商调解规定");
				lip.setBrief("《企业劳动争议协商调解规定》已经人力资源和社会保障部第76次部务会审议通过，现予公布，自2012年1月1日起施行。");				
				lip.setTime("2011-11-30");
				// The image path is built from the category: cateId 1003 gives
				// "/news_1003_1_detail.jpg". The "_detail" suffix separates it from the list
				// images in getCategoryNewsList, which use the same stem without it.
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1001){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("市人社局部署动员党风廉政建设");
				lip.setBrief("5月27日，市人社局召开局党委中心组（扩大）会议，学习贯彻省、市党风廉政建设社会评价工作动员部署电视电话会议精神，动员部署局党风廉政建设社会评价工作。");				
				lip.setTime("2013-05-28");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1002){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("南昌市首届“洪城杯”职业技能大赛");
				lip.setBrief("6月3日，南昌市首届“洪城杯”职业技能大赛在江西现代职业技术学院开幕。市委常委、常务副市长张鸿星出席并宣布开幕。");				
				lip.setTime("2013-06-05");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1003){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("江西润田饮料股份有限公司");
				lip.setBrief("江西润田是一家致力于生产经营天然饮料食品的中外合资企业,注册资本22990.5亿元，总部位于江西南昌。");				
				lip.setTime("2013-06-24");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1004){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("南昌航空大学五月专场招聘会");
				lip.setBrief("南昌航空大学2013届毕业生五月专场招聘会 时间：2013年5月22日 有意向参加的企业可以咨询55501234");				
				lip.setTime("2013-05-20");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1005){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("2013年民营企业招聘周活动");
				lip.setBrief("2013年民营企业招聘周活动,本市场每周三、五、六举办日常现场招聘会地址：示例路1号");				
				lip.setTime("2013-05-20");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1006){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("南昌市招聘城区网格管理员考试公告");
				lip.setBrief("为加强和创新社会服务管理工作运行方式，完善基层社会公共服务管理组织体系，特制定公开招聘考试公告。");				
				lip.setTime("2013-06-17");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1007){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("人社中心与南航文法学院签订合作协议");
				lip.setBrief("6月19日下午，南昌市人力资源服务中心和南昌航空大学文法学院合作框架协议签订仪式在南昌航空大学举行。");				
				lip.setTime("2013-06-20");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}else if(cateId == 1008){
				lip.setId(String.valueOf(i*2));
				lip.setTitle("我市将开展人力资源服务机构等级评定");
				lip.setBrief("我局近期将重点对人力资源服务机构的信用水平、服务能力和服务绩效等进行评定。诚信等级评定自愿参加。");				
				lip.setTime("2013-05-02");
				lip.setImg("/news_"+cateId+"_1_detail.jpg");
				list.add(lip);
			}
		}
		return list;
	}
	
	/**
	 * Returns 30 items for a known category. Each of the 15 passes appends two entries, the first
	 * with even id i*2 and the second with odd id i*2+1, so ids run from 0 to 29 and the two
	 * templates alternate. For an unrecognised cateId the loop still runs 15 times but adds
	 * nothing, giving an empty list.
	 */
	public static List<ListItemPojo> getCategoryNewsList(int cateId){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			if(cateId == 1000){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("企业劳动争议协商调解规定");
				lip.setBrief("《企业劳动争议协商调解规定》已经人力资源和社会保障部第76次部务会审议通过，现予公布，自2012年1月1日起施行。");				
				lip.setTime("2011-11-30");
				// For cateId 1008 this yields "/news_1008_1.jpg"; the second entry mostly uses the
				// "_2" image of the same category.
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("关于做好失业动态监测工作的通知");
				lip2.setBrief("为贯彻落实国家“十二五”规划纲要提出的健全失业监测预警制度的要求，就进一步做好失业动态监测工作有关问题通知。");				
				lip2.setTime("2011-11-07");
				// This second entry uses the shared "/news_list.jpg" image rather than a
				// category-specific one, as does the second entry for category 1006.
				lip2.setImg("/news_list.jpg");
				list.add(lip2);
			}else if(cateId == 1001){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("市人社局部署动员党风廉政建设");
				lip.setBrief("5月27日，市人社局召开局党委中心组（扩大）会议，学习贯彻省、市党风廉政建设社会评价工作动员部署电视电话会议精神，动员部署局党风廉政建设社会评价工作。");				
				lip.setTime("2013-05-28");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("朱敏华局长莅临市社保处调研指导工作");
				lip2.setBrief("2月27日上午，朱敏华局长一行莅临我处调研指导工作。我处处领导班子成员和中层以上干部共24人参加了调研会。");				
				lip2.setTime("2013-02-28");
				lip2.setImg("/news_"+cateId+"_2.jpg");
				list.add(lip2);
			}else if(cateId == 1002){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("南昌市首届“洪城杯”职业技能大赛");
				lip.setBrief("6月3日，南昌市首届“洪城杯”职业技能大赛在江西现代职业技术学院开幕。市委常委、常务副市长张鸿星出席并宣布开幕。");				
				lip.setTime("2013-06-05");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("朱敏华局长一行视察南昌人力资源市场");
				lip2.setBrief("2月14日早上8：30，局党委书记、局长朱敏华在副局长刘卫东的陪同下，来到南昌市人力资源市场视察调研。");				
				lip2.setTime("2013-02-28");
				lip2.setImg("/news_"+cateId+"_2.jpg");
				list.add(lip2);
			}else if(cateId == 1003){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("江西润田饮料股份有限公司");
				lip.setBrief("江西润田是一家致力于生产经营天然饮料食品的中外合资企业,注册资本22990.5亿元，总部位于江西南昌。");				
				lip.setTime("2013-06-24");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("思创数码科技股份有限公司");
				lip2.setBrief("思创公司成立于1991年，为国内多个行业领域提供涵盖IT咨询、设计、建设与服务全过程的一体化的解决方案。");				
				lip2.setTime("2013-06-24");
				lip2.setImg("/news_"+cateId+"_2.jpg");
				list.add(lip2);
			}else if(cateId == 1004){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("南昌航空大学五月专场招聘会");
				lip.setBrief("南昌航空大学2013届毕业生五月专场招聘会 时间：2013年5月22日 有意向参加的企业可以咨询55501234");				
				lip.setTime("2013-05-20");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("江西农业大学春季校园招聘会");
				lip2.setBrief("江西农业大学2013届毕业生春季校园招聘会 时间：2013年5月11日 有意向参加的企业可以咨询55501234");				
				lip2.setTime("2013-05-04");
				lip2.setImg("/news_"+cateId+"_2.jpg");
				list.add(lip2);
			}else if(cateId == 1005){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("2013年民营企业招聘周活动");
				lip.setBrief("2013年民营企业招聘周活动,本市场每周三、五、六举办日常现场招聘会地址：示例路1号");				
				lip.setTime("2013-05-20");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("“第六届”南昌人才“才聚洪城”活动");
				lip2.setBrief("南昌市人力资源和社会保障局主办、南昌市人力资源市场承办的“才聚洪城”招聘大会将于5月25日在示例路1号举行。");				
				lip2.setTime("2013-05-04");
				lip2.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip2);
			}else if(cateId == 1006){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("南昌市招聘城区网格管理员考试公告");
				lip.setBrief("为加强和创新社会服务管理工作运行方式，完善基层社会公共服务管理组织体系，特制定公开招聘考试公告。");				
				lip.setTime("2013-06-17");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("公务员资格审查所需材料及资审流程");
				lip2.setBrief("南昌市2013年度考试录用公务员资格审查所需材料及南昌市2013年度考试录用公务员资格审查流程");				
				lip2.setTime("2013-06-14");
				lip2.setImg("/news_list.jpg");
				list.add(lip2);
			}else if(cateId == 1007){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("人社中心与南航文法学院签订合作协议");
				lip.setBrief("6月19日下午，南昌市人力资源服务中心和南昌航空大学文法学院合作框架协议签订仪式在南昌航空大学举行。");				
				lip.setTime("2013-06-20");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("学党章、听党课，畅谈中国梦");
				lip2.setBrief("2013年5月31日下午，市人力资源市场三楼举办了“学党章、讲党课”活动，共58人参加了此次活动。");				
				lip2.setTime("2013-05-31");
				lip2.setImg("/news_"+cateId+"_2.jpg");
				list.add(lip2);
			}else if(cateId == 1008){
				ListItemPojo lip = new ListItemPojo();
				lip.setId(String.valueOf(i*2));
				lip.setTitle("我市将开展人力资源服务机构等级评定");
				lip.setBrief("我局近期将重点对人力资源服务机构的信用水平、服务能力和服务绩效等进行评定。诚信等级评定自愿参加。");				
				lip.setTime("2013-05-02");
				lip.setImg("/news_"+cateId+"_1.jpg");
				list.add(lip);
				
				ListItemPojo lip2 = new ListItemPojo();
				lip2.setId(String.valueOf(i*2+1));
				lip2.setTitle("产业结构调整影响人力资源服务需求");
				lip2.setBrief("在当今世界处于大发展、大变革、大调整的时期，各国纷纷把深度开发人力资源、实现创新驱动发展作为战略选择。");				
				lip2.setTime("2012-04-16");
				lip2.setImg("/news_"+cateId+"_2.jpg");
				list.add(lip2);
			}
		}
		return list;
	}
	
	/**
	 * Returns 14 entries: two templates alternate over 7 passes, with ids 0 to 13 (even for the
	 * first template, odd for the second). The time field holds a relative-age label, and both
	 * entries use the same image path.
	 */
	public static List<ListItemPojo> getGuideList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<7; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i*2));
			lip.setTitle("公开办事程序—— 生育保险待遇审核");
			lip.setBrief("职工个人或单位提供有关材料→业务员审核→科长复审→分管领导批准→财务科支付待遇");				
			lip.setTime("1天前");
			lip.setImg("/img/1.jpg");
			list.add(lip);
			
			ListItemPojo lip2= new ListItemPojo();
			lip2.setId(String.valueOf(i*2+1));
			lip2.setTitle("公开办事程序—— 工伤保险待遇发放");
			lip2.setBrief("事故快报、填报《工伤（亡）事故快报表》→实地调查→医疗探望→医疗终结→工伤鉴定→待遇审批");				
			lip2.setTime("1天前");
			lip2.setImg("/img/1.jpg");
			list.add(lip2);
		}
		return list;
	}
	
	
	/**
	 * Same shape as getGuideList: 7 passes of two question entries give 14 items with ids 0 to 13,
	 * even ids for the first question and odd ids for the second.
	 */
	public static List<ListItemPojo> getFaq12333List(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<7; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i*2));
			lip.setTitle("哪些人可以参加灵活就业人员社会保险?");
			lip.setBrief("我没有工作，每天晚上在夜市摆摊，请问我这种情况算是灵活就业人员吗？");				
			lip.setTime("1天前");
			lip.setImg("/img/1.jpg");
			list.add(lip);
			
			ListItemPojo lip2 = new ListItemPojo();
			lip2.setId(String.valueOf(i*2+1));
			lip2.setTitle("灵活就业人员如何办理参保手续？");
			lip2.setBrief("我辞职后自己在淘宝上开了个网店，没有其他工作，请问如何办理参保手续？");				
			lip2.setTime("1天前");
			lip2.setImg("/img/1.jpg");
			list.add(lip2);
		}
		return list;
	}
	
	
	/**
	 * Returns 15 identical job entries with ids 0 to 14, one per pass, since the id here is i
	 * rather than i*2.
	 */
	public static List<ListItemPojo> getPositionList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i));
			lip.setTitle("服务生/前台/收银");
			// The brief packs the employer, head count, monthly pay range and place into one
			// string, split over two lines by the embedded newline.
			lip.setBrief("江西盛德隆实业有限公司\n招聘人数 10 人，待遇(元/月) 2000-3999，工作地：南昌市");				
			lip.setTime("1天前");
			lip.setImg("/img/1.jpg");
			list.add(lip);
		}
		return list;
	}
	
	/**
	 * Returns 15 identical job-seeker entries with ids 0 to 14; getJZFWList and getDXSJZList
	 * follow the same pattern with different literal text.
	 */
	public static List<ListItemPojo> getSGCSList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i));
			lip.setTitle("滕王阁  男 34岁");
			lip.setBrief("求职岗位：电工，木工，水工 ， 待遇 200 每天");				
			// In this list and the next two, the time field carries a rating label instead of a
			// time, so what that field holds depends on which list it came from.
			lip.setTime("评价：4星");
			lip.setImg("/img/1.jpg");
			list.add(lip);
		}
		return list;
	}
	
	public static List<ListItemPojo> getJZFWList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i));
			lip.setTitle("陈秀兰  女 34岁");
			lip.setBrief("求职岗位：钟点工，月嫂 ， 待遇 220 每天");				
			lip.setTime("评价：4星");
			lip.setImg("/img/1.jpg");
			list.add(lip);
		}
		return list;
	}
	
	public static List<ListItemPojo> getDXSJZList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i));
			lip.setTitle("赵丽华  女 23岁");
			lip.setBrief("求职岗位：家教、收银、服务生 ， 待遇 160 每天");				
			lip.setTime("评价：4星");
			lip.setImg("/img/1.jpg");
			list.add(lip);
		}
		return list;
	}
	
	/**
	 * Returns 15 entries with ids 0 to 14. setTime is never called, so the time field keeps
	 * whatever default ListItemPojo gives it; the date and amount are folded into the title text
	 * instead.
	 */
	public static List<ListItemPojo> getYangLaoList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i));
			lip.setTitle("时间：2013-05-01 养老金发放金额：2300元");				
			lip.setBrief("待遇类别：公务员类别；基数变化10%左右。");
			lip.setImg("/img/1.jpg");
			list.add(lip);
		}
		return list;
	}
	
	/**
	 * Same layout as getYangLaoList: 15 entries with ids 0 to 14, no time set, and the date and
	 * amount carried in the title.
	 */
	public static List<ListItemPojo> getYiLiaoList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<15; i++){
			ListItemPojo lip = new ListItemPojo();
			lip.setId(String.valueOf(i));
			lip.setTitle("时间：2013-05-01 医保变动金额：2300元");				
			lip.setBrief("变动原因：医疗保险变动原因是因为上次报销太多了，超过了标准。");
			lip.setImg("/img/1.jpg");
			list.add(lip);
		}
		return list;
	}
	
	/**
	 * Returns 21 entries built from three department templates repeated over 7 passes.
	 */
	public static List<ListItemPojo> getOrgList(){
		List<ListItemPojo> list = new ArrayList<ListItemPojo>();
		for(int i=0; i<7; i++){
			ListItemPojo lip = new ListItemPojo();
			// Ids are i*3, i*3+1 and i*3+2, so every id from 0 to 20 occurs once and id mod 3
			// tells which template an entry came from. For example, i=4 yields ids 12, 13 and 14.
			lip.setId(String.valueOf(i*3));
			lip.setTitle("办公室（政策法规处）");
			lip.setBrief("协助局领导对政务、事务等工作进行综合协调和督促检查；负责重要会议的组织和会务工作等。");				
			lip.setTime("1天前");
			lip.setImg("/img/1.jpg");
			list.add(lip);
			
			ListItemPojo lip2 = new ListItemPojo();
			lip2.setId(String.valueOf(i*3+1));
			lip2.setTitle("规划财务基金处");
			lip2.setBrief("拟订全市人力资源和社会保障事业发展规划和年度计划；承担综合统计管理工作等。");				
			lip2.setTime("1天前");
			lip2.setImg("/img/1.jpg");
			list.add(lip2);
			
			ListItemPojo lip3 = new ListItemPojo();
			lip3.setId(String.valueOf(i*3+2));
			lip3.setTitle("就业促进和失业保险处");
			lip3.setBrief("指导和规范公共就业服务信息管理和监督失业保险经办机构业务工作；参与拟订全市专项就业资金使用管理办法等。");				
			lip3.setTime("1天前");
			lip3.setImg("/img/1.jpg");
			list.add(lip3);
		}
		return list;
	}
}
