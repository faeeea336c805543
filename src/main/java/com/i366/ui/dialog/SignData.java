/*
 * Holds two lazily created Task_Sign_Data objects in a map, one for the seven-day sign-in and one
 * for the member sign-in, under fixed keys. Each getter creates its entry on first use. clearData
 * drops both, so the next get returns one with fresh defaults.
 */
package com.i366.ui.dialog;

import java.util.LinkedHashMap;

public class SignData {
    private final String Sign_SevenDays = "Sign_SevenDays";
    private final String Sign_Member = "Sign_Member";
    private LinkedHashMap<String, Task_Sign_Data> signData = new LinkedHashMap<String, Task_Sign_Data>(2);

    public SignData() {
    }

    public Task_Sign_Data getSignDataOfSevenDays() {
        Task_Sign_Data data;
        if (signData.containsKey(Sign_SevenDays)) {
            data = signData.get(Sign_SevenDays);
        } else {
            // A fresh Task_Sign_Data starts as signed today, so both dialogs stay closed until
            // real data is filled in.
            signData.put(Sign_SevenDays, new Task_Sign_Data());
            data = signData.get(Sign_SevenDays);
        }
        return data;
    }

    public Task_Sign_Data getSignDataOfMember() {
        Task_Sign_Data data;
        if (signData.containsKey(Sign_Member)) {
            data = signData.get(Sign_Member);
        } else {
            signData.put(Sign_Member, new Task_Sign_Data());
            data = signData.get(Sign_Member);
        }
        return data;
    }

    public void clearData() {
        signData.clear();
    }
}
