/*
 * Builds a full-screen transparent popup for the first guide step; all setup happens in the
 * constructor, and showNewGuide only displays it centered. Tapping the avatar opens NewGuide2 and
 * dismisses the popup 2000 ms later. The caller's dismiss listener runs whenever the popup closes.
 */
package com.i366.com.newguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.i366.com.R;

import org.i366.logic.I366Logic;

public class NewGuide1 {

    private View view;
    private PopupWindow pWindow;
    private Activity activity;

    public NewGuide1(Activity activity,PopupWindow.OnDismissListener onDismissListener){
        this.activity = activity;
        init(onDismissListener);
    }

    private void init(PopupWindow.OnDismissListener onDismissListener){
        // The top of the visible display frame is the height taken by the status bar; using it as
        // the title image's top margin places the image just below that bar.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        view = LayoutInflater.from(activity).inflate(R.layout.newguide_1,null);
        ImageView title_img = (ImageView)view.findViewById(R.id.title_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)title_img.getLayoutParams();
        params.setMargins(0,frame.top,0,0);
        title_img.setLayoutParams(params);

        title_img.measure(0, 0);

        // Three square avatars plus two gaps fill the screen width. For example, with a 1080 px
        // screen and dip2px(2) returning 6, the width is (1080 - 12) / 3 = 356 px.
        int width = (dm.widthPixels - new I366Logic(activity).dip2px(2)*2)/3;
        ImageView avatar_image = (ImageView)view.findViewById(R.id.newguide_avatar_image);
        avatar_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,NewGuide2.class));
                // The popup stays up for 2000 ms after NewGuide2 is started; the dismiss then also
                // triggers the caller's dismiss listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            pWindow.dismiss();
                    }
                }, 2000);
            }
        });
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)avatar_image.getLayoutParams();
        params2.width = width;
        params2.height = width;
        avatar_image.setLayoutParams(params2);

        pWindow = new PopupWindow(activity);
        pWindow.setWidth(dm.widthPixels);
        pWindow.setHeight(dm.heightPixels);
        pWindow.setOutsideTouchable(true);
        pWindow.setBackgroundDrawable(new ColorDrawable(0));
        pWindow.setContentView(view);
        // The listener fires on every way the popup can close: the delayed dismiss,
        // dismissNewGuide, or an outside touch.
        pWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Calls while the popup is visible are ignored; because the window is kept, it can be shown
     * again after a dismiss.
     */
    public void showNewGuide(){
        if(pWindow!=null && !pWindow.isShowing()){
            pWindow.showAtLocation(view, Gravity.CENTER,0,0);
        }
    }

    public boolean isNewGuideShowing(){
        return pWindow!=null? pWindow.isShowing():false;
    }

    public void dismissNewGuide(){
        if(pWindow!=null){
            pWindow.dismiss();
        }
    }


}
