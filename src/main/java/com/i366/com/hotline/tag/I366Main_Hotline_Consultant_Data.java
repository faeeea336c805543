/*
 * Holds the consultant data that the client receives from the server and serves it to screens by
 * id or index. reqGetConsultantTagList fills the tag map, the ordered class ids with each class's
 * tag ids, the leave-message list and the impression vote data. reqGetMiscInformation stores the
 * share buffers, the share score and the scores-way value, and writes a level-to-score table
 * through MySharedPreference. Both methods act only when the response status is 0, so the getters
 * return their initial values until a response succeeds. The class, tag and vote lookups return
 * empty or placeholder objects for unknown ids instead of null.
 */
package com.i366.com.hotline.tag;

import com.i366.com.hotline.vote.VoteData;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantMiscInfo;
import com.i366.unpackdata.ST_V_C_ReqGetMiscInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.filedata.MySharedPreference;

public class I366Main_Hotline_Consultant_Data {

    // -----------------------------------活动相关--------------------------------------------

	//获取微薄buffer
	private String id_login_weibo_shared_buffer;
	
	//获取微薄图片
	private String weibo_shared_pic_buffer;
	
	//获取足够的积分显示优米广告
	private int getGet_scores_way;
	
	//正常情况的更新提示条
	private String update_info_notice;

	//留言列表
	private ArrayList<String> leaveMsgList;
	

	//分享成功获得的分数
	private String Ex_success_share_weibo;
	


	// ----------------------------情绪的获取--------------------------

	private LinkedHashMap<Integer, VoteData> voteMap;
	/**
	 * Every impression id in the order it first arrived, kept free of duplicates by addVoteData.
	 */
	private ArrayList<Integer> voteList;
	/**
	 * Holds only ids whose display flag was 1 when added; these are the positions the vote grid
	 * shows.
	 */
	private ArrayList<Integer> voteShowList;
	private I366_Data i366_Data;

	// ----------------------------service classes and tags--------------------------

	private ArrayList<Integer> classIdList;
	/**
	 * Maps a category id to its name and tag ids, while classIdList keeps the display order of the
	 * same keys.
	 */
	private LinkedHashMap<Integer, Counselor_Service_Class_Data> classDataMap;
	/**
	 * Maps a tag id to its tag data; a later duplicate tag id overwrites the earlier entry.
	 */
	private LinkedHashMap<Integer, Counselor_Service_Class_Declar_Data> declarDataMap;

	public I366Main_Hotline_Consultant_Data(I366_Data i366Data) {
		i366_Data = i366Data;
		leaveMsgList = new ArrayList<String>(10);

		voteMap = new LinkedHashMap<Integer, VoteData>(16);
		voteList = new ArrayList<Integer>(16);
		voteShowList = new ArrayList<Integer>(16);

		classIdList = new ArrayList<Integer>(16);
		classDataMap = new LinkedHashMap<Integer, Counselor_Service_Class_Data>(16);
		declarDataMap = new LinkedHashMap<Integer, Counselor_Service_Class_Declar_Data>(16);

		// Share buffers start empty rather than null, and keep that value until
		// reqGetMiscInformation succeeds.
		id_login_weibo_shared_buffer = "";
		weibo_shared_pic_buffer = "";
	}

	public String getId_login_weibo_shared_buffer() {
		return id_login_weibo_shared_buffer;
	}

	public String getWeibo_shared_pic_buffer() {
		return weibo_shared_pic_buffer;
	}

	/**
	 * Returns the raw get_scores_way value as an int, which is 0 until a misc response succeeds.
	 */
	public int isShowYoumiAd() {
		return getGet_scores_way;
	}

	public String getUpdate_info_notice() {
		return update_info_notice;
	}

	

