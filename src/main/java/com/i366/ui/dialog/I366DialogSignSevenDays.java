/*
 * Builds the seven-day sign-in dialog. Each listed day from the shared Task_Sign_Data becomes an
 * inflated cell, placed in the first row for sign ids up to 3 and in the second row otherwise.
 * Each cell's background, tick or overlay is chosen by comparing its sign id with next_sign_id.
 * Users without a VIP colour also see a lazily inflated buy-membership link that opens the
 * recharge screen for a result. showDialog gates like the member dialog: it closes on no items or
 * when today is signed, rebuilds when visible, and otherwise shows once per fresh batch of data.
 * Tapping the reward button closes the dialog, queues the seven-day reward request, resets
 * is_show_dialog to 0 and marks the day signed.
 */
package com.i366.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366DialogSignSevenDays extends Dialog {
    /**
     * Sign ids up to and including this value go into the first row; higher ids go into the
     * second.
     */
    private final int sign_container_num_1 = 3;// 第一排签到的天数,总共7天
    /**
     * Upper limit on drawn cells, matching the seven entries in days and logos.
     */
    private final int sign_max_num = 7;
    /**
     * Reward for the current day, set in addItem when a sign id equals next_sign_id and divided by
     * 10; read through getRewardValue.
     */
    private int reawrdValue;

    private int[] nums = {R.drawable.i366dialog_task_sign_integral_num_0,
            R.drawable.i366dialog_task_sign_integral_num_1, R.drawable.i366dialog_task_sign_integral_num_2,
            R.drawable.i366dialog_task_sign_integral_num_3, R.drawable.i366dialog_task_sign_integral_num_4,
            R.drawable.i366dialog_task_sign_integral_num_5, R.drawable.i366dialog_task_sign_integral_num_6,
            R.drawable.i366dialog_task_sign_integral_num_7, R.drawable.i366dialog_task_sign_integral_num_8,
            R.drawable.i366dialog_task_sign_integral_num_9};

    /**
     * Indexed by sign id minus one, so valid sign ids run from 1 to 7; logos below uses the same
     * indexing.
     */
    private int[] days = {R.drawable.i366dialog_task_sign_day_logo_1, R.drawable.i366dialog_task_sign_day_logo_2,
            R.drawable.i366dialog_task_sign_day_logo_3, R.drawable.i366dialog_task_sign_day_logo_4,
            R.drawable.i366dialog_task_sign_day_logo_5, R.drawable.i366dialog_task_sign_day_logo_6,
            R.drawable.i366dialog_task_sign_day_logo_7};

    private int[] logos = {R.drawable.i366dialog_task_sign_integral_logo_1,
            R.drawable.i366dialog_task_sign_integral_logo_2, R.drawable.i366dialog_task_sign_integral_logo_3,
            R.drawable.i366dialog_task_sign_integral_logo_4, R.drawable.i366dialog_task_sign_integral_logo_5,
            R.drawable.i366dialog_task_sign_integral_logo_6, R.drawable.i366dialog_task_sign_integral_logo_7};

    private Activity activity;
    private I366_Data i366Data;
    private ImageView sign_bg_img;
    private LinearLayout sign_container_1;// 第一排布局
    private LinearLayout sign_container_2;// 第二排布局
    private LinearLayout.LayoutParams params;// 每一天签到信息的布局参数

    private LinearLayout buy_vip_layout;

    public I366DialogSignSevenDays(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        super(activity, R.style.MYdialog);
        setCancelable(false);
        setContentView(R.layout.i366dialog_sign_sevendays);
        setOnDismissListener(onDismissListener);
        this.activity = activity;
        i366Data = (I366_Data) activity.getApplication();
        // One weighted params object is shared by every cell, so cells placed in the same row
        // share its space in equal parts.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        initViews();
    }

    private void initViews() {
        sign_bg_img = (ImageView) findViewById(R.id.i366dialog_task_sign_bg_img);
        sign_container_1 = (LinearLayout) findViewById(R.id.i366dialog_task_sign_day_container_1);
        sign_container_2 = (LinearLayout) findViewById(R.id.i366dialog_task_sign_day_container_2);

        // 领取奖励
        findViewById(R.id.i366dialog_task_sign_get_reward_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel fires the dismiss listener; the flags set afterwards make the next
                // showDialog close the dialog instead of reopening it.
                cancel();

                OUT_REQUEST_DATA out = i366Data.getPackage().ReqGetSevenDayReward();
                i366Data.getTcpManager().addDataItem(out);
                Task_Sign_Data data = i366Data.getSignData().getSignDataOfSevenDays();
                data.setIs_show_dialog(0);
                data.setSignedToday(true);
            }
        });
    }

    public void showDialog() {
        if (!activity.isFinishing()) {
            Task_Sign_Data data = i366Data.getSignData().getSignDataOfSevenDays();
            if (data.getArrayListSize() == 0) {
                cancel();
            } else {
                if (data.isSignedToday()) {
                    cancel();
                } else {
                    if (isShowing()) {
                        showView(data);
                    } else {
                        // Consuming isGetSignData lets each batch of received data open the dialog
                        // at most once.
                        if (!data.isSignedToday() && data.isGetSignData()) {
                            data.setGetSignData(false);
                            showView(data);
                            show();
                        }
                    }
                }
            }
        }
    }

    // 显示内容
    private void showView(Task_Sign_Data data) {
        // Both rows are cleared so a rebuild while visible replaces the cells instead of appending
        // a second set.
        sign_container_1.removeAllViews();
        sign_container_2.removeAllViews();
        // Any one of the three VIP colours counts as a member: the buy link, if already inflated,
        // is hidden and the VIP background is used.
        if (i366Data.myData.isVip_red() || i366Data.myData.isVip_blue() || i366Data.myData.isVip_green()) {
            if (buy_vip_layout != null)
                buy_vip_layout.setVisibility(View.GONE);
            sign_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_bg_vip);
        } else {
            // A ViewStub can be inflated only once, so the inflated layout is kept in
            // buy_vip_layout; the underline and click listener are set only on that first
            // inflation.
            if (buy_vip_layout == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_sign_buy_member);
                buy_vip_layout = (LinearLayout) viewStub.inflate();
                TextView butTv = (TextView) buy_vip_layout.findViewById(R.id.i366dialog_task_sign_buy_member_text);
                String guide = butTv.getText().toString();
                SpannableString sp = new SpannableString(guide);
                // Underlines the full text already set by the layout, from index 0 to its length.
                sp.setSpan(new UnderlineSpan(), 0, guide.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 下划线
                butTv.setText(sp);
                buy_vip_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyMember();
                    }
                });
            }
            buy_vip_layout.setVisibility(View.VISIBLE);
            sign_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_bg_not_vip);
        }
        addAllItems(data);
    }

    private void addAllItems(Task_Sign_Data data) {
        // Ids below this are past days, the equal id is today, and higher ids are still ahead.
        int next_sign_id = data.getNext_sign_id();// 下一个签到id号

        // 总共有7天
        int size = data.getArrayListSize();
        // Items beyond the seventh are not drawn.
        if (size > sign_max_num)
            size = sign_max_num;

        for (int i = 0; i < size; i++) {
            // getTaskSignMap creates an empty item for an id with no stored entry, so every listed
            // id gets a cell.
            Task_Sign_Item taskItem = data.getTaskSignMap(data.getArrayListItem(i));
            addItem(next_sign_id, taskItem);
        }
    }

    /**
     * 添加各项签到信息
     */
    private void addItem(int next_sign_id, Task_Sign_Item item) {
        // 创建每一天的签到信息的布局容器
        View view = View.inflate(activity, R.layout.i366dialog_sign_sevendays_item, null);
        view.setLayoutParams(params);
        // 判断当前签到控件所在的行数
        // 添加到第一排
        if (item.getSign_id() <= sign_container_num_1) {
            sign_container_1.addView(view);
        }
        // 添加到第二排
        else {
            sign_container_2.addView(view);
        }

        ImageView item_bg_img = (ImageView) view.findViewById(R.id.i366dialog_task_sign_item_bg_img);
        ImageView item_over_bg_img = (ImageView) view.findViewById(R.id.i366dialog_task_sign_item_over_img);
        ImageView item_tick_img = (ImageView) view.findViewById(R.id.i366dialog_task_sign_item_tick_img);
        ImageView item_day_logo_img = (ImageView) view.findViewById(R.id.i366dialog_task_sign_day_logo_img);
        ImageView item_integral_logo_img = (ImageView) view.findViewById(R.id.i366dialog_task_sign_item_integral_logo_img);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.i366dialog_task_sign_item_integral_num_container);

        // 根据签到数据来判断当天签到的状态
        // 为今天签到状态的背景
        if (next_sign_id == item.getSign_id()) {
            // For example, a raw reward of 50 is stored and shown as 5.
            reawrdValue = item.getReward_value() / 10;
            item_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_day_curr_bg);
        } else {
            // 非当天签到状态的背景
            item_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_day_not_curr_bg);
            // 如果已签到,则显示打钩的标志
            if (next_sign_id > item.getSign_id()) {
                if (item.getIs_signed() == 1) {
                    item_tick_img.setVisibility(View.VISIBLE);
                } else {
                    item_over_bg_img.setVisibility(View.VISIBLE);
                }
            }
            // 未签到,显示不可签到的遮盖蒙层
            else {
                item_over_bg_img.setVisibility(View.VISIBLE);
            }
        }
        // The day and reward logos are chosen by sign id minus one, e.g. id 1 uses the first entry
        // of each array.
        item_day_logo_img.setImageResource(days[item.getSign_id() - 1]);
        item_integral_logo_img.setImageResource(logos[item.getSign_id() - 1]);
        // Every cell shows its own reward divided by 10, whether or not it is today.
        showIntegral(item.getReward_value() / 10, container);
    }

    /**
     * 显示积分
     */
    private void showIntegral(int sign, LinearLayout container) {
        // Maps each decimal digit to its image: 120 draws nums[1], nums[2], nums[0]. Unlike the
        // member dialog there is no trailing image, and the container is not cleared because each
        // cell inflates a new one.
        int len = (sign + "").trim().length();
        for (int i = 0; i < len; i++) {
            char s = (sign + "").charAt(i);
            int curr_sign = Integer.valueOf(s + "");
            ImageView img = new ImageView(activity);
            img.setImageResource(nums[curr_sign]);
            container.addView(img);
        }
    }

    private void buyMember() {
        // Request code 3001 comes back to the activity's onActivityResult when the recharge screen
        // finishes.
        activity.startActivityForResult(new Intent(activity, I366Recharge_Money.class), 3001);
    }

    /**
     * Holds the value from the most recent matching cell; if no item matched next_sign_id, the
     * earlier value remains.
     */
    public int getRewardValue() {
        return reawrdValue;
    }

}
