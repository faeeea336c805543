/*
 * Lets the user pick one friend to receive a face pack, then passes the choice on to the
 * buy-and-send screen. init reads the chat user id and face id from the launching intent and fills
 * the shared I366Face_Selecte_Send_Person_Data with the app's friend ids. It then hands that same
 * object to the adapter, so both see the filtered list and the selected id. Typing in the search
 * box rebuilds that list through searchFriends and refreshes the adapter, while tapping a row
 * changes the selected id and redraws. onStop frees the cached avatar bitmaps and onDestroy stops
 * their downloads.
 */
package com.i366.com.face;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

//选择表情发送对象
public class I366Face_Selecte_Send_Person extends MyActivity {
	
	/**
	 * Intent extra holding the id of the friend whose chat opened this screen; it is stored as the
	 * chat user id, and 0 or absent means the screen was opened from elsewhere.
	 */
	public final static String USER_ID = "userId";		//发送对象的userid
	public final static String FACE_ID = "faceId";		//发送表情的faceid

	private I366_Data i366Data;
	private I366Face_Selecte_Send_Person_Data i366Face_Selecte_Send_Person_Data;
	
	private ListView face_list;
	private EditText face_search_edit;
	private I366Face_Selecte_Send_Person_Adapter adapter;
	private RelativeLayout no_search;
	