	/*---------------------------------- 咨询师标签列表的获取返回 ---------------------------------- */
	public void reqGetConsultantTagList(ST_V_C_ReqGetConsultantMiscInfo obj) {

		// A non-zero status leaves every list and map as the previous successful response left it.
		if (obj.getStatus() == 0) {
			// 成功
			update_info_notice = obj.getUpdate_info_notice().trim();

			// Cleared first so a repeated response replaces the messages; getLeave_msg() must hold
			// at least getLeave_msg_list_size() entries.
			leaveMsgList.clear();
			for (int i = 0; i < obj.getLeave_msg_list_size(); i++)
				leaveMsgList.add(obj.getLeave_msg()[i]);

			// Tags and classes: a repeated response replaces both.
			declarDataMap.clear();
			int[] tag_id = obj.getTag_id();
			String[] tag_name = obj.getTag_name();
			// total_num bounds every tag array (ids, names, display orders, active flags), and
			// each array must be at least that long or indexing throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < obj.getTotal_num(); i++) {
				Counselor_Service_Class_Declar_Data declar = new Counselor_Service_Class_Declar_Data();
				declar.setDeclarId(tag_id[i]);
				declar.setDeclarName(tag_name[i]);
				declar.setDisplay_order(obj.getTagDisplay_order()[i]);
				declar.setTag_active_flag(obj.getTag_active_flag()[i]);
				declarDataMap.put(tag_id[i], declar);
			}
			classIdList.clear();
			classDataMap.clear();
			String[] category_name = obj.getCategory_name();
			int[][] tag_id_arr = obj.getTag_id_arr();
			// For each category the tag loop stops at the smaller of tag_num and the row length:
			// tag_num 3 on a row of 5 ids adds 3, and tag_num 7 on a row of 5 adds 5.
			for (int i = 0; i < obj.getConsultant_category_num(); i++) {
				int classId = obj.getCategory_id()[i];
				Counselor_Service_Class_Data classData = new Counselor_Service_Class_Data();
				classData.setClassName(category_name[i]);
				// tag_num is the used part of the category's row of tag ids.
				for (int j = 0; j < obj.getTag_num()[i] && j < tag_id_arr[i].length; j++)
					classData.getDeclarIdList().add(tag_id_arr[i][j]);
				// A duplicate category id keeps its first position in classIdList, while the map
				// below keeps the data of the last category with that id.
				if (!classIdList.contains(classId))
					classIdList.add(classId);
				classDataMap.put(classId, classData);
			}

			// 情绪列表
			if (obj.getImpress_total_num() > 0) {
				// The vote lists are not cleared here, so ids from earlier responses stay, and
				// addVoteData only adds or updates entries by id.
				for (int i = 0; i < obj.getImpress_total_num(); i++) {
					// ID/是否显示/戳的字/排序号
					VoteData vd = new VoteData(obj.getImpress_id()[i],
							obj.getDisplay_type()[i], obj.getImpress_name()[i],
							obj.getImpressDisplay_order()[i],
							obj.getImpress_colour()[i]);

					addVoteData(vd);
				}
			}
		}
	}

	/**
	 * Returns the field itself, which the next successful tag response clears and refills.
	 */
	public ArrayList<String> getLeaveMsgList() {
		return leaveMsgList;
	}

	/*---------------------------------- 其它信息的获取 ---------------------------------- */
	public void reqGetMiscInformation(ST_V_C_ReqGetMiscInfo obj) {
		if (obj.getStatus() == 0) {

			id_login_weibo_shared_buffer = obj
					.getId_login_weibo_shared_buffer();
			weibo_shared_pic_buffer = obj.getWeibo_shared_pic_buffer();

			// 获取等级和分数的对应关系
			int size = obj.getScore_level_list_size();
			// A local level-to-score table with capacity equal to the entry count and load factor
			// 1.0, so it fills without resizing; a repeated level keeps its last score.
			LinkedHashMap<Integer, Integer> LEVEL_RELTS_MAP = new LinkedHashMap<Integer, Integer>(
					size, 1.0f);
			for (int i = 0; i < size; i++) {
				LEVEL_RELTS_MAP.put(obj.getiLevel()[i], obj.getiScore()[i]);
			}
			
			// 保存对应关系到共享文件
			MySharedPreference msp = new MySharedPreference(i366_Data);
			// The map is local to this call and is cleared once the save call returns.
			msp.saveScoLevRelationPreData(LEVEL_RELTS_MAP);

			LEVEL_RELTS_MAP.clear();

			// 分享成功后获得的积分
			Ex_success_share_weibo = obj.getEx_success_share_weibo();

			// 获取足够的积分显示优米广告
			getGet_scores_way = obj.getGet_scores_way();
		}
	}

	public String getEx_success_share_weibo() {
		return Ex_success_share_weibo;
	}

	// ------------------------------------------service classes and tags-------------------------

	public int getClassIdListSize() {
		return classIdList.size();
	}

	public Integer getClassIdListItem(int index) {
		return classIdList.get(index);
	}

	public boolean containsClassIdList(Integer classId) {
		return classIdList.contains(classId);
	}

	/**
	 * Never returns null: an unknown class id gets an empty class (no name, no tags).
	 */
	public Counselor_Service_Class_Data getClassDataMapItem(int classId) {
		Counselor_Service_Class_Data data = classDataMap.get(classId);
		return data != null ? data : new Counselor_Service_Class_Data();
	}

	/** Number of tags of the class. */
	public int getDeclarIdListSize(int classId) {
		// An unknown class id reports 0 tags, because getClassDataMapItem falls back to an empty
		// class.
		return getClassDataMapItem(classId).getDeclarIdList().size();
	}

	/** Tag id at index of the class. */
	public Integer getDeclarIdListItem(int classId, int index) {
		// There is no range check here, unlike getVoteDataShowId, so callers must keep index below
		// getDeclarIdListSize(classId).
		return getClassDataMapItem(classId).getDeclarIdList().get(index);
	}

	/**
	 * Never returns null: an unknown tag id gets an empty tag.
	 */
	public Counselor_Service_Class_Declar_Data getDeclarDataMap(int declarId) {
		Counselor_Service_Class_Declar_Data data = declarDataMap.get(declarId);
		return data != null ? data : new Counselor_Service_Class_Declar_Data();
	}

	// ------------------------------------------情绪的获取-------------------------

	private void addVoteData(VoteData vd) {
		int id = vd.getImpress_id();

		if (!voteList.contains(id))
			voteList.add(id);

		// A shown id is never removed later, even if a later response sends display 0 for it; only
		// its data in voteMap changes.
		if (vd.getImpress_display() == 1) {
			if (!voteShowList.contains(id))
				voteShowList.add(id);
		}

		// Replaces the older data for the same id, so voteMap holds the latest name, order and
		// colour.
		voteMap.put(id, vd);
	}

	/**
	 * 获取显示的情绪数量
	 */
	public int getVoteDataShowListSize() {
		return voteShowList.size();
	}

	/**
	 * 获取显示的情绪ID
	 * 
	 * @param position
	 */
	public int getVoteDataShowId(int position) {
		// An out-of-range position returns 0 instead of throwing, and getVoteData(0) then yields
		// the placeholder unless 0 is a real impression id.
		if (position >= 0 && position < getVoteDataShowListSize())
			return voteShowList.get(position);

		return 0;
	}

	/**
	 * 获取情绪内容
	 * 
	 * @param id
	 */
	public VoteData getVoteData(int id) {
		// An unknown id gets a fresh placeholder with an empty name and colour string 0, which
		// VoteData turns into -16777216 (0xFF000000).
		if (voteMap.containsKey(id))
			return voteMap.get(id);
		else
			return new VoteData(0, 0, "", 0, "0");
	}

}
