/*
 * Runs a one-to-one video chat screen with two camera surfaces, top and bottom control bars, a
 * gift menu, a "more" menu with camera, audio, stream and report controls, and an in-call game
 * menu. One inner listener receives every click, dialog, upload, gift and game callback and routes
 * it to UserVideoLogic, VideoHelper or the menus. UserVideoLogic is built before the game menu,
 * game and VideoHelper because they take its invite, picture and nick-name data. The isFinish flag
 * makes sure the camera teardown runs once, whether closing starts from the confirm dialog or from
 * onDestroy.
 */
package com.i366.com.video.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.gift.GiftItem;
import com.i366.com.gift.GiftViewMenu;
import com.i366.com.invite.InviteManager;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpLoader;
import com.i366.com.user.UserPackage;
import com.i366.com.video.VideoGame;
import com.i366.com.video.VideoGameMenu;
import com.i366.com.video.VideoGiftMove;
import com.i366.com.video.VideoHelper;
import com.i366.com.video.VideoMoreMenu;
import com.i366.dialog.ProgressDialog;
import com.i366.dialog.PromptDialog;
import com.i366.dialog.VideoReportDialog;
import com.i366.view.GiftMoveView;

import java.util.ArrayList;

import org.i366.logic.PictureLogic;
import org.i366.system.AndroidSystem;

/**
 * Activity that owns every view and helper of the call screen; the helper and logic objects report
 * back through its protected methods and its listener.
 */
public class UserVideoAcvtivity extends MyActivity
{
        /**
         * Its camera, audio and stream indicators are refreshed from VideoHelper after each
         * toggle, so the icons follow the helper's real state.
         */
        private VideoMoreMenu mVideoMoreMenu;

        private LinearLayout video_bottom_layout;

        private RelativeLayout video_top_layout;

        private SurfaceView video_friend_surface;

        private SurfaceView video_mine_surface;

        private ImageView video_more_image, video_gift_image,
                        video_close_image;

        private TextView video_time_text;

        private VideoGiftMove mVideoGiftMove;

        private GiftViewMenu mGiftViewMenu;

        /**
         * Pixel size of the own preview while the camera is on, converted in init from 90 by 120
         * dip.
         */
        private int width, height;

        private PromptDialog mPromptDialog;

        private VideoReportDialog mReportDialog;

        /**
         * isGone is true while the bars are animated out; isFinish turns true once teardown
         * starts, so the camera is released only once.
         */
        private boolean isGone, isFinish;

        private VideoHelper mVideoHelper;

        private UserVideoLogic mLogic;

        private ProgressDialog mProgressDialog;

        private VideoGame mVideoGame;

        private VideoGameMenu mGameMenu;

