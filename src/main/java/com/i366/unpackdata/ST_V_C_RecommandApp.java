/*
 * Holds one request and reply for the app promotion list. Callers fill uid, reqNum and offset
 * through setters. The reply lives in fixed byte buffers and int arrays that no method in this
 * class writes. Each text getter decodes up to two entries from its buffer, reading each entry's
 * slice as big-endian two-byte characters, and trims the result. All of them take the entry count
 * from listNum capped at 2, so they agree on how many entries exist.
 */
package com.i366.unpackdata;

// 说明=推广位：各应用信息
public class ST_V_C_RecommandApp {
    private int uid; // int
    /**
     * Reply status; this class only reads it and never assigns it.
     */
    private char stat = 0 ; // char

    private int reqNum = 0;         //  请求信息数
    private int offset = 0;         //  偏移量
    /**
     * Sets the entry count for every text getter, which use listNum when it is 2 or less and 2
     * otherwise.
     */
    private int listNum = 0;        //  响应的列表长度（启动页返回广告列表）
    private int totalNum = 0;        //  所有活动总数

    /**
     * Two 128-byte slots, one per entry, each read as 64 two-byte characters.
     */
    private byte[] appName = new byte[256]; // char's len 64
    /**
     * Two 2048-byte slots, each read as 1024 characters.
     */
    private byte[] appDesc = new byte[4096]; // char's len 1024
    private byte[] appPicName = new byte[1024]; // char's len 256
    private byte[] appVersion = new byte[256]; // char's len 64
    private byte[] appUrl = new byte[1024]; // char's len 256

    /**
     * The getters return these arrays themselves, so a caller's writes change this object.
     */
    private int[] appYear = new int[2]; // int  活动发布、结束 年月日 ，仅app启动页的时有效
    private int[] appMonth = new int[2];
    private int[] appDay = new int[2];

    private int version[] = new int[2];

    private byte[] appSize = new byte[64]; // char's len 32  app大小

    private byte[] apk = new byte[256]; // char's len 128 //  包名

    // packet fun.
    public void setUid(int val) {
        uid = val;
    }
    public char getStat() {
        return stat;
    }
    public int getListNum() {
        return listNum;
    }

    public int[] getVersion() {
        return version;
    }

    /**
     * Slot i starts at byte i*128 and each char is built high byte first, so bytes 0x00 0x61 give
     * 'a'; for i=1, j=3 the pair is bytes 134 and 135. A listNum of 0 yields an empty array, and 5
     * yields two entries.
     */
    public String[] getApk() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        // Only the first 64 slots are filled. They are overwritten for every entry, so nothing
        // carries over between entries, and the untouched zero tail is stripped by trim.
        char[] tmp = new char[128];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 64; j++) {
                // Masking with 0xff turns the signed byte into 0..255, so byte 0xE4 adds 228
                // rather than -28.
                int ix1 = apk[i * 128 + j * 2] & 0xff;
                int ix2 = apk[i * 128 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            // trim drops every leading and trailing char at or below a space, which removes the
            // zero padding in unused slot bytes.
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    public String[] getAppName() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        char[] tmp = new char[128];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 64; j++) {
                int ix1 = appName[i * 128 + j * 2] & 0xff;
                int ix2 = appName[i * 128 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    /**
     * Same decoding with 2048-byte slots; entry 1 starts at byte 2048 and yields up to 1024 chars.
     */
    public String[] getAppDesc() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        char[] tmp = new char[2048];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 1024; j++) {
                int ix1 = appDesc[i * 2048 + j * 2] & 0xff;
                int ix2 = appDesc[i * 2048 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    /**
     * Same decoding with 512-byte slots of 256 chars; entry 1 starts at byte 512.
     */
    public String[] getAppPicName() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        char[] tmp = new char[512];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 256; j++) {
                int ix1 = appPicName[i * 512 + j * 2] & 0xff;
                int ix2 = appPicName[i * 512 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    /**
     * Same decoding with 128-byte slots of 64 chars, matching appName's layout.
     */
    public String[] getAppVersion() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        char[] tmp = new char[128];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 64; j++) {
                int ix1 = appVersion[i * 128 + j * 2] & 0xff;
                int ix2 = appVersion[i * 128 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    public int[] getAppYear() {
        return appYear;
    }

    public int[] getAppMonth() {
        return appMonth;
    }

    public int[] getAppDay() {
        return appDay;
    }

    /**
     * Same decoding with 32-byte slots of 16 chars; entry 1 starts at byte 32.
     */
    public String[] getAppSize() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        char[] tmp = new char[32];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 16; j++) {
                int ix1 = appSize[i * 32 + j * 2] & 0xff;
                int ix2 = appSize[i * 32 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    /**
     * Same decoding with 512-byte slots of 256 chars, matching appPicName's layout.
     */
    public String[] getAppUrl() {
        int _len = 2;
        if (listNum <= 2)
            _len = listNum;
        String[] data = new String[_len];
        char[] tmp = new char[512];
        for (int i = 0; i < _len; i++) {
            for (int j = 0; j < 256; j++) {
                int ix1 = appUrl[i * 512 + j * 2] & 0xff;
                int ix2 = appUrl[i * 512 + j * 2 + 1] & 0xff;

                tmp[j] = (char) ((ix1 << 8) + ix2);
            }
            data[i] = new String(tmp).trim();
        }
        return data;
    }

    public void setReqNum(int val) {
        reqNum = val;
    }
    public void setOffset(int val) {
        offset = val;
    }
    public int getTotalNum() {
        return totalNum;
    }
}
