/*
 * Holds a paged request for the streamer service-record list and its reply. The caller sets
 * user_id and start_num, and the reply fills up to 100 records kept in parallel arrays, where
 * index k in every array belongs to the same record. sent_num says how many records are valid.
 * getSent_num caps it at the 100 slots the arrays hold, so the two string getters stay inside
 * their buffers for large counts. sent_all_flag reports whether sending is complete.
 */
package com.i366.unpackdata;

// 说明=获取记录列表
public class ST_V_C_ReqCltServiceRecord {
    private final int enum_api_consultant_service_record_num = 100;     // 最大记录数
    private final int enum_api_nickname_len      =  50;                 // 昵称长度
    private final int enum_api_picname_len       =  80;                 //  图片长度

    private int user_id = 0;           //  用户ID
    private int start_num = 0;         //  开始位置
    private char status = 0;           //  返回答复：0-成功，1-数据库错误，2-参数错误
    private int sent_all_flag = 0;     //  是否发送完成
    private int sent_num = 0;          //  当前发送个数
    private int target_id[] = new int[enum_api_consultant_service_record_num];   //  目标ID
    private int record_id[] = new int[enum_api_consultant_service_record_num];   //  记录ID
    private int target_sex[] = new int[enum_api_consultant_service_record_num];  //  目标性别
    /**
     * 50 bytes per record, decoded as 25 two-byte characters.
     */
    private byte[] target_nickname = new byte[enum_api_nickname_len * enum_api_consultant_service_record_num];    //  目标昵称
    /**
     * 80 bytes per record, decoded one byte per character.
     */
    private byte[] target_small_head_pic = new byte[enum_api_picname_len * enum_api_consultant_service_record_num];  //  小头像
    private int service_type[] = new int[enum_api_consultant_service_record_num];    //  服务类型
    private int service_start_time[] = new int[enum_api_consultant_service_record_num]; //  开始时间
    private int service_end_time[] = new int[enum_api_consultant_service_record_num];  //  结束时间
    private int get_money[] = new int[enum_api_consultant_service_record_num];           //  获金钱库
    private int use_free_card_flag[] = new int[enum_api_consultant_service_record_num];  //  是否使用体验卡

    private int review_flag[] = new int[enum_api_consultant_service_record_num];//  是否评论过了

    private int service_price[] = new int[enum_api_consultant_service_record_num];   //  服务价格

    public int getStart_num() {
        return start_num;
    }
    public void setStart_num(int start_num) {
        this.start_num = start_num;
    }
    public char getStatus() {
        return status;
    }
    public int getSent_all_flag() {
        return sent_all_flag;
    }
    public int getSent_num() {
        // Caps the count at the array size: a sent_num of 150 gives 100, while 40 stays 40. A
        // negative sent_num passes through unchanged.
        return ((sent_num<=enum_api_consultant_service_record_num)?sent_num:enum_api_consultant_service_record_num);
    }
    /**
     * The array getters return the full 100-slot backing arrays; callers should read only the
     * first getSent_num() entries, the same count the string getters use.
     */
    public int[] getTarget_id() {
        return target_id;
    }
    public int[] getRecord_id() {
        return record_id;
    }
    public int[] getTarget_sex() {
        return target_sex;
    }

    //---------------string值取完要length取
    public String[] getTarget_nickname(){
        // Nicknames use two bytes per char, high byte first: slot i starts at byte i*50 and yields
        // 25 chars, so for i=1, j=2 the pair is bytes 54 and 55.
        int _len = getSent_num();
        String[] data = new String[_len];
        // tmp holds 50 chars but only 25 are filled per entry; the zero tail is removed by trim.
        char[]  tmp = new char[enum_api_nickname_len];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < enum_api_nickname_len/2; j++) {
                int ix1 = target_nickname[i*enum_api_nickname_len+j*2]&0xff;
                int ix2 = target_nickname[i*enum_api_nickname_len+j*2+1]&0xff;
                tmp[j]=(char)((ix1<<8)+ix2);
            }
            data[i] = (new String(tmp)).trim();
        }
        return data;
    }

    /**
     * Head-picture names use one byte per char, unlike nicknames: slot i covers bytes i*80 through
     * i*80+79, giving 80 chars per entry.
     */
    public String[] getTarget_small_head_pic(){
        int _len = getSent_num();
        String[] data = new String[_len];
        char[]  tmp = new char[enum_api_picname_len];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < enum_api_picname_len; j++) {
                int ix1 = target_small_head_pic[i*enum_api_picname_len+j]&0xff;
                // Each value 0..255 becomes the Unicode char of the same number, so byte 0x41
                // gives 'A', as Latin-1 does.
                tmp[j]=(char)(ix1);
            }
            data[i] = (new String(tmp)).trim();
        }
        return data;
    }
    public int[] getService_type() {
        return service_type;
    }
    public int[] getService_start_time() {
        return service_start_time;
    }
    public int[] getService_keey_time() {
        // Returns the service_end_time array.
        return service_end_time;
    }
    public int[] getGet_money() {
        return get_money;
    }
    public int[] getUse_free_card_flag() {
        return use_free_card_flag;
    }
    public int[] getReview_flag() {
        return review_flag;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int[] getService_price() {
        return service_price;
    }
}
