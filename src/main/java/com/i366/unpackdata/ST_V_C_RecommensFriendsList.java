/*
 * Holds the reply to a random friend-recommendation request, sized for at most 20 friends.
 * Per-friend numbers sit in parallel int arrays indexed by friend position. Nickname, head picture
 * and mood are packed into flat byte buffers with a fixed slot per friend. The constructor
 * allocates every buffer, friend_list_size says how many slots are in use, and the string getters
 * decode that many slots as big-endian two-byte characters. get_sex is a request-side value set
 * through its setter.
 */
package com.i366.unpackdata;

// 说明=随机推荐好友列表返回

public class ST_V_C_RecommensFriendsList {


    /**
     * Sizes every per-friend array; index k in each int array and slot k in each byte buffer
     * describe the same friend.
     */
    private final int enum_api_recommed_friens_num =20; // 随机推荐好友数
    /**
     * Bytes per nickname slot, giving 25 two-byte characters per friend.
     */
    private final int enum_api_nickname_len=50; // 昵称长度
    /**
     * Bytes per picture slot, giving 40 characters per friend.
     */
    private final int enum_api_picname_len=80; // 图片地址长度
    /**
     * Bytes per mood slot, giving 100 characters per friend.
     */
    private final int enum_api_long_mood_len=200; // 心情长度

    private char status; //  int 0成功，1数据库错误，2异常
    private int friend_list_size;
    private int[] friend_id;
    private int[] friend_sex;
    private int[] friend_age;
    private int[] score_level;//等级
    private int[] add_friend_flag; // 是否加好友
    private byte[] nick_name;
    private byte[] small_head_pic;
    private byte[] mood;

    private int get_sex=0; // 这个是请求报里面的 不是返回报内

    public ST_V_C_RecommensFriendsList(){
        status = 0; // char
        friend_list_size = 0;

        friend_id = new int[enum_api_recommed_friens_num]; // int
        friend_sex = new int[enum_api_recommed_friens_num];
        friend_age = new int[enum_api_recommed_friens_num];
        score_level = new int[enum_api_recommed_friens_num]; //等级
        add_friend_flag = new int[enum_api_recommed_friens_num];
        // 加入下面数据长度
        nick_name = new byte[enum_api_nickname_len * enum_api_recommed_friens_num];
        small_head_pic = new byte[enum_api_picname_len * enum_api_recommed_friens_num];
        // Needs 200 * 20 = 4000 bytes; the nickname and picture buffers take 1000 and 1600.
        mood = new byte[enum_api_long_mood_len * enum_api_recommed_friens_num];
    }

    //设置要取的性别
    public void setGet_sex(int get_sex){
        this.get_sex = get_sex;
    }

    public char getStatus(){
        return status;
    }
    public int getFriend_list_size(){
        return friend_list_size ;
    }
    public int[] getFriend_id(){
        return friend_id ;
    }
    public int[] getFriend_sex(){
        return friend_sex;
    }
    public int[] getFriend_age(){
        return friend_age ;
    }
    public int[] getScore_level(){
        return score_level;
    }
    public int[] getAdd_friend_flag(){
        return add_friend_flag;
    }
    //---------------string值取完要length取
    public String[] getNick_name(){
        // Decodes friend_list_size entries, which must lie between 0 and 20 to stay inside the
        // 20-slot buffers. Slot i starts at byte i*50; for i=2, j=1 the high and low bytes are 102
        // and 103.
        int _len = getFriend_list_size();
        String[] data = new String[_len];
        // Only the first 25 chars are filled per entry; the zero tail and any padding are removed
        // by trim.
        char[]  tmp = new char[enum_api_nickname_len];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < enum_api_nickname_len/2; j++) {
                int ix1 = nick_name[i*enum_api_nickname_len+j*2]&0xff;
                int ix2 = nick_name[i*enum_api_nickname_len+j*2+1]&0xff;

                tmp[j]=(char)((ix1<<8)+ix2);
            }
            data[i] = (new String(tmp)).trim();
        }
        return data;
    }
    /**
     * Same decoding with 80-byte slots, 40 chars per friend.
     */
    public String[] getSmall_head_pic(){
        int _len = getFriend_list_size();
        String[] data = new String[_len];
        char[]  tmp = new char[enum_api_picname_len];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < enum_api_picname_len/2; j++) {
                int ix1 = small_head_pic[i*enum_api_picname_len+j*2]&0xff;
                int ix2 = small_head_pic[i*enum_api_picname_len+j*2+1]&0xff;

                tmp[j]=(char)((ix1<<8)+ix2);
            }
            data[i] = (new String(tmp)).trim();
        }
        return data;
    }
    /**
     * Same decoding with 200-byte slots, 100 chars per friend.
     */
    public String[] getMood(){
        int _len = getFriend_list_size();
        String[] data = new String[_len];
        char[]  tmp = new char[enum_api_long_mood_len];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < enum_api_long_mood_len/2; j++) {
                int ix1 = mood[i*enum_api_long_mood_len+j*2]&0xff;
                int ix2 = mood[i*enum_api_long_mood_len+j*2+1]&0xff;

                tmp[j]=(char)((ix1<<8)+ix2);
            }
            data[i] = (new String(tmp)).trim();
        }
        return data;
    }
}
