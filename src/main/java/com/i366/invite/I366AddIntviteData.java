/*
 * Copies the fields of three kinds of unpacked call-signalling packets into the invite record held
 * by the shared I366_Data object, one overload per packet type. The general invite overload copies
 * every value from the packet and also writes the caller's sex, age, nickname and picture into the
 * matching friend entry. The voice invite and voice accept overloads first write fixed media
 * defaults, then the packet's own values. The accept overload keeps a session key that is already
 * stored.
 */
package com.i366.invite;

import android.text.TextUtils;

import com.i366.com.friends.Friend_Data;
import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.ST_V_C_INVITE_DATA;
import com.i366.unpackdata.ST_V_C_VioceAccept;
import com.i366.unpackdata.ST_V_C_VioceInvite;

import org.i366.data.I366_Data;

/**
 * 
 * 
 *         保存邀请信息
 */

public class I366AddIntviteData {

	/**
	 * Log tag passed to I366Log for the sample-rate messages.
	 */
	private final static  String Tag = "I366AddIntviteData";
	private I366_Data i366Data;

	/**
	 * Writes go straight into the invite record reached through this object, so a later call
	 * overwrites the values set by an earlier one.
	 */
	protected I366AddIntviteData(I366_Data i366Data) {

		this.i366Data = i366Data;
	}

	protected void addIntviteData(ST_V_C_INVITE_DATA obj) {

		i366Data.getInvite_Data().setNetType(obj.getNetType());
		i366Data.getInvite_Data().setVideoTypeNum(obj.getVideoTypeNum());

		i366Data.getInvite_Data().setiPackType(obj.getPackType());

		i366Data.getInvite_Data().setiUdpNum(obj.getUdpNum());

		i366Data.getInvite_Data().setiStart(obj.getiStart());

		i366Data.getInvite_Data().setbIFrameDetect(obj.getbIFrameDetect());

		// String fields are trimmed before storing, so padding in the packet never reaches the
		// stored values.
		i366Data.getInvite_Data().setSession_key(obj.getSession_key().trim());

		i366Data.getInvite_Data().setiServerID(obj.getOwner_user_GS_ID());

		i366Data.getInvite_Data().setiUserID(obj.getOwner_user_id());

		i366Data.getInvite_Data().setAcceptFlag(obj.getAcceptFlag());

		i366Data.getInvite_Data().setNickName(obj.getNickName().trim());

		i366Data.getInvite_Data().setPicName(obj.getArrOwnHeadName().trim());

		i366Data.getInvite_Data().setAudioCodecId(obj.getAudioCodecId());
		i366Data.getInvite_Data().setAudioSampleRate(obj.getAudioSampleRate());

		// Looks up the friend entry by the same owner id stored as the user id above, so the
		// friend record carries the same nickname and picture as the invite.
		Friend_Data friend_data = i366Data.getI366MainFriendData()
				.getFriendData().getFriendMapItem(obj.getOwner_user_id());

		friend_data.setiSex(obj.getSex());

		friend_data.setiAge(obj.getAge());

		friend_data.setNickName(obj.getNickName().trim());

		friend_data.setPicName(obj.getArrOwnHeadName().trim());
	}

	protected void addIntviteData(ST_V_C_VioceInvite obj) {

		i366Data.getInvite_Data().setNetType(obj.getNet_type());
		// The values 2, 1, 2 and 1 written here are fixed defaults; this packet type supplies no
		// pack type, UDP count or I-frame flag.
		i366Data.getInvite_Data().setVideoTypeNum(2);

		i366Data.getInvite_Data().setiPackType(1);

		i366Data.getInvite_Data().setiUdpNum(2);

		i366Data.getInvite_Data().setiStart(obj.getStart_frame_num());

		i366Data.getInvite_Data().setbIFrameDetect(1);

		i366Data.getInvite_Data().setInvite_type(obj.getInvite_type());

		i366Data.getInvite_Data().setiUserID(obj.getOwn_id());
		i366Data.getInvite_Data().setSession_key(obj.getSession_key().trim());
		i366Data.getInvite_Data().setiServerID(obj.getOwn_server_id());
		i366Data.getInvite_Data().setNickName(obj.getOwn_name().trim());
		i366Data.getInvite_Data().setPicName(obj.getOwn_pic_name().trim());
		i366Data.getInvite_Data().setUse_free_card_flag(
				obj.getUse_free_card_flag());

		i366Data.getInvite_Data().setAudioCodecId(obj.getAudioCodecId());
		i366Data.getInvite_Data().setAudioSampleRate(obj.getAudioSampleRate());
		
		i366Data.getInvite_Data().setIs_support_udp_p2p(obj.getIs_support_udp_p2p());
		i366Data.getInvite_Data().setP2p_service_type(obj.getP2p_service_type());
		
		// Replaces the default of 2 written above with the packet's own count, and stores the list
		// of video types alongside it.
		i366Data.getInvite_Data().setVideoTypeNum(obj.getVideoTypeNum());
		i366Data.getInvite_Data().setVideoTypeList(obj.getVideoTypeList());
		
		// Logs the stored audio sample rate through the error log.
		I366Log.showErrorLog(Tag, "ST_V_C_VioceInvite:getAudioSampleRate is "+obj.getAudioSampleRate());
	}

	protected void addIntviteData(ST_V_C_VioceAccept obj) {

		i366Data.getInvite_Data().setNetType(obj.getNet_type());
		// The same fixed defaults as the voice invite; here the video type count stays 2, because
		// nothing overwrites it later.
		i366Data.getInvite_Data().setVideoTypeNum(2);

		i366Data.getInvite_Data().setiPackType(1);

		i366Data.getInvite_Data().setiUdpNum(2);

		i366Data.getInvite_Data().setiStart(obj.getStart_frame_num());

		i366Data.getInvite_Data().setbIFrameDetect(1);

		i366Data.getInvite_Data().setInvite_type(obj.getInvite_type());

		i366Data.getInvite_Data().setUse_free_card_flag(
				obj.getUse_free_card_flag());

		i366Data.getInvite_Data().setiUserID(obj.getOwn_id());

		// Takes the packet's session key only when none is stored. For example, a stored key of "
		// " trims to length 0, so the accept packet's key is used; a stored "abc" is kept.
		if (TextUtils.isEmpty(i366Data.getInvite_Data().getSession_key())
				|| i366Data.getInvite_Data().getSession_key().trim().length() == 0) {
			i366Data.getInvite_Data().setSession_key(
					obj.getSession_key().trim());
		}

		i366Data.getInvite_Data().setiServerID(obj.getOwn_server_id());
		
		i366Data.getInvite_Data().setAudioCodecId(obj.getAudioCodecId());
		i366Data.getInvite_Data().setAudioSampleRate(obj.getAudioSampleRate());
		
		i366Data.getInvite_Data().setIs_support_udp_p2p(obj.getIs_support_udp_p2p());
		i366Data.getInvite_Data().setP2p_service_type(obj.getP2p_service_type());
		I366Log.showErrorLog(Tag, "ST_V_C_VioceAccept : getAudioSampleRate is "+obj.getAudioSampleRate());
	}
}
