/*
 * Holds the mood being edited, sends it as a consultant info update, and applies the server's
 * reply. The activity registers the receiver and calls onUpdateConsultantInfoapplyConsultant on
 * save. The receiver then calls onRevUpdateConsultantInfo with the status.
 */
package com.i366.com.anchor.edit;

import android.content.IntentFilter;

import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class AnchorEditLogic {
    
    private AnchorPackage           mPackage;
    
    private AnchorEditActivity     mActivity;
    private AnchorEditReceiver     mReceiver;
    
    private I366Toast               mToast;
    private I366Application          mApp;
    
    /**
     * Starts as the stored mood and follows each focused edit. It is copied into the consultant
     * item only after a success reply.
     */
    private String                  mood;
    
    public AnchorEditLogic(AnchorEditActivity mActivity){
        this.mActivity = mActivity;
        this.mPackage = AnchorPackage.getIntent(mActivity);
        this.mApp = (I366Application)mActivity.getApplication();
        this.mood = mApp.getConsultantItem().getMood();
        mActivity.onShowMood(mood);
        this.mToast = I366Toast.getToast(mActivity);
    }
    
    protected void onRegisterReceiver(){
        this.mReceiver = new AnchorEditReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.i366.com.receiver.Action");
        // The connect action is registered, but the receiver acts only on the receiver action.
        filter.addAction("com.i366.com.connect.Action");
        mActivity.registerReceiver(mReceiver, filter);
    }
    
    protected void onUnRegisterReceiver(){
        mActivity.unregisterReceiver(mReceiver);
    }
    protected void onUpdateConsultantInfoapplyConsultant(){
        mActivity.onShowProgressDialog();
        // The progress dialog stays up until onRevUpdateConsultantInfo cancels it.
        mPackage.onUpdateConsultantInfoMood(mApp.getConsultantItem(), mood);
    }
    
    protected void onInputChanged(String text)
    {
        this.mood = text;
    }
    
    protected void onRevUpdateConsultantInfo(int status){
        mActivity.onCancelProgressDialog();
        switch(status){
        // Status 0 saves the mood locally and closes the screen with result 10004. Status 4 and
        // any other status keep the screen open and show a toast.
        case 0:
            this.mToast.showToast(R.string.save_success);
            mApp.getConsultantItem().setMood(mood);
            mActivity.setResult(10004);
            mActivity.finish();
            break;
            
        case 4:
            this.mToast.showToast(R.string.anchor_update_failure);
            break;
        
        default:
            this.mToast.showToast(R.string.save_failure);
            break;
        }
    }
}
