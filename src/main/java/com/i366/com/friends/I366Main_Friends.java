/*
 * Builds the friends screen and wires its list, search box, side index bar and a floating letter
 * label. Text edits, index touches and scroll or touch events arrive at one inner listener, which
 * turns them into searches, scroll jumps or keyboard show and hide. Filtering is left to
 * I366Main_Friends_Logic, which fills an I366Main_Friends_Data object shared with the adapter and
 * then calls back showSearch, showGoneSearch or setSelection. getChildView must run before any
 * other method, because init creates every view field, and onDestroy removes the floating window
 * that init adds.
 */
package com.i366.com.friends;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366Main;
import com.i366.com.main.I366MainData;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

/**
 * 主界面好友功能界面类
 */
public class I366Main_Friends {
    //搜索不到联系人时显示的布局
    private RelativeLayout noSearchLayout;
    //列表
    private ListView listView;
    //适配器
    private I366Friends_Adapter adapter;
    //搜索文本框
    private EditText searchEdit;
    //索引标签列表
    private IndexLabView searchIndex;
    //标签提示
    private TextView windLayout;
    //数据管理
    private I366Main_Friends_Logic logic;
    //显示弹出框管理
    private MainFriendsDialog mainFriendsDialog;
    //主界面用户数据管理器
    private I366MainData i366MainData;
    //主线程Handler
    private Handler handler = new Handler();
    //好友界面
    private I366MainFriendGroup friendGroup;
    //MyApplication对象
    private I366_Data i366Data;
    //临时好友数据
    private I366Main_Friends_Data i366Main_Friends_Data;
    //输入框中的文字
    private String searchTxt;


    /**
     * Only stores its collaborators; no view exists until getChildView is called.
     */
    public I366Main_Friends(I366MainFriendGroup friendGroup,
                            I366_Data i366Data) {
        this.friendGroup = friendGroup;
        this.i366Data = i366Data;
    }

    /*
     * 获得好友界面视图
     */
    public View getChildView() {
        // The layout is inflated with the friend group as its context, and init runs on it before
        // it is returned, so callers always get a fully wired view.
        View view = View.inflate(friendGroup, R.layout.i366main_friends, null);
        init(view);
        return view;
    }