	private final Handler handler = new Handler();
	/**
	 * Last accepted query, used to roll the box back when input exceeds the length limit.
	 */
	private String searchName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.i366face_select_send_person);
		
		init();
	}
	
	@Override
	protected void onRestart() {
		// Redraws the rows when the screen returns, since onStop recycled the avatar bitmaps they
		// were drawn from.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Recycles every avatar bitmap still held in the shared cache and empties it.
		i366Face_Selecte_Send_Person_Data.recycle();
	}
	@Override
	protected void onDestroy() {
		// Stops the downloader that the adapter's avatar loader shares with the data object.
		i366Face_Selecte_Send_Person_Data.onStopI366FileDownload();
		super.onDestroy();
	}
	private class Selecte_Listener implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_image:
				I366Face_Selecte_Send_Person.this.finish();
				break;
			case R.id.face_selected:
				// A selected id of 0 means no friend is chosen, which is the case when the friend
				// list was empty and no chat user was passed.
				if(i366Face_Selecte_Send_Person_Data.getSelectedUserId() == 0){
					i366Data.getI366_Toast().showToast(R.string.i366face_buy_send_select_no_tips);
				}else{
					Intent intent = new Intent(I366Face_Selecte_Send_Person.this,I366Face_Buy_Send.class);
					// The buy-and-send screen receives the face id and the recipient under the
					// keys "Faceid" and "userid".
					intent.putExtra("Faceid", i366Face_Selecte_Send_Person_Data.getFaceId());
					intent.putExtra("userid", i366Face_Selecte_Send_Person_Data.getSelectedUserId());
					startActivity(intent);
					I366Face_Selecte_Send_Person.this.finish();
				}
				break;
			}
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stores the user id at the tapped position of the current, possibly filtered list, so
			// the choice stays with that friend when the filter changes; the refresh moves the
			// tick mark.
			i366Face_Selecte_Send_Person_Data.setSelectedUserId( i366Face_Selecte_Send_Person_Data.getFriendListItem(position));
			adapter.notifyDataSetChanged();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void onTextChanged(final CharSequence str, int start,
				int before, int count) {
			
			// Deferred through the handler so any rollback setText runs after this text-change
			// callback has returned.
			handler.post(new Runnable() {
				@Override
				public void run() {
					
					// Over 16 characters the box is reset to the last accepted query, which fires
					// this callback again with that shorter text, and the cursor moves to its end;
					// e.g. typing a 17th character restores the previous 16-character query.
					if (str.length() > 16) {
						i366Data.getI366_Toast().showToast(R.string.inputLimit);
						face_search_edit.setText(searchName);
						face_search_edit.setSelection(face_search_edit.getText()
								.length());
					} else {
						// Within the limit the query is kept and the list is refiltered; an empty
						// string restores the full list.
						searchName = str.toString();
						searchFriends(searchName);
					}
				}
			});
		}
		@Override
		public void afterTextChanged(Editable str) {}
	}
	
	/**
	 * 是否有搜索到数据
	 */
	protected void isHasSearch() {
		// Shows the list when the filtered list has entries and the empty-search layout otherwise.
		if (i366Face_Selecte_Send_Person_Data.getFriendListSize() > 0) {
			face_list.setVisibility(View.VISIBLE);
			no_search.setVisibility(View.GONE);
		} else {
			face_list.setVisibility(View.GONE);
			no_search.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		i366Data = (I366_Data)getApplication();
		
		face_list = (ListView)findViewById(R.id.face_list);
		face_search_edit = (EditText)findViewById(R.id.face_search_edit);
		no_search = (RelativeLayout)findViewById(R.id.face_search_no_layout);
		
		Selecte_Listener listener = new Selecte_Listener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		findViewById(R.id.face_selected).setOnClickListener(listener);
		face_list.setOnItemClickListener(listener);
		face_search_edit.addTextChangedListener(listener);
		
		i366Face_Selecte_Send_Person_Data = new I366Face_Selecte_Send_Person_Data();
		// Both ids default to 0 when the extra is absent.
		i366Face_Selecte_Send_Person_Data.setUserId(getIntent().getIntExtra(USER_ID, 0));
		i366Face_Selecte_Send_Person_Data.setFaceId(getIntent().getIntExtra(FACE_ID, 0));
		
		// The list is filled before the adapter is built, because the adapter reads the same data
		// object for its count and rows.
		addFriendData();
		adapter = new I366Face_Selecte_Send_Person_Adapter(this, face_list, i366Face_Selecte_Send_Person_Data);
		face_list.setAdapter(adapter);
	
	}

	
	/**
	 * 添加好友列表数据（不是从聊天界面进入时，默认选中第一个好友）
	 */
	private void addFriendData() {
		i366Face_Selecte_Send_Person_Data.addAllFriendList(i366Data.getI366MainFriendData().getFriendData().getFriendDatas());
		
		// Removing and then inserting at index 0 puts the chat friend first exactly once, even
		// when they are not in the friend list; removeFriendList removes by value, not by index.
		if(i366Face_Selecte_Send_Person_Data.getChatUserId() != 0){		//从单聊聊天界面直接进入，聊天好友置顶并选中
			if(i366Face_Selecte_Send_Person_Data.containsFriendList(i366Face_Selecte_Send_Person_Data.getChatUserId())){
				i366Face_Selecte_Send_Person_Data.removeFriendList( i366Face_Selecte_Send_Person_Data.getChatUserId());
			}
			i366Face_Selecte_Send_Person_Data.addFriendList(0,i366Face_Selecte_Send_Person_Data.getChatUserId());
			i366Face_Selecte_Send_Person_Data.setSelectedUserId(i366Face_Selecte_Send_Person_Data.getChatUserId());
		
		}else{
			// With no chat user the first friend is preselected; an empty friend list leaves the
			// selection at 0.
			if(i366Face_Selecte_Send_Person_Data.getFriendListSize() > 0){
				i366Face_Selecte_Send_Person_Data.setSelectedUserId(i366Face_Selecte_Send_Person_Data.getFriendListItem(0));
			}
		}
	}
	/**
	 * 搜索好友
	 * @param search
	 */
	private void searchFriends(String search) {
		// Each search starts from an empty list and rebuilds it from the app-wide friend data.
		i366Face_Selecte_Send_Person_Data.clearFriendList();
		
		if(!TextUtils.isEmpty(search)){
			// The chat friend stays at the top of every non-empty search whether or not they
			// match; addFriendList skips ids already present, so a matching chat friend is not
			// listed twice.
			if(i366Face_Selecte_Send_Person_Data.getChatUserId() != 0){
				i366Face_Selecte_Send_Person_Data.addFriendList(i366Face_Selecte_Send_Person_Data.getChatUserId());
			}
			
			for(int i = 0; i < i366Data.getI366MainFriendData().getFriendData().getFriendDatasSize(); i++){
				// The query and the stored names, spellings and initials are all lowercased before
				// comparing.
				String Lowsearch = search.toLowerCase();
				int UserId = i366Data.getI366MainFriendData().getFriendData().getFriendDatasItem(i);
				Friend_Data data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId);
				// A friend matches when the query is a substring of any name, spelling or initial
				// field, or a prefix of the numeric user id; e.g. "12" matches id 12345 but not
				// 31245.
				if (data.getNickName().toLowerCase().indexOf(Lowsearch) != -1
						|| data.getNoteName().toLowerCase().indexOf(Lowsearch) != -1
						|| data.getNickSpells().toLowerCase().indexOf(Lowsearch) != -1
						|| data.getNoteSpells().toLowerCase().indexOf(Lowsearch) != -1
						|| ("" + data.getiUserID()).startsWith(Lowsearch)
						|| data.getNoteInitial().toLowerCase().indexOf(Lowsearch) != -1
						|| data.getNickInitial().toLowerCase().indexOf(Lowsearch) != -1) {
					i366Face_Selecte_Send_Person_Data.addFriendList(UserId);
				}
			}
			
			adapter.notifyDataSetChanged();
			isHasSearch();
			
		}else{
			// An empty query restores the full list with the chat friend moved to the top, as
			// addFriendData does, but leaves the current selection unchanged.
			i366Face_Selecte_Send_Person_Data.addAllFriendList(i366Data.getI366MainFriendData().getFriendData().getFriendDatas());
			if(i366Face_Selecte_Send_Person_Data.getChatUserId() != 0){
				if(i366Face_Selecte_Send_Person_Data.containsFriendList(i366Face_Selecte_Send_Person_Data.getChatUserId())){
					i366Face_Selecte_Send_Person_Data.removeFriendList( i366Face_Selecte_Send_Person_Data.getChatUserId());
				}
				i366Face_Selecte_Send_Person_Data.addFriendList(0,i366Face_Selecte_Send_Person_Data.getChatUserId());
			}
			adapter.notifyDataSetChanged();
			isHasSearch();
		}
	}
}
