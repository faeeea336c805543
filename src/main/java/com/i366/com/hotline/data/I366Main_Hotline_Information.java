/*
 * Shows a consultant's profile: avatar, status, level, name, follower count, rating, monologue,
 * photos, impressions, received gifts and an invite button. I366Main_Hotline_Information_Logic
 * receives this activity and the shared I366Main_Hotline_Info_Data, and the handler routes
 * consultant-info messages to it. The protected show and set methods here are the view operations
 * open to it. onCreate builds the data and logic, pushes the handler, requests the info and
 * registers the broadcast receiver. onStop frees cached bitmaps, and onDestroy pops the handler,
 * stops downloads and unregisters the receiver. Optional sections come from ViewStubs inflated on
 * first use and toggled afterwards.
 */
package com.i366.com.hotline.data;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.HotlineDataInterface;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.vote.VoteData;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;
import com.i366.view.MyGridView;

import java.text.DecimalFormat;
import java.text.ParsePosition;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

/**
 * 热线资料
 * 
 * 
 */
public class I366Main_Hotline_Information extends MyActivity implements HotlineDataInterface
{
    /** 顾问信息 */
    public static final String                         ID_STRING                   = "USER_ID";
    // Data
    private I366Main_Hotline_Information_Logic         logic;
    /** i366 Data */
    private I366_Data                                  i366Data;
    /** 资料数据 */
    private I366Main_Hotline_Info_Data                 i366Main_Hotline_Info_Data;
    
    // Handler
    /** Handler（Class） */
    private I366Main_Hotline_Information_Handler       handler;
    /** Handler管理器*/
    private HandlerManager              handlerManager;
    
    // receiver
    private I366Main_Hotline_Information_Receiver       receiver;
    
    // view
    /** 用户头像 */
    private ImageView                                  avatar_image;
    /** 用户状态 */
    private ImageView                                  status_image;
    /** 用户级别 */
    private ImageView                                  userLevelImg;                                             // 级别
    /** 关注按钮 */
    private TextView                                   attentionStatusTv;                                        // 关注
    /** 用户名字 */
    private TextView                                   userNameTv;                                               // 名字
    /** 邀请 */
    private TextView                                   invite_text;
    /** 被关注人数 */
    private TextView                                   attentionNumTv;
    /** 顾问内心独白 */
    private TextView                                   certificationTv;
    /** 顾问星级 */
    private RatingBar                                  counselor_reputation_rbar;
    /** 顾问星级分数 */
    private TextView                                   counselor_reputation_text;
    /**
     * Text for the received-gift total; it is found when the gift stub is first inflated, so it
     * stays null until showGiftAdapter sees a positive total.
     */
    private TextView                                   recv_gift_num;
    
    /** 顾问内心独白View */
    private View                                       certificationView;
    // 图片
    private View                                       photoHasView;
    /**
     * Placeholder for an empty album, inflated from its stub the first time there are no photos.
     */
    private View                                       photoNoView;
    /**
     * Created once with the shared data and the grid; later calls to showPhotoData only notify it.
     */
    private I366Main_Hotline_Information_Photo_Adapter photo_Adapter;
    private MyGridView                                 photoGrid;
    // 印象
    private View                                       impressionView;
    /**
     * Exactly two impression slots, so showImpression displays at most two entries.
     */
    private TextView[]                                 impression_txt;
    // 礼物
    private View                                       giftView;
    /**
     * Bound to the item data that the logic returns when the gift section is first built.
     */
    private I366Main_Hotline_Information_RecvGift_Adapter giftAdapter;
    