    /*
     * 初始化控件
     * view 父视图
     */
    private void init(View view) {
        listView = (ListView) view.findViewById(R.id.i366main_friends_list);
        searchEdit = (EditText) view.findViewById(R.id.i366main_friends_search_edit);
        searchIndex = (IndexLabView) view.findViewById(R.id.i366main_friends_index);
        noSearchLayout = (RelativeLayout) view.findViewById(R.id.i366main_friends_search_no_layout);
        // The letter label is not part of the inflated layout; it becomes its own window below,
        // shown over the list while the index bar is touched.
        windLayout = (TextView) View.inflate(friendGroup, R.layout.smallwindow, null);
        I366Main_Friends_Listener listener = new I366Main_Friends_Listener();
        listView.setOnScrollListener(listener);
        searchEdit.addTextChangedListener(listener);
        searchEdit.setOnTouchListener(listener);
        searchIndex.setOnIndexLabViewListener(listener);
        //获得主界面用户数据管理类
        if (friendGroup.getParent() instanceof I366Main) {
            i366MainData = ((I366Main) friendGroup.getParent()).getI366MainData();
        } else {
            i366MainData = new I366MainData();
        }
        // This one data object is handed to both the logic and the adapter, so whatever the logic
        // writes into it is exactly what the adapter displays.
        i366Main_Friends_Data = new I366Main_Friends_Data();
        logic = new I366Main_Friends_Logic(friendGroup, this, i366Main_Friends_Data);
        mainFriendsDialog = new MainFriendsDialog(friendGroup, this, logic);
        I366Logic i366Logic = new I366Logic(friendGroup);
        // The label window is an 80 dp square, converted to pixels for the current screen density.
        int dip2px = i366Logic.dip2px(80.0F);
        // Not focusable and not touchable, so the floating label never takes key input or touches
        // away from the list and search box beneath it.
        WindowManager.LayoutParams window = new WindowManager.LayoutParams(dip2px, dip2px, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // This added window must be removed again in onDestroy.
        friendGroup.getWindowManager().addView(windLayout, window);
        adapter = new I366Friends_Adapter(friendGroup, this, i366Main_Friends_Data, i366MainData, listView);
        listView.setAdapter(adapter);
        // Labels are filled first because setLabs hands the bar the same live list; with an empty
        // list the bar would draw nothing.
        logic.addList();
        searchIndex.setLabs(i366Main_Friends_Data.getList());
        // Empty query with isFrst true: every friend is listed and showSearch only notifies the
        // adapter, without resetting it.
        logic.searchFriends("", true, false);
    }

    /**
     * 通知好友列表更新数据
     */
    protected void notifyFriendDataChange(boolean isFrst) {
        // With isFrst false the adapter is set again, which puts the list back at the top; with
        // true the data refreshes and the scroll position is kept.
        if (!isFrst) {
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示列表
     */
    protected void showSearch(boolean isFrst) {
        listView.setVisibility(View.VISIBLE);
        noSearchLayout.setVisibility(View.GONE);
        notifyFriendDataChange(isFrst);
    }

    /**
     * 显示搜索不到联系人布局
     */
    protected void showGoneSearch() {
        listView.setVisibility(View.GONE);
        noSearchLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 显示长按弹出框
     */
    protected void showLongClickDialog(int UserId) {
        mainFriendsDialog.showLongClickDialog(UserId);
    }

    /**
     * 取消弹出框
     */
    public void cancelDialog() {
        mainFriendsDialog.cancelDialog();
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // Focus is dropped and taken again before SHOW_FORCED asks for the keyboard on the search
        // box.
        searchEdit.clearFocus();
        searchEdit.requestFocus();
        searchEdit.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) friendGroup.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) friendGroup.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * 设置索引标签列表
     */
    protected void setLabs() {
        // Passes the label list again so the bar redraws; it is the same list object created in
        // init.
        searchIndex.setLabs(i366Main_Friends_Data.getList());
    }

    /**
     * 改变列表中光标的位置
     */
    protected void setSelection(int position) {
        listView.setSelection(position);
    }


    /**
     * 清空搜索框
     */
    public void showNullSearchText() {
        searchEdit.setText("");
    }

    /*
     * 得到搜索框字符串
     */
    private String getTextString() {
        // Surrounding spaces are trimmed, so a query of only spaces counts as empty and lists all
        // friends.
        String inputUid = searchEdit.getText().toString().trim();
        return inputUid;
    }

    /**
     * 调用搜索函数
     */
    protected void searchFriends(boolean isFrst) {
        // Always a full search, never limited to online friends.
        logic.searchFriends(getTextString(), isFrst, false);
    }

    /**
     * 调用搜索函数，isOnline 为 true 时只显示在线好友
     */
    public void searchFriends(boolean isFrst, boolean isOnline) {
        logic.searchFriends(getTextString(), isFrst, isOnline);
    }


    /**
     * 列表监听类
     */
    private class I366Main_Friends_Listener implements TextWatcher, I366IndexLabViewListener, AbsListView.OnScrollListener, View.OnTouchListener {
        //实现I366IndexLabViewListener

        @Override
        public void onSelected(View view, String label, int pressed) {
            // Only the side index bar is handled; events from any other view are ignored.
            switch (view.getId()) {
                case R.id.i366main_friends_index:
                    hideSoftInput();
                    //显示标签提示
                    windLayout.setVisibility(View.VISIBLE);
                    windLayout.setText(label);
                    // pressed is the row index on the bar; the logic uses it as the start point
                    // when no friend carries the touched label.
                    logic.setSelection(label, pressed);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancel(View view) {
            switch (view.getId()) {
                case R.id.i366main_friends_index:
                    // INVISIBLE only hides the label; its window stays attached until onDestroy.
                    windLayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        //实现TextWatcher

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before,
                                  int count) {
            // Posted to the main handler so the box is not rewritten inside the watcher's own
            // callback; the check runs after this callback returns.
            handler.post(new Runnable() {
                public void run() {
                    // Above 16 characters the last accepted text is put back with the cursor at
                    // its end. For example, typing a 17th character restores the 16-character
                    // text, and that setText fires this watcher again with 16 characters, which
                    // then searches.
                    if (s.length() > 16) {
                        i366Data.getI366_Toast().showToast(R.string.inputLimit);
                        searchEdit.setText(searchTxt);
                        searchEdit.setSelection(searchEdit.getText().length());
                    } else {
                        searchTxt = s.toString();
                        // isFrst false: every keystroke sets the adapter again, so the results
                        // start from the top.
                        logic.searchFriends(s.toString().trim(), false, false);
                    }
                }
            });
        }

        //实现OnScrollListener
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state, including coming to rest, hides the keyboard.
            hideSoftInput();
        }

        //实现OnTouchListener
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.i366main_friends_search_edit:
                    // The keyboard is requested on finger up; returning false still lets the
                    // EditText handle the touch itself, such as placing the cursor.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showSoftInput();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

    }

    /**
     * 当程序从后台重新唤醒时调用
     */
    public void onRestart() {
        // Repeats the current query with isFrst true so the list keeps its scroll position after
        // the screen returns.
        searchFriends(true, false);
    }

    /**
     * 当程序被销毁时调用
     */
    public void onDestroy() {
        // Hides the keyboard, then detaches the floating label window added in init.
        hideSoftInput();
        friendGroup.getWindowManager().removeView(windLayout);
    }

}
