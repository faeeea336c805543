/*
 * Decides which single popup the main screen shows next, and uses the shared isShowing flag to
 * block a new one while one started here is open. Each popup's dismiss or click callback clears
 * that flag. showPopo tries, in order, the new-user guide, the seven-day sign dialog, the member
 * sign dialog, the one-time disclaimer, the ad window, the open-service prompt and the credit
 * notice, and it stops at the first branch that applies. Dialogs are created on first use and
 * reused, so showSianedToast can read rewards from them later and isNewGuideShowing can intercept
 * an open guide.
 */
package com.i366.com.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.i366.com.R;
import com.i366.com.hotline.ad.AD_Windows;
import com.i366.com.newguide.NewGuide1;
import com.i366.com.system_settings.I366System;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogDisclaimer;
import com.i366.ui.dialog.I366DialogSignMember;
import com.i366.ui.dialog.I366DialogSignSevenDays;
import com.i366.ui.dialog.I366DialogTipExitNewGuide;

import org.i366.data.I366_Data;

public class I366MainPopupManger {

	/**
	 * Every entry point returns early while this is true.
	 */
	private boolean isShowing;
	
	private I366Main i366Main;
	private I366_Data i366Data;
	
	private NewGuide1 newGuide1;
	private AddDialog addDialog;
	private I366DialogSignSevenDays dialogSignSevenDays;
	private I366DialogSignMember dialogSignMember;
	private AD_Windows adWindows;
	
	/**
	 * Set once showPopo finds the guide already seen; callers read it through isCanShowHotlineAd.
	 */
	private boolean isCanShowHotlineAd;
	/**
	 * Set by showHDAdWindow so the ad branch of showPopo is not chosen again by this manager.
	 */
	private boolean isShowMainAd;
	
	public I366MainPopupManger(I366Main i366Main)
	{
		this.i366Main = i366Main;
		// The cast requires the application class to be I366_Data.
		this.i366Data = (I366_Data)i366Main.getApplication();
		this.isCanShowHotlineAd = false;
		this.isShowMainAd = false;
		this.isShowing = false;
	}
	
	public boolean isShowing()
	{
		return isShowing;
	}
	