    /**
     * One listener type serves both the buttons and the grids; it keeps no state, so a new
     * instance per grid acts the same as the shared one, and item clicks are told apart by the
     * grid's id.
     */
    private class MyListener implements View.OnClickListener, AdapterView.OnItemClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            // 返回
                case R.id.i366main_hotline_information_back_image:
                    // Back from the title bar stores the result first, as the hardware back key
                    // does in onKeyDown.
                    logic.setResult();
                    finish();
                    break;
                // 举报
                case R.id.i366main_hotline_information_report_tv:
                    logic.report();
                    break;
                // 查看大图
                case R.id.i366main_hotline_user_avatar_image:
                    logic.showHDHead();
                    break;
                // 关注
                case R.id.i366main_hotline_attention_text:
                    logic.getAttention();
                    break;
                // 邀请
                case R.id.i366main_hotline_invite_text:
                    logic.inivite();
                    break;
                default:
                    break;
            }
        }
        
        @Override
        public void onItemClick(AdapterView<?> parnet, View view, int position, long id)
        {
            switch (parnet.getId())
            {
            // 礼物
                case R.id.gift_grid:
                    // Every gift cell opens the same received-gift view, so the position is not
                    // passed on.
                    logic.cheakUserRecvGift();
                    break;
                // 相册图片
                case R.id.i366main_hotline_photo_grid:
                    // The tapped position selects which photo the logic opens.
                    logic.cheakUserPhoto(position);
                    break;

                default:
                    break;
            }
        }
    }
    
    /**
     * 热线Handler
     */
    private class I366Main_Hotline_Information_Handler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Codes 922 and 883 go to the logic, and any other code is ignored.
            switch (msg.what)
            {
            // 收到顾问信息
                case 922:
                    // Only a payload of the expected type reaches the logic; an unexpected obj for
                    // either code is dropped.
                    if (msg.obj instanceof ST_V_C_ReqGetConsultantInfo)
                    {
                        logic.setConsultantInfo((ST_V_C_ReqGetConsultantInfo)msg.obj);
                    }
                    break;
                // 收到顾问信息已改变
                case 883:
                    if (msg.obj instanceof ST_V_C_ConsultantInfoChanged)
                    {
                        logic.reqConsultantInfoHasChanged((ST_V_C_ConsultantInfoChanged)msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 获取i366Data
        i366Data = (I366_Data)getApplication();
        
        // Handler添加
        handlerManager = new HandlerManager();
        // The handler is pushed onto the manager before the consultant info is requested, so it is
        // in place before any reply to that request arrives.
        handler = new I366Main_Hotline_Information_Handler();
        handlerManager.pushHandler(handler);
        
        // 显示布局
        setContentView(R.layout.i366main_hotline_information);
        // init must run before the request, because it creates the logic and data objects that the
        // request uses.
        init();
        // 请求顾问信息
        logic.getConsultantInfo();
        // 注册广播接收者
        registerReceiver();
    }
    
    @Override
    protected void onRestart()
    {
        // Handler添加
        handlerManager.compareTopHandler(handler);
        // 更新数据
        logic.setData();
        super.onRestart();
    }
    
    /**
     * Every cached bitmap is recycled and the cache is emptied whenever the screen stops, so
     * images must be obtained again after a restart.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // 释放缓存
        i366Main_Hotline_Info_Data.recycle();
    }
    
    /**
     * Undoes onCreate in reverse: the handler leaves the manager, downloads stop, and the receiver
     * is unregistered.
     */
    @Override
    protected void onDestroy()
    {
        // 删除Handler
        handlerManager.popHandler(handler);
        // 释放File
        i366Main_Hotline_Info_Data.onStopI366FileDownload();
        // 注销广播接受者
        unregisterReceiver();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key stores the result the same way as the back image, then lets the default
        // handling finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            logic.setResult();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 初始化
     */
    private void init()
    {
        // 获取Data的对象
        i366Main_Hotline_Info_Data = new I366Main_Hotline_Info_Data();
        // 获取Logic的对象
        logic = new I366Main_Hotline_Information_Logic(I366Main_Hotline_Information.this, i366Main_Hotline_Info_Data);
        
        // 找到View
        avatar_image = (ImageView)findViewById(R.id.i366main_hotline_user_avatar_image);
        // The data object is created before the logic because the logic's constructor takes it;
        // photo, gift, impression and monologue views are not looked up here because they sit in
        // ViewStubs inflated later.
        status_image = (ImageView)findViewById(R.id.i366main_hotline_user_status);
        userLevelImg = (ImageView)findViewById(R.id.i366main_hotline_data_level_img);
        userNameTv = (TextView)findViewById(R.id.i366main_hotline_data_name_text);
        attentionNumTv = (TextView)findViewById(R.id.counselor_attention_tv);
        counselor_reputation_rbar = (RatingBar)findViewById(R.id.counselor_reputation_rbar);
        counselor_reputation_text = (TextView)findViewById(R.id.counselor_reputation_text);
        attentionStatusTv = (TextView)findViewById(R.id.i366main_hotline_attention_text);
        invite_text = (TextView)findViewById(R.id.i366main_hotline_invite_text);
        
        // 按钮事件注册监听器
        MyListener listener = new MyListener();
        // Only these fixed views get the listener here; grid listeners are attached when their
        // stubs are inflated.
        findViewById(R.id.i366main_hotline_information_back_image).setOnClickListener(listener);
        findViewById(R.id.i366main_hotline_information_report_tv).setOnClickListener(listener);
        attentionStatusTv.setOnClickListener(listener);
        invite_text.setOnClickListener(listener);
        avatar_image.setOnClickListener(listener);
        
        // 设置数据
        logic.setData();
    }
    
    /**
     * 注册广播接受者
     */
    private void registerReceiver()
    {
        IntentFilter filter = new IntentFilter();
        // Registration happens once in onCreate, and unregisterReceiver undoes it in onDestroy.
        filter.addAction("I366Main_Hotline_Information_Receiver");
        receiver = new I366Main_Hotline_Information_Receiver(I366Main_Hotline_Information.this);
        registerReceiver(receiver, filter);
    }
    
    /**
     * 注销广播接受者
     */
    private void unregisterReceiver()
    {
        // receiver is null if registration never ran, and unregistering a receiver that was never
        // registered throws, so the call is guarded.
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }
    
    protected ImageView getAvatarImage()
    {
        return avatar_image;
    }
    
    /**
     * 设置名字Text
     * 
     * @param name
     */
    protected void showNameText(String name)
    {
        userNameTv.setText(name);
    }
    
    /**
     * 显示级别
     * 
     * @param level
     */
    protected void setLevel(int level)
    {
        // Levels below 1 count as 1, and levels past the end of levelLogo use its last entry; e.g.
        // level 0 shows levelLogo[0], and with a 10-entry table level 12 shows levelLogo[9].
        if (level < 1)
        {
            level = 1;
        }
        int index = level - 1;
        if (level > levelLogo.length)
        {
            index = levelLogo.length - 1;
        }
        userLevelImg.setImageResource(levelLogo[index]);
    }
    
    /**
     * 显示状态
     * 
     * @param status
     */
    protected void setStatus(int status)
    {
        // Status 0 and status 1 get an icon; any other value clears the image.
        switch (status)
        {
        // 在线
            case 0:
                status_image.setImageResource(R.drawable.guests_status_online);
                break;
            // 忙碌
            case 1:
                status_image.setImageResource(R.drawable.guests_status_busy);
                break;
            // 离线
            default:
                status_image.setImageBitmap(null);
                break;
        }
    }
    
    /**
     * 设置关注
     * 
     * @param num
     */
    protected void setAttention(int num)
    {
        attentionNumTv.setText(num+"");
    }
    
    /**
     * 显示添加关注
     */
    protected void showAddAttention()
    {
        attentionStatusTv.setText(R.string.i366main_hotline_data_plus_interest);
        attentionStatusTv.setBackgroundResource(R.drawable.btn_bg_green_green);
    }
    
    /**
     * 显示取消关注
     */
    protected void showCancelAttention()
    {
        attentionStatusTv.setText(R.string.i366main_hotline_data_unfollow);
        attentionStatusTv.setBackgroundResource(R.drawable.btn_bg_orange_orange);
    }
    
    /**
     * 设置顾问星级
     * 
     * @param rating
     */
    protected void showCounselorReputation(float rating)
    {
        // A full 5 shows as 10 with five stars. Otherwise the text is the rating doubled to one
        // decimal, and the bar gets the whole stars plus a half star for any leftover fraction;
        // e.g. 3.7 shows 7.4 and 3.5 stars, 3.2 shows 6.4 and 3.5 stars, and 4.0 shows 8.0 and 4
        // stars.
        if (rating == 5.0f)
        {
            counselor_reputation_text.setText("10");
            counselor_reputation_rbar.setRating(rating);
        }
        else
        {
            DecimalFormat df = new DecimalFormat("#0.0");
            String proStr = df.format(rating * 2f);
            counselor_reputation_text.setText(proStr);
            // Parsing the formatted text back makes the stars follow the one-decimal value on
            // screen rather than the raw float.
            float f = df.parse(proStr, new ParsePosition(0)).floatValue() / 2f;
            int x = (int) (f);
            float rat = x;
            if ((f - x) != 0)
            {
                rat = (float)(x + 0.5);
            }
            counselor_reputation_rbar.setRating(rat);
        }
    }
    
    /**
     * 顾问内心独白
     * 
     * @param str
     */
    protected void showInternalMonologue(String str)
    {
        // str must not be null, since trim is called first; text made only of whitespace hides the
        // section.
        if (!TextUtils.isEmpty(str.trim()))
        {
            // The monologue block is inflated from its stub only once, and later calls reuse the
            // same view and text field.
            if (certificationView == null)
            {
                ViewStub stub = (ViewStub)findViewById(R.id.viewstub_certification);
                certificationView = stub.inflate();
                certificationTv = (TextView)certificationView.findViewById(R.id.counselor_certification_text);
            }
            certificationView.setVisibility(View.VISIBLE);
            certificationTv.setText(str);
        }
        else
        {
            if (certificationView != null)
            {
                certificationView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 显示图片数据
     *
     */
    protected void showPhotoData(int size)
    {
        // A positive size builds the photo grid on first use; zero or less shows the no-photo
        // placeholder and hides the grid if it exists.
        if (size > 0)
        {
            if (photoHasView == null)
            {
                ViewStub stub = (ViewStub)findViewById(R.id.include_photo).findViewById(R.id.has_photo);
                photoHasView = stub.inflate();
                photoGrid = (MyGridView)photoHasView.findViewById(R.id.i366main_hotline_photo_grid);
                photoGrid.setOnItemClickListener(new MyListener());
                
                photo_Adapter = new I366Main_Hotline_Information_Photo_Adapter(this, i366Main_Hotline_Info_Data, photoGrid);
                photoGrid.setAdapter(photo_Adapter);
                photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            
            // The grid has at most three columns, and its width fits them: 70 dp per cell plus 3
            // dp between cells, e.g. 3 photos give 3 x 70 + 2 x 3 = 216 dp, each part converted to
            // pixels by dip2px.
            if (size >= 3)
            {
                size = 3;
            }
            
            // This local I366Logic shadows the logic field and is used only for dp-to-pixel
            // conversion.
            I366Logic logic = new I366Logic(I366Main_Hotline_Information.this);
            
            ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
            params.width = logic.dip2px(70.0f) * size + (size - 1) * logic.dip2px(3.0f);
            photoGrid.setLayoutParams(params);
            photoGrid.setNumColumns(size);
            

            photoHasView.setVisibility(View.VISIBLE);
            
            if (photoNoView != null)
            {
                photoNoView.setVisibility(View.GONE);
            }
            
            // Redraws the cells after the width and column count are set.
            photo_Adapter.notifyDataSetChanged();
        }
        else
        {
            if (photoNoView == null)
            {
                ViewStub stub = (ViewStub)findViewById(R.id.include_photo).findViewById(R.id.no_photo);
                photoNoView = stub.inflate();
            }
            
            if (photoHasView != null)
            {
                photoHasView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 显示印象评级
     * 
     */
    protected void showImpression()
    {
        // The count comes from the logic's item data; at most the first two entries are shown,
        // each labelled and coloured from the VoteData that i366Data's counselor service data
        // holds for its impress id.
        int total = logic.getItemData().getVoteListSize();
        if (total > 0)
        {
            // 实例化View
            if (impressionView == null)
            {
                ViewStub stub = (ViewStub)findViewById(R.id.viewstub_impression);
                impressionView = stub.inflate();
            }
            impressionView.setVisibility(View.VISIBLE);
            if (impression_txt == null)
            {
                impression_txt = new TextView[]
                        {
                                (TextView)impressionView.findViewById(R.id.impression_txt_1),
                                (TextView)impressionView.findViewById(R.id.impression_txt_2),
                        };
            }
            
            // 清空
            for (int i = 0; i < impression_txt.length; i++)
            {
                impression_txt[i].setVisibility(View.GONE);
            }
            
            // 动态添加数据，最多显示impression_txt的个数
            for (int i = 0; i < total && i < impression_txt.length; i++)
            {
                // item
                I366HotlineItemData.ImpressData iData = logic.getItemData().getVoteData(i);
                
                int id = iData.getImpress_id();
                // getVoteData must return an entry for each impress id in the list, since the name
                // and color are read from it with no null check.
                VoteData vd = i366Data.getCounselor_Service_Data()
                                      .getVoteData(id);
                
                String name = vd.getImpress_name();
                impression_txt[i].setVisibility(View.VISIBLE);
                impression_txt[i].setText(name);
                impression_txt[i].setBackgroundColor(vd.getImpress_color());
            }
        }
        else
        {
            if (impressionView != null)
            {
                impressionView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 显示收到礼物的人
     *
     */
    protected void showGiftAdapter()
    {
        // A positive total builds the gift grid once, with its own adapter and listener; each
        // later call shows the grid, refreshes its cells and writes the total, and a total of zero
        // or less hides it.
        int total = logic.getItemData()
                .getReceive_gift_total();
        if (total > 0)
        {
            if (giftView == null)
            {
                // 实例化视图
                ViewStub stub = (ViewStub)findViewById(R.id.viewstub_gift);
                
                giftView = stub.inflate();
                MyGridView grid = (MyGridView)giftView.findViewById(R.id.gift_grid);
                // The count text is looked up in the whole activity rather than in giftView, so it
                // only needs to be somewhere in the layout once the stub has been inflated.
                recv_gift_num = (TextView)findViewById(R.id.recv_gift_num);
                
                giftAdapter = new I366Main_Hotline_Information_RecvGift_Adapter(I366Main_Hotline_Information.this,
                                                                                i366Main_Hotline_Info_Data,
                                                                                logic.getItemData(),
                                                                                grid);
                grid.setAdapter(giftAdapter);
                grid.setOnItemClickListener(new MyListener());
                grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            giftView.setVisibility(View.VISIBLE);
            giftAdapter.notifyDataSetChanged(); // 更新UI
            recv_gift_num.setText("" + total);// 总数
        }
        else
        {
            if (giftView != null)
            {
                giftView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 邀请按钮是否可用 布局显示
     * @param isOk
     */
    protected void showVideo(boolean isOk)
    {
        // Switches the invite button between an enabled orange state and a disabled gray state;
        // disabling also stops clicks from reaching MyListener.
        Resources res = getResources();
        if (isOk)
        {
            invite_text.setEnabled(true);
            invite_text.setClickable(true);
            invite_text.setBackgroundResource(R.drawable.btn_bg_orange_orange);
            invite_text.setTextColor(res.getColor(R.color.txt_white));
        }
        else
        {
            invite_text.setEnabled(false);
            invite_text.setClickable(false);
            invite_text.setBackgroundResource(R.drawable.btn_bg_gray_gray);
            invite_text.setTextColor(res.getColor(R.color.txt_gray_727272));
        }
    }
    
    /**
     * 收到顾问服务审核通知
     */
    protected void showReceiver(int Status, int Server_consultant_id)
    {
        // Both showReceiver overloads only forward to the logic: this one passes on the review
        // status and consultant id, and the other cancels the follow.
        logic.reqReviewConsultantService(Status,Server_consultant_id);
    }
    
    /**
     * 收到关注的人通知取消关注
     */
    protected void showReceiver()
    {
        logic.cancelAttention();
    }
    
    /**
     * 已获得顾问信息，显示
     */
    protected void showStyle()
    {
        logic.setStyle();
    }
}