        /**
         * Shared callback target, handed to nearly every menu, dialog and helper built in init.
         */
        private UserVideoListener listener;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                // The boolean result decides whether the status bar placeholder image is shown or
                // removed from the layout.
                boolean isStatus = AndroidSystem.getIntent()
                                .setTranslucentStatus(UserVideoAcvtivity.this);
                setContentView(R.layout.activity_user_video);
                init(isStatus);
        }

        private void init(boolean isStatus)
        {
                ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
                status_bar_image.setVisibility(isStatus ? View.VISIBLE
                                : View.GONE);
                video_mine_surface = (SurfaceView) findViewById(R.id.video_mine_surface);
                video_friend_surface = (SurfaceView) findViewById(R.id.video_friend_surface);
                // Draws the small own preview above the friend surface, since both SurfaceViews
                // share the same window area.
                video_mine_surface.setZOrderMediaOverlay(true);
                video_top_layout = (RelativeLayout) findViewById(R.id.video_top_layout);
                video_bottom_layout = (LinearLayout) findViewById(R.id.video_bottom_layout);
                video_time_text = (TextView) findViewById(R.id.video_time_text);
                video_close_image = (ImageView) findViewById(R.id.video_close_image);
                video_gift_image = (ImageView) findViewById(R.id.video_gift_image);
                video_more_image = (ImageView) findViewById(R.id.video_more_image);
                LinearLayout video_game_layout = (LinearLayout) findViewById(R.id.video_game_layout);
                TextView video_game_name_text = (TextView) findViewById(R.id.video_game_name_text);
                LinearLayout gift_animation_layout = (LinearLayout) findViewById(R.id.gift_animation_layout);
                ImageView gift_head_image = (ImageView) findViewById(R.id.gift_head_image);
                ImageView gift_animation_pic_image = (ImageView) findViewById(R.id.gift_animation_pic_image);
                TextView gift_user_text = (TextView) findViewById(R.id.gift_user_text);
                TextView gift_content_text = (TextView) findViewById(R.id.gift_content_text);
                GiftMoveView gift_move_text = (GiftMoveView) findViewById(R.id.gift_move_text);
                gift_content_text.setTextColor(getResources().getColor(
                                R.color.text_fa5687));
                mVideoGiftMove = new VideoGiftMove(this, gift_move_text,
                                gift_animation_layout, gift_head_image,
                                gift_animation_pic_image, gift_user_text,
                                gift_content_text);
                // Created before the menus and dialogs below, because each of them is constructed
                // with this listener.
                listener = new UserVideoListener();
                video_close_image.setOnClickListener(listener);
                video_more_image.setOnClickListener(listener);
                video_gift_image.setOnClickListener(listener);
                mVideoMoreMenu = new VideoMoreMenu(this, video_bottom_layout,
                                true, listener);
                mGiftViewMenu = new GiftViewMenu(this, video_bottom_layout,
                                listener);
                video_friend_surface.setOnClickListener(listener);
                mPromptDialog = new PromptDialog(this, listener);
                mReportDialog = new VideoReportDialog(this, listener);
                mProgressDialog = new ProgressDialog(this, listener);
                // Must exist before the game menu, VideoGame and VideoHelper, which read its
                // picture info, invite info and nick name at construction.
                mLogic = new UserVideoLogic(UserVideoAcvtivity.this);
                mGameMenu = new VideoGameMenu(this,
                                findViewById(R.id.video_game_status),
                                findViewById(R.id.video_game_select), listener,
                                mLogic.getPicInfo(), true);
                mVideoGame = new VideoGame(this, video_game_layout,
                                video_game_name_text, mLogic.getInviteInfo(),
                                mLogic.getNick_name(), true, listener);
                // With width and height set, onSwitchCameraOff can restore the full preview size
                // when the camera is on.
                width = PictureLogic.getIntent().dip2px(UserVideoAcvtivity.this,
                                90);
                height = PictureLogic.getIntent().dip2px(
                                UserVideoAcvtivity.this, 120);
                mVideoHelper = new VideoHelper(UserVideoAcvtivity.this,
                                video_mine_surface, video_friend_surface, false,
                                mLogic.getInviteInfo());
                // Paired with onUnRegisterReceiver in onDestroy.
                mLogic.onRegisterReceiver();
                // Sets the menu icons from the helper's starting state, then sizes the own preview
                // to match whether the camera is open.
                mVideoMoreMenu.onShowCamera(mVideoHelper.isCameraOpen());
                mVideoMoreMenu.onShowAudio(mVideoHelper.isAmrOff());
                mVideoMoreMenu.onShowSwitch(mVideoHelper.isStream());
                onSwitchCameraOff();
        }

        protected VideoGame getVideoGame()
        {
                return mVideoGame;
        }

        /**
         * Shows the given string unchanged; any formatting of the call time is done by the caller.
         */
        protected void onShowTime(String time)
        {
                video_time_text.setText(time);
        }

        protected void onShowProgressDialog()
        {
                // Shown with an empty title and the processing message; the dialog's cancel
                // callback reaches onCancel in the listener.
                mProgressDialog.showDialog("", R.string.audir_processing);
        }

        protected void onCancelProgressDialog()
        {
                mProgressDialog.cancelDialog();
        }

        protected boolean isShowing()
        {
                return mProgressDialog.isShowing();
        }

        protected void onDisplayLoader(ArrayList<LoadItem> mLoadList)
        {
                // Creates the Handler on the calling thread. Upload results come back through the
                // listener's onUpLoadFailed and onUpLoadComplete, which pass them to mLogic.
                UpLoader.getInstance(UserVideoAcvtivity.this).displayLoader(
                                mLoadList, new Handler(), listener);
        }

        /**
         * Toggles both control bars on each tap of the friend surface. For example, with isGone
         * false the "out" animations play, the three buttons stop taking clicks and isGone becomes
         * true; the next tap plays the "in" animations and turns the buttons back on.
         */
        private void onStartButtonAnimation()
        {
                Animation buttom = null, top = null;
                if (!isGone)
                {
                        buttom = AnimationUtils.loadAnimation(getBaseContext(),
                                        R.anim.video_bottom_out);
                        top = AnimationUtils.loadAnimation(getBaseContext(),
                                        R.anim.video_top_out);
                        // A view animation only moves what is drawn, so the hidden buttons would
                        // still take taps at their old places unless they are made unclickable.
                        video_close_image.setClickable(false);
                        video_more_image.setClickable(false);
                        video_gift_image.setClickable(false);
                }
                else
                {
                        buttom = AnimationUtils.loadAnimation(getBaseContext(),
                                        R.anim.video_bottom_in);
                        top = AnimationUtils.loadAnimation(getBaseContext(),
                                        R.anim.video_top_in);
                        video_close_image.setClickable(true);
                        video_more_image.setClickable(true);
                        video_gift_image.setClickable(true);
                }
                // Fill-after keeps the last animation frame, so the bars stay off screen, or stay
                // back in place, once the animation ends.
                buttom.setFillEnabled(true);
                buttom.setFillAfter(true);
                video_bottom_layout.startAnimation(buttom);
                top.setFillEnabled(true);
                top.setFillAfter(true);
                video_top_layout.startAnimation(top);
                // Flips the flag only after both animations have started, so the next call chooses
                // the opposite direction.
                isGone = !isGone ? true : false;
        }

        protected void onSetUserStatus(int user_status)
        {
                mGameMenu.onSetUserStatus(user_status);
        }

        protected void onStartGiftAnimation(String user_pic, int gift_id)
        {
                // Looks up the received gift by id in the gift menu's data and passes it with the
                // sender's picture to the gift display.
                GiftItem item = mGiftViewMenu.getGiftData().getGiftMap(gift_id);
                mVideoGiftMove.onRevGift(user_pic, item);
        }

        @Override
        protected void onDestroy()
        {
                // Unregisters the receiver in every case, but releases the camera here only if
                // onDestroyedCamera has not already begun teardown.
                mGiftViewMenu.onDismissMenu();
                mVideoGame.onDestroy();
                mLogic.onUnRegisterReceiver();
                // When closing starts from the confirm dialog, isFinish is already true, so this
                // skips the direct camera release; that release is instead done by the delayed
                // runnable.
                if (!isFinish)
                {
                        isFinish = true;
                        mVideoHelper.onDestroyedCamera();
                }
                super.onDestroy();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
                // Back opens the close confirmation instead of closing. Because super is not
                // called, the default back action never runs, and the screen closes only through
                // the dialog's right button.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                        mPromptDialog.showDialog("",
                                        R.string.close_video_prompt,
                                        R.string.cancel_text, R.string.ok_text);
                        return false;
                }
                return super.onKeyDown(keyCode, event);
        }

        /**
         * Starts closing once. It marks isFinish, posts the camera release 1000 ms later, tears
         * down the gift menu, asks UserPackage for user info and InviteManager for the vote step,
         * then calls finish() at once. Later calls do nothing.
         */
        protected void onDestroyedCamera()
        {
                if (!isFinish)
                {
                        isFinish = true;
                        video_top_layout.postDelayed(new Runnable()
                        {
                                @Override
                                public void run()
                                {
                                        mVideoHelper.onDestroyedCamera();
                                }
                        }, 1000);
                        mGiftViewMenu.onDestroy();
                        UserPackage.getIntent(UserVideoAcvtivity.this)
                                        .onGetUserInfoById();
                        InviteManager.getInstance(
                                        getApplicationContext())
                                        .onGotConsulVideoVote(UserVideoAcvtivity.this);
                        finish();
                }
        }

        /**
         * Applies the helper's camera state to the layout. When the camera is open, the preview
         * gets the stored width and height and mLogic receives 1; when it is closed, mLogic
         * receives 2.
         */
        private void onSwitchCameraOff()
        {
                if (mVideoHelper.isCameraOpen())
                {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface
                                        .getLayoutParams();
                        params.width = width;
                        params.height = height;
                        video_mine_surface.setLayoutParams(params);
                        mLogic.onHandleCltChattingScreen(1);
                }
                else
                {
                        // shrink the own preview to a single pixel while the camera is off
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface
                                        .getLayoutParams();
                        params.width = 1;
                        params.height = 1;
                        video_mine_surface.setLayoutParams(params);
                        mLogic.onHandleCltChattingScreen(2);
                }
        }

        /**
         * Single receiver for clicks, gift sends, prompt and report buttons, progress cancel,
         * upload progress and game callbacks. All of these work on the outer activity's fields.
         */
        class UserVideoListener implements View.OnClickListener,
                        VideoGameMenu.OnGameClickListener,
                        GiftViewMenu.OnGiftViewListener,
                        PromptDialog.OnPromptListener,
                        VideoReportDialog.OnReportListener,
                        ProgressDialog.CancelListener,
                        UpLoader.OnLoadingListener, VideoGame.OnGameRoundListener
        {

                @Override
                public void onClick(View v)
                {
                        Bitmap mBitmap;
                        // The report, audio, stream and camera ids are not bound to click handlers
                        // in this class; those clicks arrive from objects that were given this
                        // listener, such as VideoMoreMenu.
                        switch (v.getId())
                        {
                                case R.id.video_close_image:
                                        mPromptDialog.showDialog("",
                                                        R.string.close_video_prompt,
                                                        R.string.cancel_text,
                                                        R.string.ok_text);
                                        break;
                                case R.id.video_friend_surface:
                                        onStartButtonAnimation();
                                        break;
                                case R.id.video_more_image:
                                        mVideoMoreMenu.showMenu();
                                        break;
                                case R.id.video_gift_image:
                                        mGiftViewMenu.onShowMenu();
                                        break;
                                case R.id.video_report_image:
                                        // Report only works with a snapshot. If getBitmap returns
                                        // null, no dialog opens; otherwise the bitmap goes to
                                        // mLogic before the dialog shows it.
                                        mBitmap = mVideoHelper.getBitmap();
                                        if (mBitmap != null)
                                        {
                                                mLogic.onSetBitmapPath(mBitmap);
                                                mReportDialog.showDialog("",
                                                                mBitmap,
                                                                R.string.cancel_text,
                                                                R.string.report_text);
                                        }
                                        break;
                                case R.id.video_audio_switch_image:
                                        // Each toggle reads the helper state after switching. For
                                        // example, if isStream() is true once onSwitchStream
                                        // returns, the icon shows that state and the toast text is
                                        // video_audio_stream_close.
                                        mVideoHelper.onSwitchStream();
                                        mVideoMoreMenu.onShowSwitch(mVideoHelper.isStream());
                                        mLogic.onShowToast(mVideoHelper.isStream() ? R.string.video_audio_stream_close
                                                        : R.string.video_audio_stream_open);
                                        break;
                                case R.id.video_audio_image:
                                        // Same order as the stream case: toggle, refresh the icon
                                        // from isAmrOff(), then pick the toast from that same
                                        // value.
                                        mVideoHelper.onSwitchStreamOff();
                                        mVideoMoreMenu.onShowAudio(mVideoHelper.isAmrOff());
                                        mLogic.onShowToast(mVideoHelper.isAmrOff() ? R.string.video_audio_open
                                                        : R.string.video_audio_close);
                                        break;
                                case R.id.video_camera_switch_image:
                                        // Only swaps the camera; no icon or preview size depends
                                        // on this, so nothing else is refreshed.
                                        mVideoHelper.onSwitchCamera();
                                        break;
                                case R.id.video_camera_image:
                                        // The order is needed: the helper toggles first, so both
                                        // the menu icon and onSwitchCameraOff read the new
                                        // isCameraOpen() value when they resize the preview and
                                        // notify mLogic.
                                        mVideoHelper.onSwitchCameraOff();
                                        mVideoMoreMenu.onShowCamera(mVideoHelper.isCameraOpen());
                                        onSwitchCameraOff();
                                        mLogic.onShowToast(mVideoHelper.isCameraOpen() ? R.string.video_camare_open
                                                        : R.string.video_camare_close);
                                        break;
                                default:
                                        break;
                        }
                }

                @Override
                public void onSendGift(GiftItem item)
                {
                        // Sending is left to mLogic; this listener only passes on the chosen item.
                        mLogic.onSendChattingGift(item);
                }

                /**
                 * Nothing to do here when a sent gift is confirmed.
                 */
                @Override
                public void onRevSendGift()
                {
                }

                @Override
                public void onPromptLeftListener(String tag)
                {
                        mPromptDialog.cancelDialog();
                }

                @Override
                public void onPromptRightListener(String tag)
                {
                        // The right button confirms closing; the dialog is dismissed first, then
                        // the teardown runs and finishes the activity.
                        mPromptDialog.cancelDialog();
                        onDestroyedCamera();
                }

                @Override
                public void onReportLeftListener(String tag)
                {
                        mReportDialog.cancelDialog();
                }

                @Override
                public void onReportRightListener(String tag)
                {
                        // The report dialog is closed before the report is sent; the snapshot was
                        // handed to mLogic when the dialog opened.
                        mReportDialog.cancelDialog();
                        mLogic.onReport();
                }

                @Override
                public void onCancel(String tag)
                {
                        // Cancelling only dismisses the dialog; the work running behind it is not
                        // stopped here.
                        mProgressDialog.cancelDialog();
                }

                @Override
                public void onUpLoadStart()
                {

                }

                @Override
                public void onUpLoadFailed()
                {
                        // Both upload results go to mLogic, which decides what to do with them.
                        mLogic.onUpLoadFailed();
                }

                @Override
                public void onUpLoadComplete(ArrayList<LoadItem> mLoadList)
                {
                        mLogic.onUpLoadComplete(mLoadList);
                }

                @Override
                public boolean onGameClick(int select)
                {
                        // Passes the game's result back to the game menu so it can tell whether
                        // the selection was accepted.
                        return mVideoGame.onVideoGame(select);
                }

                @Override
                public void onGameRound(int index)
                {
                        // Round changes from VideoGame are mirrored into the game menu, keeping
                        // both views on the same round index.
                        mGameMenu.onInitGameRound(index);
                }

                @Override
                public void onGameBack()
                {
                        // Leaving the game resets the player's own status in the menu to 0.
                        mGameMenu.onSetMineStatus(0);
                }

                @Override
                public void onSetClickable()
                {
                        mGameMenu.onSetClickable();
                }

        }

}
