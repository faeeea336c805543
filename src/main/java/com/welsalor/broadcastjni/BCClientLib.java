package com.welsalor.broadcastjni;

import android.util.Base64;

/**
 * Java face of the native broadcast library. Every call goes through a protected on* wrapper that
 * takes the shared lock before entering native code, so only one native call runs at a time in the
 * process.
 */
public class BCClientLib {
    // <editor-fold defaultstate="collapsed" desc="Private constants">
    private static final byte[]    _writeLock = {};
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Private static constructor">
    static{
        // Runs once, when the class is initialized. If either library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("broadcast");
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="On Java call JNI interface">
    /**
     * init
     * @param bldb_ip
     * @param bldb_port
     * @param custom_id
     * @param product_id
     * @param platform
     * @param language_id
     * @param client_version
     * @return
     */
    protected boolean onApiInit(String bldb_ip, int bldb_port, int custom_id,
    		int product_id, int platform, int language_id, int client_version) {
    	// The lock is held for the whole native call. A slow init therefore blocks every other
    	// wrapper, including the status and JSON polls, until it returns.
    	synchronized(_writeLock) {
            return ApiInit(bldb_ip, bldb_port, custom_id, product_id, platform, language_id, client_version);
    	}
    }
    
    /**
     * deinit
     */
    protected void onApiDeinit() {
    	synchronized(_writeLock) {
            ApiDeinit();
    	}
    }
    
    /**
     * logicinit
     * @param custom_id
     * @param product_id
     * @param platform
     * @param language_id
     * @param client_version
     * @return
     */
    protected boolean onLogicInit(int custom_id, int product_id, int platform, int language_id, int client_version) {
    	synchronized(_writeLock) {
            return LogicInit(custom_id, product_id, platform, language_id, client_version);
    	}
    }
    
    /**
     * logic deinit
     * @return
     */
    protected boolean onLogicDeinit() {
    	synchronized(_writeLock) {
            return LogicDeinit();
    	}
    }
    
    /**
     * get room list
     * @param start_idx
     * @param get_num
     * @return
     */
    protected boolean onGetRoomList(int start_idx, int get_num) {
    	synchronized(_writeLock) {
            return GetRoomList(start_idx, get_num);
    	}
    }
    
    /**
     * get cb status
     * @return
     */
    protected int onGetCBStatus() {
    	// The status is read under the same lock as the requests, so a poll never overlaps a
    	// native request that is in flight.
    	synchronized(_writeLock) {
            return GetCBStatus();
    	}
    }
    
    /**
     * get cl status
     * @return
     */
    protected int onGetCLStatus() {
    	synchronized(_writeLock) {
            return GetCLStatus();
    	}
    }
    
    /**
     * get cb json
     * @return
     */
    protected Object[] onGetCBJson() {
    	// Returns null when nothing is waiting. Callers cast each element to String.
    	synchronized(_writeLock) {
            return GetCBJson();
    	}
    }
    
    /**
     * get cl json
     * @return
     */
    protected Object[] onGetCLJson() {
    	// Same null and String-element contract as onGetCBJson.
    	synchronized(_writeLock) {
            return GetCLJson();
    	}
    }
    
    /**
     * get misc info
     * @return
     */
    protected boolean onGetMiscInfo() {
    	synchronized(_writeLock) {
            return GetMiscInfo();
    	}
    }
    
    /**
     * join room
     * @param uid
     * @param key
     * @param user_category
     * @param room_id
     * @param bls_ip
     * @param bls_port
     * @return
     */
    protected boolean onJoinRoom(int uid, String key, int user_category, int room_id, String bls_ip, int bls_port) {
    	synchronized(_writeLock) {
            return JoinRoom(uid, key, user_category, room_id, bls_ip, bls_port);
    	}
    }
    
    /**
     * leave room
     * @return
     */
    protected boolean onLeaveRoom() {
    	synchronized(_writeLock) {
            return LeaveRoom();
    	}
    }
    
    /**
     * room chat message
     * @param msg_direction
     * @param src_uid
     * @param dst_uid
     * @param utf8_msg
     * @param is_private
     * @return
     */
    protected boolean onRoomMessage(int msg_direction, int src_uid, int dst_uid, String utf8_msg, boolean is_private) {
    	synchronized(_writeLock) {
            return RoomMessage(msg_direction, src_uid, dst_uid, utf8_msg, is_private);
    	}
    }
    
    /**
     * send gift
     * @param src_uid
     * @param dst_uid
     * @param gift_id
     * @param gift_num
     * @param buy
     * @param dst_idy
     * @return
     */
    protected boolean onSendGift(int src_uid, int dst_uid, int gift_id, int gift_num, boolean buy, int dst_idy) {
    	synchronized(_writeLock) {
            return SendGift(src_uid, dst_uid, gift_id, gift_num, buy, dst_idy);
    	}
    }
    
    /**
     * take a chair
     * @param uid
     * @param chair_idx
     * @param ledou
     * @return
     */
    protected boolean onTakeChair(int uid, int chair_idx, int ledou) {
    	synchronized(_writeLock) {
            return TakeChair(uid, chair_idx, ledou);
    	}
    }
    
    /**
     * get chair info
     * @param uid
     * @return
     */
    protected boolean onGetChairInfo(int uid) {
    	synchronized(_writeLock) {
            return GetChairInfo(uid);
    	}
    }
    
    /**
     * get room member list
     * @param start_idx
     * @param get_num
     * @return
     */
    protected boolean onGetRoomMemberList(int start_idx, int get_num) {
    	synchronized(_writeLock) {
            return GetRoomMemberList(start_idx, get_num);
    	}
    }
    
    /**
     * kick other out of the room
     * @param src_id
     * @param dst_id
     * @return
     */
    protected boolean onKickRoomMember(int src_id, int dst_id) {
    	synchronized(_writeLock) {
            return KickRoomMember(src_id, dst_id);
    	}
    }
    
    /**
     * prohibit talking in room
     * @param src_id
     * @param dst_id
     * @return
     */
    protected boolean onRoomMemberShutUp(int src_id, int dst_id) {
    	synchronized(_writeLock) {
            return RoomMemberShutUp(src_id, dst_id);
    	}
    }
    
    /**
     * color bar
     * @param uid
     * @return
     */
    protected boolean onColorBar(int uid) {
    	synchronized(_writeLock) {
            return ColorBar(uid);
    	}
    }
    
    /**
     * subscription
     * @param uid
     * @param room_id
     * @param add_remove
     * @return
     */
    protected boolean onBookBroadcast(int uid, int room_id, boolean add_remove) {
    	synchronized(_writeLock) {
            return BookBroadcast(uid, room_id, add_remove);
    	}
    }
    
    /**
     * get send gift log
     * @param uid
     * @return
     */
    protected boolean onGetSendGiftLog(int uid) {
    	synchronized(_writeLock) {
            return GetSendGiftLog(uid);
    	}
    }
    
    /**
     * get version upgrade information
     * @return
     */
    protected boolean onGetNewVersionInfo() {
    	synchronized(_writeLock) {
            return GetNewVersionInfo();
    	}
    }
    
    /**
     * get the microphone
     * @param uid
     * @return
     */
    protected boolean onGetMicrophone(int uid) {
    	synchronized(_writeLock) {
            return GetMicrophone(uid);
    	}
    }
    
    /**
     * give up the microphone
     * @param uid
     * @return
     */
    protected boolean onGiveUpMicrophone(int uid) {
    	synchronized(_writeLock) {
            return GiveUpMicrophone(uid);
    	}
    }
    
    /**
     * get microphone user list
     * @param uid
     * @return
     */
    protected boolean onGetMicrophoneUserList(int uid) {
    	synchronized(_writeLock) {
            return GetMicrophoneUserList(uid);
    	}
    }
    
    /**
     * byte[] data is base64 encoded before it is passed to jni
     * @param uid
     * @param data
     * @param index
     * @return
     */
    protected boolean onMicrophoneData(int uid, byte[] data, int index) {
    	// The data is encoded before the lock is taken, so encoding does not hold up other native
    	// calls. Base64.DEFAULT breaks lines every 76 characters and ends with a newline. For
    	// example, 300 bytes become 400 characters plus those breaks.
    	String base64_data = Base64.encodeToString(data, Base64.DEFAULT);
        synchronized(_writeLock) {
            return MicrophoneData(uid, base64_data);
    	}
    }
    
    /**
     * send red packet
     * @param room_id
     * @param uid
     * @return
     */
    protected boolean onSendHongBao(int room_id, int uid) {
    	synchronized(_writeLock) {
            return SendHongBao(room_id, uid);
    	}
    }
    
    /**
     * get room user rank list
     * @param room_id
     * @return
     */
    protected boolean onGetRoomUserRankList(int room_id) {
    	synchronized(_writeLock) {
            return GetRoomUserRankList(room_id);
    	}
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="JNI">
    
    private native boolean ApiInit(
                String bldb_ip, int bldb_port, int custom_id, int product_id,
                int platform, int language_id, int client_version);
    /**
     * JNI binds each of these declarations by package, class and method name. Renaming a method,
     * or moving or renaming the class, breaks the binding with UnsatisfiedLinkError at the first
     * call.
     */
    private native boolean ApiDeinit();
    
    private native boolean LogicInit(int custom_id, int product_id, int platform, int language_id, int client_version);
    private native boolean LogicDeinit();
    
    private native boolean GetRoomList(int start_idx, int get_num);
    private native int     GetCBStatus();
    
    private native int     GetCLStatus();
    
    /**
     * Declared as Object[] rather than String[]. The native side decides the element type, and
     * Java callers cast each element to String, so a non-String element fails there with
     * ClassCastException.
     */
    private native Object[]GetCBJson();
    private native Object[]GetCLJson();
    
    private native boolean GetMiscInfo();
    
    private native boolean JoinRoom(
                int uid, String key, int user_category, int room_id, String bls_ip, int bls_port);
    private native boolean LeaveRoom();
    private native boolean RoomMessage(
                int msg_direction, int src_uid, int dst_uid, String utf8_msg, boolean is_private);
    private native boolean SendGift(
                int src_uid, int dst_uid, int gift_id, int gift_num, boolean buy, int dst_idy);
    private native boolean TakeChair(int uid, int chair_idx, int ledou);
    private native boolean GetChairInfo(int uid);
    
    private native boolean GetRoomMemberList(int start_idx, int get_num);
    private native boolean KickRoomMember(int src_id, int dst_id);
    private native boolean RoomMemberShutUp(int src_id, int dst_id);
    private native boolean ColorBar(int uid);
    private native boolean BookBroadcast(int uid, int room_id, boolean add_remove);
    private native boolean GetSendGiftLog(int uid);
    private native boolean GetNewVersionInfo();
    
    private native boolean GetMicrophone(int uid);
    private native boolean GiveUpMicrophone(int uid);
    private native boolean GetMicrophoneUserList(int uid);
    /**
     * Takes text, not bytes. onMicrophoneData does the Base64 encoding before this is reached.
     */
    private native boolean MicrophoneData(int uid, String base64_data);
    
    private native boolean SendHongBao(int room_id, int uid);
    private native boolean GetRoomUserRankList(int room_id);
    
    // </editor-fold>
}
