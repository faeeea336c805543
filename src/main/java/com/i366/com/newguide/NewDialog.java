/*
 * Shows a yes/no confirmation dialog with a fixed tip message and reports the user's choice to an
 * optional listener. The ok button, the cancel button and the Back key each cancel the dialog
 * first and then notify the listener. Only the ok button reports true.
 */
package com.i366.com.newguide;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;

public class NewDialog extends android.app.Dialog implements View.OnClickListener {

    private OnNewDialogListener listener;

    public interface OnNewDialogListener{
        public void onButtonClick(boolean isOk);
    }




    /**
     * setContentView must run before init(), because init() looks up its text and button views by
     * id in that layout.
     */
    public NewDialog( Context context, OnNewDialogListener listener) {
        super( context, R.style.MYdialog);
        this.listener = listener;
        setContentView(R.layout.i366dialog_two_text_two_button);
        init();

    }

    private void init(){
        TextView message_text_2 = (TextView)findViewById(R.id.message_text_2);

        TextView cancel_text_2 = (TextView)findViewById(R.id.cancel_text_2);
        TextView ok_text_2 = (TextView)findViewById(R.id.ok_text_2);
        message_text_2.setText(R.string.newguide_video_hangup_tips);


        cancel_text_2.setText(R.string.set_button_no);
        ok_text_2.setText(R.string.set_button_yes);

        findViewById(R.id.cancel_button_2).setOnClickListener(this);
        findViewById(R.id.ok_button_2).setOnClickListener(this);
    }

    /**
     * Both buttons dismiss the dialog before the listener runs, so the listener sees it already
     * closed; a null listener just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button_2:
                cancel();
                if(listener!=null)
                    listener.onButtonClick(false);
                break;
            case R.id.ok_button_2:
                cancel();
                if(listener!=null)
                    listener.onButtonClick(true);
                break;
        }
    }


    /**
     * Back is reported as a "no" answer, the same as the cancel button, and the key is then still
     * passed on to the default Dialog handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            cancel();
            if(listener!=null)
                listener.onButtonClick(false);
        }

        return super.onKeyDown(keyCode, event);
    }


}
