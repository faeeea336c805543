/*
 * Holds a user count, a client flag and an array of user ids, each with a getter and setter.
 * user_size is stored apart from the array and is never checked against its length.
 */
package com.pack.data;

public class ST_V_C_ReqUserInfoList {
    private int user_size = 0;
    private int client_flag = 0;
    private int[] user_id_list;

    public ST_V_C_ReqUserInfoList() {
        // Starts with an empty array so getUser_list returns non-null until setUser_list is given
        // null.
        user_id_list = new int[0];
    }

    public int getUser_size() {
        return user_size;
    }

    public void setUser_size(int user_size) {
        this.user_size = user_size;
    }

    public int getClient_flag() {
        return client_flag;
    }

    public void setClient_flag(int client_flag) {
        this.client_flag = client_flag;
    }

    public int[] getUser_list() {
        return user_id_list;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setUser_list(int[] user_list) {
        this.user_id_list = user_list;
    }

}