	public void showPopo(boolean isFirst)
	{
		if (!this.isShowing) {
			SharedPreferences spf = i366Main.getSharedPreferences
					("Status", 0);
			// The default is true, so a user with no stored entry gets the guide; the key is per
			// user ID.
			boolean isNewVideoGuide = spf.getBoolean("NewVideoGuide_" + i366Data.myData.getiUserID(), true);
			if (isNewVideoGuide) {
				// While the guide is pending and isFirst is false, nothing is shown and none of
				// the later popups are tried.
				if (isFirst) {
					isShowing = true;
					if (newGuide1 == null) {
						newGuide1 = new NewGuide1(i366Main, new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								isShowing = false;
							}
						});
					}
					newGuide1.showNewGuide();
				}
			}
			else {
				isCanShowHotlineAd = true;
				// The seven-day dialog is used only once its data has loaded and the server flag
				// is_show_dialog equals 1.
				if (i366Data.getSignData().getSignDataOfSevenDays()
						.isGetSignData()
						&& i366Data.getSignData().getSignDataOfSevenDays().getIs_show_dialog() == 1) {
					this.isShowing = true;
					if (dialogSignSevenDays == null) {
						dialogSignSevenDays = new I366DialogSignSevenDays(
								i366Main, new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										isShowing = false;
									}
								});
					}
					dialogSignSevenDays.showDialog();
				} else if (((i366Data.myData.isVip_red()
						|| i366Data.myData.isVip_blue() || i366Data.myData
						.isVip_green())
						&& i366Data.getSignData().getSignDataOfMember()
								.isGetSignData() && !i366Data.getSignData()
						.getSignDataOfMember().isSignedToday())) {
					// Reached only for red, blue or green VIP users whose member sign data has
					// loaded and who have not signed today.
					this.isShowing = true;
					if (dialogSignMember == null) {
						dialogSignMember = new I366DialogSignMember(i366Main,
								new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										isShowing = false;
									}
								});
					}
					dialogSignMember.showDialog();
				} else if (!spf.getBoolean("IsShowDisClainer_" + i366Data.myData.getiUserID(), false)) {
					this.isShowing = true;
					new DialogDisclaimer(i366Main, false, null, new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										isShowing = false;
									}
								}).show();
					SharedPreferences.Editor editor = spf.edit();
					editor.putBoolean("IsShowDisClainer_" + i366Data.myData.getiUserID(), true);
					editor.commit();
				}
				else if (i366Data.getAd_Data_Manager().getHDSize() > 0 && !this.isShowMainAd) {
					this.showHDAdWindow();
				}
				else {				
					// For a verified user with an active service, the notice flag is reset. With
					// an inactive service and the flag set, the prompt opens and the method
					// returns, so the credit notice waits for a later call.
					if (i366Data.i366HotlineItemData.getVerified() == 1) {
						if (i366Data.i366HotlineItemData.getService_active() == 1) {
							i366Data.S_DATA.setNotNoticeOpenServiec(false);
						}
						else if (i366Data.S_DATA.isNotNoticeOpenServiec()) {
							this.isShowing = true;
							i366Main.showOpenService(new DialogInterface.OnDismissListener() {								
										@Override
										public void onDismiss(DialogInterface dialog) {
											isShowing = false;
										}
									});
									return;
						}
					}
					// Credit must be at most -1 but still above the disqualification credit; with
					// a disqualification credit of -10, a credit of -3 qualifies while -10 or 0 do
					// not.
					if (i366Data.i366HotlineItemData.getVerified() == 1 && i366Data.i366HotlineItemData.getiCredit() <= -1 && i366Data.i366HotlineItemData.getiCredit() > i366Data.i366HotlineItemData.getDisqualification_credit()) {
						I366System i366System = new I366System(i366Data, i366Data.myData.getiUserID());
						if (!i366System.isHotlineCredit()) {
							// The flag is set before the dialog opens, so the next call that
							// checks isHotlineCredit skips the notice.
							i366System.setHotlineCredit(true);
							this.isShowing = true;
							if (addDialog == null) {
								addDialog = new AddDialog(i366Main);
							}			
							addDialog.showDialog_One_LongButton_TwoText(0, R.string.i366credit_prompt, R.string.i366i_know, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// This dialog has no dismiss listener, so the busy flag is
									// cleared here in the button handler.
									addDialog.cancel();
									isShowing = false;
								}
							});
						}
					}
				}
			}
		}
	}
	
	public boolean isCanShowHotlineAd()
	{
		return isCanShowHotlineAd;
	}
	
	/**
	 * Reads the reward from the seven-day dialog when isMember is false and from the member dialog
	 * otherwise; nothing shows if that dialog was never created here.
	 */
	public void showSianedToast(boolean isMember)
	{
		if (!isMember) {
			if (dialogSignSevenDays != null) {
				int reward = dialogSignSevenDays.getRewardValue();
				i366Data.getI366_Toast().showToast(i366Main.getResources()
						.getString(R.string.i366recently_reward_seccessful, reward));
			}
		}
		else {
			if (dialogSignMember != null) {
				int reward = dialogSignMember.getRewardValue();
				i366Data.getI366_Toast().showToast(i366Main.getResources()
						.getString(R.string.i366recently_reward_seccessful, reward));
			}
		}
	}
	
	/**
	 * When the guide is on screen, opens an exit confirmation and returns true; the guide is
	 * dismissed only if the user confirms.
	 */
	public boolean isNewGuideShowing()
	{
		boolean isNewGuideShowing = false;
		if (newGuide1 != null) {
			if (newGuide1.isNewGuideShowing())  {
				new I366DialogTipExitNewGuide(i366Main).show(new I366DialogTipExitNewGuide.OnExitNewGuide() {						
					@Override
					public boolean isExit(boolean isExit) {
						if (isExit) {
							newGuide1.dismissNewGuide();
						}
						return false;
					}
				});
				isNewGuideShowing = true;
			}
		}
		return isNewGuideShowing;
	}
	
	/**
	 * Also called from showPopo; it does nothing while another popup is open, and it creates the
	 * ad window once and reuses it.
	 */
	public void showHDAdWindow()
	{
		if (!this.isShowing) {
			if (this.adWindows == null) {
				this.adWindows = new AD_Windows(this.i366Main, this.i366Main.getI366MainData());
			}
			this.isShowing = true;
			this.isShowMainAd = true;
			this.adWindows.showAdWindow(new DialogInterface.OnDismissListener() {						
				@Override
				public void onDismiss(DialogInterface dialog) {
					isShowing = false;
				}
			});
		}
	}
}
