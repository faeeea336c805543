/*
 * Holds one consultant-list request and the reply that comes back in the same object. The caller
 * sets user_id, order_type, start_idx, service_type and consultant_category. The status, count and
 * server_ fields, and the per-consultant data, are filled only when an instance is rebuilt from a
 * Parcel. Per-consultant data sits in parallel arrays of 50 slots. Text fields are flat byte
 * buffers of fixed-width big-endian UTF-16 blocks, which the String getters decode. Every reading
 * getter uses sent_num capped at 50 as the entry count, so writeToParcel and CREATOR must list
 * fields in exactly the same order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ReqGetConsultantList implements Parcelable {
    /**
     * The buffer sizes below follow these counts: 50 entries, byte widths per entry of 50, 80, 20,
     * 512 and 256, and 6 tags per entry, as in 2500 = 50*50 for nickname.
     */
    private final int enum_api_get_consultant_num = 50;
    private final int enum_api_nickname_len = 50;
    private final int enum_api_consultant_statement_len = 80;
    private final int enum_api_picname_len = 80;
    public static final int enum_api_app_url_len = 256;
    public static final int enum_api_consultant_tag_num = 6;
    private final int enum_api_consultant_custom_tag_len = 20;
    public static final int enum_api_my_notice_len = 512;

    /**
     * Nothing outside createFromParcel assigns status, sent_num, sent_all_flag or the server_
     * fields, so on a freshly built request they stay 0.
     */
    private int user_id = 0;
    private int order_type = 0;
    /**
     * Sent as an int and cast back to char on read, so only the low 16 bits survive a round trip.
     */
    private char status = 0;
    private int server_user_id = 0;
    private int server_start_cid = 0;
    private int server_order_type = 0;
    /**
     * Number of valid entries in the reply. A negative value makes every String getter throw
     * NegativeArraySizeException when it sizes its result array.
     */
    private int sent_num = 0;
    private int sent_all_flag = 0;
    private int start_idx = 0;
    private int server_start_idx = 0;
    private int server_service_type = 0;
    private int server_consultant_category = 0;
    private int service_type;
    private int consultant_category;

    /**
     * Slot i of every array belongs to the same consultant. The int[] getters return these arrays
     * themselves, so a caller's writes change this object, and slots at or past getSent_num() keep
     * whatever was read or 0.
     */
    private int[] consultant_id = new int[50];
    private int[] sex = new int[50];
    private int[] list_service_type = new int[50];
    private int[] service_active = new int[50];
    private int[] good_review = new int[50];
    private int[] medium_review = new int[50];
    private int[] bad_review = new int[50];
    private int[] credit = new int[50];
    private int[] verified = new int[50];
    /**
     * Entry i occupies bytes i*50 to i*50+49, which is 25 UTF-16 characters with the high byte
     * first.
     */
    private byte[] nickname = new byte[2500]; // 50*50
    private byte[] statement = new byte[4000];
    private byte[] small_head_pic = new byte[4000];
    private byte[] big_head_pic = new byte[4000];
    private int[] video_service_price = new int[50];
    private int[] voice_service_price = new int[50];
    private int[] tag_num = new int[50];
    /**
     * Flattened 50 by 6 grid: tag j of entry i is at index i*6+j.
     */
    private int[] tag_array = new int[300]; // 50*6
    private int[] push_flag = new int[50];
    private int[] list_consultant_category = new int[50];
    private int[] followers = new int[50];
    private int[] identity_verify_state = new int[50];
    private int[] cert_verify_state = new int[50];
    private byte[] custom_tag = new byte[1000]; // 50 * 20
    private byte[] my_notice = new byte[25600]; // 50 * 512
    private int[] consultant_level = new int[50];
    private int[] clt_service_sum = new int[50];
    private int[] clt_service_score = new int[50];
    private int[] video_intro_sec = new int[50];
    private byte[] video_preview_pic = new byte[12800]; // 50 * 256
    private byte[] video_intro_url = new byte[12800]; // 50 * 256

    public char getStatus() {
        return status;
    }

    public ST_V_C_ReqGetConsultantList() {

    }

    public int getServer_user_id() {
        return server_user_id;
    }

    public int getServer_start_cid() {
        return server_start_cid;
    }

    public int getServer_order_type() {
        return server_order_type;
    }

    public int getSent_num() {
        // Caps the count at the 50 slots the arrays hold. For example, a reply with sent_num 73
        // reports 50.
        return (sent_num <= 50 ? sent_num : 50);
    }

    public int getSent_all_flag() {
        return sent_all_flag;
    }

    public int[] getConsultant_id() {
        return consultant_id;
    }

    public int[] getSex() {
        return sex;
    }

    /**
     * Decodes each of the first getSent_num() entries by joining byte pairs into chars, then
     * trimming, so padded or empty slots come back as shorter or empty Strings.
     */
    public String[] getNickname() {
        int size = (sent_num <= 50 ? sent_num : 50);

        String[] string = new String[size];
        // Reused for every entry, which is safe because the inner loop overwrites all 25 chars
        // each time.
        char[] data = new char[25];

        // each entry is a fixed-width block of big-endian UTF-16 chars
        for (int i=0; i<size; i++) {
            for (int k=0; k<25; ++k) {
                // The & 0xff masks stop sign extension of negative bytes. Bytes 0x4E and 0x2D
                // become (0x4E << 8) + 0x2D = 0x4E2D.
                data[k] = (char)(((nickname[i*50+k*2] & 0xff) << 8) +
                        (nickname[i*50+k*2+1] & 0xff));
            }
            // trim() strips leading and trailing chars at or below U+0020, which removes NUL
            // padding at the ends but keeps any NUL in the middle.
            string[i] = new String(data).trim();
        }
        return string;
    }

    /**
     * Same decoding as getNickname, with 80-byte entries (40 chars), so entry i starts at byte
     * i*80.
     */
    public String[] getStatement() {
        int size = (sent_num <= 50 ? sent_num : 50);
        String[] string = new String[size];
        char[] data = new char[40];

        for (int i=0; i<size; i++) {
            for (int k=0; k<40; ++k) {
                data[k] = (char)(((statement[i*80+k*2] & 0xff) << 8) +
                        (statement[i*80+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

    /**
     * Same 80-byte, 40-char layout as getStatement, read from small_head_pic.
     */
    public String[] getSmall_head_pic() {
        int size = (sent_num <= 50 ? sent_num : 50);
        String[] string = new String[size];
        char[] data = new char[40];

        for (int i=0; i<size; i++) {
            for (int k=0; k<40; ++k) {
                data[k] = (char)(((small_head_pic[i*80+k*2] & 0xff) << 8) +
                        (small_head_pic[i*80+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

    /**
     * Same 80-byte, 40-char layout as getStatement, read from big_head_pic.
     */
    public String[] getBig_head_pic() {
        int size = (sent_num <= 50 ? sent_num : 50);
        String[] string = new String[size];
        char[] data = new char[40];

        for (int i=0; i<size; i++) {
            for (int k=0; k<40; ++k) {
                data[k] = (char)(((big_head_pic[i*80+k*2] & 0xff) << 8) +
                        (big_head_pic[i*80+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

    public int[] getList_service_type() {
        return list_service_type;
    }

    public int[] getService_active() {
        return service_active;
    }

    public int[] getGood_review() {
        return good_review;
    }

    public int[] getMedium_review() {
        return medium_review;
    }

    public int[] getBad_review() {
        return bad_review;
    }

    public int[] getCredit() {
        return credit;
    }

    public int[] getVerified() {
        return verified;
    }

    public int[] getVideo_service_price() {
        return video_service_price;
    }

    public int[] getVoice_service_price() {
        return voice_service_price;
    }

    public int[] getTag_num() {
        return tag_num;
    }

    /**
     * Copies the flat array into a fresh getSent_num() by 6 grid, so unlike the int[] getters,
     * edits to the result do not reach this object. For example, entry 2, tag 3 comes from index
     * 2*6+3 = 15.
     */
    public int[][] getTag_array() {
        int size = (sent_num <= 50 ? sent_num : 50);
        int array[][] = new int[size][6];
        for (int i=0; i<size; ++i) {
            for (int j=0; j<6; ++j) {
                array[i][j] = tag_array[i*6+j];
            }
        }
        return array;
    }

    public int[] getPush_flag() {
        return push_flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_id);
        dest.writeInt(order_type);
        // The char is widened to an int, because Parcel has no char writer.
        dest.writeInt(status);
        dest.writeInt(server_user_id);
        dest.writeInt(server_start_cid);
        dest.writeInt(server_order_type);
        dest.writeInt(sent_num);
        dest.writeInt(sent_all_flag);
        dest.writeInt(start_idx);
        dest.writeInt(server_start_idx);
        dest.writeInt(server_service_type);
        dest.writeInt(server_consultant_category);
        dest.writeInt(service_type);
        dest.writeInt(consultant_category);
        dest.writeIntArray(consultant_id);
        dest.writeIntArray(sex);
        dest.writeIntArray(list_service_type);
        dest.writeIntArray(service_active);
        dest.writeIntArray(good_review);
        dest.writeIntArray(medium_review);
        dest.writeIntArray(bad_review);
        dest.writeIntArray(credit);
        dest.writeIntArray(verified);
        dest.writeByteArray(nickname);
        dest.writeByteArray(statement);
        dest.writeByteArray(small_head_pic);
        dest.writeByteArray(big_head_pic);
        dest.writeIntArray(video_service_price);
        dest.writeIntArray(voice_service_price);
        dest.writeIntArray(tag_num);
        dest.writeIntArray(tag_array);
        dest.writeIntArray(push_flag);
        dest.writeIntArray(list_consultant_category);
        dest.writeIntArray(followers);
        dest.writeIntArray(identity_verify_state);
        dest.writeIntArray(cert_verify_state);
        dest.writeByteArray(custom_tag);
        dest.writeByteArray(my_notice);
        dest.writeIntArray(consultant_level);
        dest.writeIntArray(clt_service_sum);
        dest.writeIntArray(clt_service_score);
        dest.writeIntArray(video_intro_sec);
        dest.writeByteArray(video_preview_pic);
        dest.writeByteArray(video_intro_url);
    }

    /**
     * Reads in the same order writeToParcel writes. Parcel.readIntArray and readByteArray fill the
     * arrays already allocated in the new item and throw a RuntimeException if the length in the
     * parcel differs, so array sizes must match on both sides.
     */
    public static final Creator<ST_V_C_ReqGetConsultantList> CREATOR = new Creator<ST_V_C_ReqGetConsultantList>() {

        @Override
        public ST_V_C_ReqGetConsultantList createFromParcel(Parcel source) {
            ST_V_C_ReqGetConsultantList item = new ST_V_C_ReqGetConsultantList();
            item.user_id = source.readInt();
            item.order_type = source.readInt();
            // Narrows the int back to char, the reverse of the widening in writeToParcel.
            item.status = (char) source.readInt();
            item.server_user_id = source.readInt();
            item.server_start_cid = source.readInt();
            item.server_order_type = source.readInt();
            item.sent_num = source.readInt();
            item.sent_all_flag = source.readInt();
            item.start_idx = source.readInt();
            item.server_start_idx = source.readInt();
            item.server_service_type = source.readInt();
            item.server_consultant_category = source.readInt();
            item.service_type = source.readInt();
            item.consultant_category = source.readInt();
            source.readIntArray(item.consultant_id);
            source.readIntArray(item.sex);
            source.readIntArray(item.list_service_type);
            source.readIntArray(item.service_active);
            source.readIntArray(item.good_review);
            source.readIntArray(item.medium_review);
            source.readIntArray(item.bad_review);
            source.readIntArray(item.credit);
            source.readIntArray(item.verified);
            source.readByteArray(item.nickname);
            source.readByteArray(item.statement);
            source.readByteArray(item.small_head_pic);
            source.readByteArray(item.big_head_pic);
            source.readIntArray(item.video_service_price);
            source.readIntArray(item.voice_service_price);
            source.readIntArray(item.tag_num);
            source.readIntArray(item.tag_array);
            source.readIntArray(item.push_flag);
            source.readIntArray(item.list_consultant_category);
            source.readIntArray(item.followers);
            source.readIntArray(item.identity_verify_state);
            source.readIntArray(item.cert_verify_state);
            source.readByteArray(item.custom_tag);
            source.readByteArray(item.my_notice);
            source.readIntArray(item.consultant_level);
            source.readIntArray(item.clt_service_sum);
            source.readIntArray(item.clt_service_score);
            source.readIntArray(item.video_intro_sec);
            source.readByteArray(item.video_preview_pic);
            source.readByteArray(item.video_intro_url);
            return item;
        }

        @Override
        public ST_V_C_ReqGetConsultantList[] newArray(int size) {
            return new ST_V_C_ReqGetConsultantList[size];
        }

    };

    /**
     * Setters exist only for the request fields, and each one simply stores its argument.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setStart_idx(int start_idx) {
        this.start_idx = start_idx;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public void setConsultant_category(int consultant_category) {
        this.consultant_category = consultant_category;
    }

    public int getServer_start_idx() {
        return server_start_idx;
    }

    public int getServer_service_type() {
        return server_service_type;
    }

    public int getServer_consultant_category() {
        return server_consultant_category;
    }

    public int[] getList_consultant_category() {
        return list_consultant_category;
    }

    public int[] getFollowers() {
        return followers;
    }

    public int[] getIdentity_verify_state() {
        return identity_verify_state;
    }

    public int[] getCert_verify_state() {
        return cert_verify_state;
    }

    /**
     * 20-byte entries decoded as 10 chars, so entry i starts at byte i*20.
     */
    public String[] getCustom_tag() {
        int size = (sent_num <= 50 ? sent_num : 50);
        String[] string = new String[size];
        char[] data = new char[10];

        for (int i=0; i<size; i++) {
            for (int k=0; k<10; ++k) {
                data[k] = (char)(((custom_tag[i*20+k*2] & 0xff) << 8) +
                        (custom_tag[i*20+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

    /**
     * 512-byte entries decoded as 256 chars. Entry 1 covers bytes 512 to 1023.
     */
    public String[] getMy_notice() {
        int size = (sent_num <= 50 ? sent_num : 50);
        String[] string = new String[size];
        char[] data = new char[256];

        for (int i=0; i<size; i++) {
            for (int k=0; k<256; ++k) {
                data[k] = (char)(((my_notice[i*512+k*2] & 0xff) << 8) +
                        (my_notice[i*512+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

    public int[] getConsultant_level() {
        return consultant_level;
    }

    public int[] getClt_service_sum() {
        return clt_service_sum;
    }

    public int[] getClt_service_score() {
        return clt_service_score;
    }

    public int[] getVideo_intro_sec() {
        return video_intro_sec;
    }

    /**
     * 256-byte entries decoded as 128 chars, so entry 3 starts at byte 768. The count comes from
     * getSent_num(), which gives the same cap as the other String getters.
     */
    public String[] getVideo_intro_url() {
        int size = getSent_num();
        String[] string = new String[size];
        char[] data = new char[128];

        for (int i=0; i<size; i++) {
            for (int k=0; k<128; ++k) {
                data[k] = (char)(((video_intro_url[i*256+k*2] & 0xff) << 8) +
                        (video_intro_url[i*256+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

    /**
     * Same 256-byte, 128-char layout as getVideo_intro_url, read from video_preview_pic.
     */
    public String[] getVideo_preview_pic() {
        int size = getSent_num();
        String[] string = new String[size];
        char[] data = new char[128];

        for (int i=0; i<size; i++) {
            for (int k=0; k<128; ++k) {
                data[k] = (char)(((video_preview_pic[i*256+k*2] & 0xff) << 8) +
                        (video_preview_pic[i*256+k*2+1] & 0xff));
            }
            string[i] = new String(data).trim();
        }
        return string;
    }

}
