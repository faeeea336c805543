/*
 * Shows a one-time guide overlay for each main section, and remembers across launches which guides
 * have been seen. The constructor loads the stored flags from the "NewGuide" preferences into the
 * shared S_DATA object. It also sizes the popup to the screen. showNewGuide checks the in-memory
 * flag for the requested section, clears it, shows that section's layout and stores false, so the
 * guide never appears again. Tapping the overlay, or calling closeNewGuide, dismisses it.
 */
package com.i366.com.newguide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class NewGuide {
    /**
     * Preference keys for the seen flags; a stored false means that section's guide has already
     * been shown.
     */
    public static final String IsFirst_Into_Recently = "GUIDE_RECENTLY_2";
    public static final String IsFirst_Into_Friends = "GUIDE_FRIENDS_2";
    public static final String IsFirst_Into_HotLine = "GUIDE_HOTLINE_2";
    public static final String IsFirst_Into_MyFriends = "GUIDE_MYFRIENDS_2";
    public static final String IsFirst_Into_Info = "GUIDE_INFO_2";

    public static final String IsFirst_Into_Person_Data = "GUIDE_PERSON_DATA";

    /**
     * Section ids that showNewGuide accepts; any other value shows nothing.
     */
    public static final int GUIDE_PREF_KEY_RECENTLY = 1;//最近
    public static final int GUIDE_PREF_KEY_FIND_FRIENDS = 2;//查找好友
    public static final int GUIDE_PREF_KEY_HOTLINE = 3;//热线
    public static final int GUIDE_PREF_KEY_MY_FRIENDS = 4;//我的好友



    private int which;
    private PopupWindow pWindow;
    private View parentView;
    private Activity mActivity;
    /**
     * Set false just before show() is called so that the popup is actually displayed;
     * closeNewGuide sets it back to true.
     */
    private boolean isClose = true;
    private I366_Data i366Data;

    /**
     * Popup size: the full screen width, and the screen height minus the pixel value dip2px
     * returns for 20.
     */
    private int pw,ph;



    public NewGuide(View parentView,Activity activity){
        this.parentView = parentView;
        this.mActivity = activity;
        i366Data = (I366_Data)activity.getApplication();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        pw = dm.widthPixels;
        ph = dm.heightPixels - new I366Logic(activity).dip2px(20);
        // Loading the flags here ensures S_DATA reflects the stored state before any showNewGuide
        // call reads it.
        getNewGuide();
    }

    public boolean isShowing(){
        return pWindow != null ? pWindow.isShowing():false;
    }

    /**
     * Repeated calls are harmless; nulling the window lets show() build a fresh one next time.
     */
    public void closeNewGuide(){
        if(pWindow != null) {
            isClose = true;
            pWindow.dismiss();
            pWindow = null;
        }
    }

    /**
     * The in-memory flag is cleared before showing, so a second call in the same session does
     * nothing. which is recorded even when the guide is skipped because it was already seen.
     */
    public void showNewGuide(int which){
        this.which = which;
        switch (which){
            case GUIDE_PREF_KEY_RECENTLY:
                if(i366Data.S_DATA.isFristInRecently()){
                    i366Data.S_DATA.setFristInRecently(false);
                    isClose = false;
                    show(which, R.layout.i366newguide_recently);
                    saveNewGuideFlag(IsFirst_Into_Recently);
                }
                break;
            case GUIDE_PREF_KEY_FIND_FRIENDS:
                if(i366Data.S_DATA.isFristInFriends()){
                    i366Data.S_DATA.setFristInFriends(false);
                    isClose = false;
                    show(which,R.layout.i366newguide_friends);
                    saveNewGuideFlag(IsFirst_Into_Friends);
                }
                break;
            case GUIDE_PREF_KEY_HOTLINE:
                if(i366Data.S_DATA.isFristInHotLine()){
                    i366Data.S_DATA.setFristInHotLine(false);
                    isClose = false;
                    show(which,R.layout.i366newguide_hotline);
                    saveNewGuideFlag(IsFirst_Into_HotLine);
                }
                break;
            case GUIDE_PREF_KEY_MY_FRIENDS:
                if(i366Data.S_DATA.isFristInMyFriends()){
                    i366Data.S_DATA.setFristInMyFriends(false);
                    isClose = false;
                    show(which,R.layout.i366newguide_friends_2);
                    saveNewGuideFlag(IsFirst_Into_MyFriends);
                }
                break;
        }

    }

    /**
     * A new window is built only when none exists or the current one is hidden, so a visible guide
     * is never replaced. If isClose is true, the freshly built window is discarded through
     * closeNewGuide without ever being shown.
     */
    private void show(int which,int layout){
        if(pWindow==null || !pWindow.isShowing()) {
            View view = LayoutInflater.from(mActivity).inflate(layout, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeNewGuide();
                }
            });
            pWindow = new PopupWindow(mActivity);
            pWindow.setWidth(pw);
            pWindow.setHeight(ph);
            pWindow.setOutsideTouchable(true);
            pWindow.setBackgroundDrawable(new ColorDrawable(0));
            pWindow.setContentView(view);
            if(!isClose) {
                // Focusable lets the popup take key input, such as Back, while it is showing.
                pWindow.setFocusable(true);
                pWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }else{
                closeNewGuide();
            }
        }
    }

    /**
     * 获取软件第一次引导是否设置过
     */
    private void getNewGuide(){
        // Mode 0 is MODE_PRIVATE. A missing key defaults to true, so on a fresh install every
        // guide is pending.
        SharedPreferences sp = mActivity.getSharedPreferences("NewGuide", 0);
        i366Data.S_DATA.setFristInRecently(sp.getBoolean(IsFirst_Into_Recently, true));
        i366Data.S_DATA.setFristInFriends(sp.getBoolean(IsFirst_Into_Friends, true));
        i366Data.S_DATA.setFristInMyFriends(sp.getBoolean(IsFirst_Into_MyFriends, true));
        i366Data.S_DATA.setFristInHotLine(sp.getBoolean(IsFirst_Into_HotLine, true));
        i366Data.S_DATA.setFristInInfo(sp.getBoolean(IsFirst_Into_Info, true));

    }

    /**
     * Only false is ever written here; commit() saves synchronously before returning.
     */
    private void saveNewGuideFlag(String key){
        SharedPreferences sp = mActivity.getSharedPreferences("NewGuide", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, false);
        editor.commit();
    }

    /**
     * Returns the last requested section, even when its guide was skipped.
     */
    public int getWhich() {
        return which;
    }
}
