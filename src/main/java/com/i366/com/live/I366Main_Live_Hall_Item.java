/*
 * Holds one live room's data, as shown on a hall card and handed to the room screen.
 * I366Main_Live_Hall_Data.getHallMap creates one per room id and sets only room_id, so every other
 * field keeps its constructor default until it is set. Being Serializable lets the adapter put an
 * item into an Intent bundle under "roomData".
 */
package com.i366.com.live;

import java.io.Serializable;

public class I366Main_Live_Hall_Item implements Serializable{
	/**
	 * A fixed serial version id, so that an item serialized into an Intent reads back against the
	 * same class.
	 */
	private static final long 						serialVersionUID      = 1L;
	private int room_id;
	private	String anchor_name;
	private boolean anchor_online;
	private int online_member;
	private String cover_image;
	private String bls_server_ip;
	private int bls_server_port;
	private int anchor_level;
	private long ban_end_time;
	private String rtmp_url;
	private boolean mic_switch;
	private int anchor_lv;
	private String anchor_level_image;
	
	/**
	 * Strings start empty rather than null. A freshly created item can therefore be bound at once:
	 * its empty name goes to setText, and its cover and badge tags become just the room id.
	 */
	public I366Main_Live_Hall_Item() {
		room_id                = 0;
        anchor_name            = "";
        anchor_online          = false;
        online_member          = 0;
		cover_image            = "";
		bls_server_ip          = "";
		bls_server_port        = 0;
		anchor_level           = 0;
		ban_end_time           = 0;
		rtmp_url               = "";
		mic_switch             = false;
		anchor_lv              = 0;
		anchor_level_image     = "";
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public String getAnchor_name() {
		return anchor_name;
	}

	public void setAnchor_name(String anchor_name) {
		this.anchor_name = anchor_name;
	}

	public boolean isAnchor_online() {
		return anchor_online;
	}

	public void setAnchor_online(boolean anchor_online) {
		this.anchor_online = anchor_online;
	}

	public int getOnline_member() {
		return online_member;
	}

	public void setOnline_member(int online_member) {
		this.online_member = online_member;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getBls_server_ip() {
		return bls_server_ip;
	}

	public void setBls_server_ip(String bls_server_ip) {
		this.bls_server_ip = bls_server_ip;
	}

	public int getBls_server_port() {
		return bls_server_port;
	}

	public void setBls_server_port(int bls_server_port) {
		this.bls_server_port = bls_server_port;
	}

	public int getAnchor_level() {
		return anchor_level;
	}

	public void setAnchor_level(int anchor_level) {
		this.anchor_level = anchor_level;
	}

	public long getBan_end_time() {
		return ban_end_time;
	}

	public void setBan_end_time(long ban_end_time) {
		this.ban_end_time = ban_end_time;
	}

	public String getRtmp_url() {
		return rtmp_url;
	}

	public void setRtmp_url(String rtmp_url) {
		this.rtmp_url = rtmp_url;
	}

	public boolean isMic_switch() {
		return mic_switch;
	}

	public void setMic_switch(boolean mic_switch) {
		this.mic_switch = mic_switch;
	}

	/**
	 * The adapter looks this value up in I366Live_Room_Resources to choose the lv_image drawable.
	 */
	public int getAnchor_lv() {
		return anchor_lv;
	}

	public void setAnchor_lv(int anchor_lv) {
		this.anchor_lv = anchor_lv;
	}

	public void setAnchor_level_image(String anchor_level_image) {
		this.anchor_level_image = anchor_level_image;
	}
	/**
	 * The image address that the adapter's showLevel loads into the card's badge view, tagged
	 * together with room_id.
	 */
	public String getAnchor_level_image() {
		return anchor_level_image;
	}
	
}
