/*
 * Wraps an AddDialog that asks whether to leave the new-user guide, with yes and no buttons.
 * Confirming writes false under "NewVideoGuide_" plus the current user id in the private "Status"
 * preferences, then closes and reports true. Declining only closes and reports false. The callback
 * may be null.
 */
package com.i366.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.i366.com.R;

import org.i366.data.I366_Data;

/**
 * 退出新手引导提示
 */
public class I366DialogTipExitNewGuide {
    private AddDialog addDialog;
    private Context mContext;

    public I366DialogTipExitNewGuide(Context context) {
        mContext = context;
        addDialog = new AddDialog(mContext);
    }

    public void show(final OnExitNewGuide onExitNewGuide) {
        addDialog.showDialog_TwoButton_TwoText(0, R.string.newguide_exit_tips,R.string.set_button_yes,R.string.set_button_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are routed by view id, so the AddDialog layout must use cancel_button_2
                // and ok_button_2 for the two buttons.
                switch (v.getId()) {
                    case R.id.cancel_button_2:
                        addDialog.cancel();
                        if (null != onExitNewGuide)
                            onExitNewGuide.isExit(false);
                        break;
                    case R.id.ok_button_2:
                        SharedPreferences mSPF = mContext.getSharedPreferences("Status", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSPF.edit();
                        // The key is per user, e.g. user 1001 gets "NewVideoGuide_1001"; commit
                        // writes synchronously, so the value is stored before the callback runs.
                        editor.putBoolean("NewVideoGuide_" + ((I366_Data)mContext.getApplicationContext()).myData.getiUserID(), false);
                        editor.commit();
                        addDialog.cancel();
                        if (null != onExitNewGuide)
                            onExitNewGuide.isExit(true);
                        break;
                }
            }
        });
    }


    /**
     * show ignores the boolean this returns.
     */
    public interface OnExitNewGuide {
        /**
         * 回调函数
         *
         * @param isExit 是否确定退出
         */
        boolean isExit(boolean isExit);
    }
}
