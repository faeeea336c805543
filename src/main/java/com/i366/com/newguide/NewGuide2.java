/*
 * Second guide screen. Tapping the invite text opens NewGuide3 and finishes this screen. Back does
 * not close it directly; it opens an exit confirmation dialog instead.
 */
package com.i366.com.newguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.i366.com.R;
import com.i366.ui.dialog.I366DialogTipExitNewGuide;
import com.i366.ui.manager.MyActivity;

public class NewGuide2  extends MyActivity implements I366DialogTipExitNewGuide.OnExitNewGuide,View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newguide_2);
        findViewById(R.id.i366main_hotline_invite_text).setOnClickListener(this);

    }
    /**
     * Back is consumed by returning true and opens the exit dialog; every other key goes to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean over = false;
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            over = true;
            new I366DialogTipExitNewGuide(this).show(this);
        }else{
            over = super.onKeyDown(keyCode, event);
        }

        return over;
    }

    @Override
    public boolean isExit(boolean isExit) {
        if(isExit) finish();
        return false;
    }

    /**
     * Only the invite text registers this listener, so any click here moves on to NewGuide3.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this,NewGuide3.class));
        finish();
    }
}
