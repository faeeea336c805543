/*
 * Builds and drives a counselor service picker inside a host LinearLayout: a collapsible grid of
 * classes, a paged grid of declarations for the chosen class, and a bottom area of two-column
 * cells listing the chosen declarations plus one free-text custom box. Selection state lives in
 * the Counselor_Service_Class_Data_Manager, while catalogue data (class ids, names, declaration
 * ids per class) comes from the application's I366_Data. Callers construct it, then call setData
 * with a class id and setSelectDeclarIds with saved choices, which also snapshots them. Each later
 * edit rebuilds the affected views and calls judgeSelectedChange, which compares the live state
 * with that snapshot and reports the result to the observer.
 */
package com.i366.com.hotline.serviceclass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.adapter.MyPagerAdapter;
import com.i366.view.MyGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Text;

public class Counselor_Service_Class {
	
	private Context mContext;
	/**
	 * Created on the constructing thread; the custom box's TextWatcher posts textChange to it.
	 */
	private Handler handler = new Handler();
	
	/*负责管理所有的数据 */
	private Counselor_Service_Class_Data_Manager data_Manager;	
	
	/*数据源 */
	private I366_Data i366Data;
	
	private I366Logic i366Logic;
	private I366Logic_Text i366LogicText;
	
	/*控制类 */
	private Counselor_Service_Class_Listener listener;
	
	/**
	 * Declarations per pager page; setDeclar and setSelectedDeclar use the literal 12, which must
	 * stay equal to this value or grid positions map to the wrong declaration.
	 */
	private final int maxDeclarOnePage = 12;
	/**
	 * Index of the pager page on screen; set by onPageSelected, reset to 0 when a class's pager is
	 * attached, and used to turn a grid position into a declaration index.
	 */
	private int pageIndex = 0;
	
	/**
	 * Row params for the bottom area; addCouselorSelectedItemViews replaces it with a fresh
	 * instance per row so each row keeps its own top margin.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * Cell wrapper params: weight 1 and a fixed 35dp height, so the two cells of a row share the
	 * width equally.
	 */
	private LinearLayout.LayoutParams childParams;
	/**
	 * Fills the wrapper; used for the inner cell of a selected item and for the custom box.
	 */
	private LinearLayout.LayoutParams childParams2;
	
	/*布局 */
	private LinearLayout classContainer;
	private MyGridView classGrid;
	private TextView selectedClass;
	private TextView selectedNum;
	private LinearLayout counselor_selected_container;
	private RelativeLayout customContainer;
	private TextView customNotice;
	private EditText customEdit;
	private LinearLayout selectedContainer;
	private ViewPager declarContainer;
	private LinearLayout declarPageContainer;
	
	/**
	 * Colour 0 is fully transparent, so grids using it as selector show no tap highlight.
	 */
	private ColorDrawable cd;
	
	private Counselor_Service_Class_Adapter class_Adapter;
	
	/**
	 * Per-class caches keyed by class id, filled the first time a class is shown and reused
	 * afterwards: each page's grid adapters, the page-indicator dots and the pager adapter.
	 */
	private LinkedHashMap<Integer, Counselor_Service_Class_Declar_Adapter[]> declarAdapterMap;
	private LinkedHashMap<Integer, ArrayList<ImageView>> declarPageMap;
	private LinkedHashMap<Integer, MyPagerAdapter> declarMap;
	
	/**
	 * Snapshot of the selected ids taken by setTempSelectedDeclarIdList; judgeSelectedChange
	 * compares the live list with it in order.
	 */
	private ArrayList<Integer> tempSelectedDeclarIdList;
	
	private Counselor_Service_Selected_Change_Observer change_Observer;
	
	/**
	 * Longest custom text allowed after trimming; longer input is cut back in textChange.
	 */
	private final int maxLen = 4;
	/**
	 * Latest custom-box text captured by onTextChanged and read later by textChange.
	 */
	private String tempStr = "";
	
	/*保存数据 */
	private Integer tempClassId = 0;
	/**
	 * Custom-text snapshot taken together with tempSelectedDeclarIdList.
	 */
	private String tempCustomDeclar = "";
	
	/*构造方法 */
	public Counselor_Service_Class(Context mContext,LinearLayout layout,Counselor_Service_Selected_Change_Observer change_Observer){
		this.mContext = mContext;
		this.change_Observer = change_Observer;
		// The application object must be an I366_Data, otherwise this cast throws
		// ClassCastException.
		i366Data = (I366_Data)mContext.getApplicationContext();
		i366Logic = new I366Logic(mContext);
		i366LogicText = new I366Logic_Text();
		
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		childParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,i366Logic.dip2px(35),1);
		childParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		LayoutInflater factory = LayoutInflater.from(mContext);
		View view = factory.inflate(R.layout.counselor_service_class_layout, null);
		// The inflated layout is appended to the host; initViews must then look up every view
		// before any other method touches them.
		layout.addView(view,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
		initViews(view);
	}
	
	/*初始化控件 */
	private void initViews(View v){
		selectedNum = (TextView)v.findViewById(R.id.counselor_service_class_titles);
		selectedContainer = (LinearLayout)v.findViewById(R.id.counselor_selected_container);
		selectedClass = (TextView)v.findViewById(R.id.counselor_selected_class);
		classContainer = (LinearLayout)v.findViewById(R.id.counselor_service_class_container);
		classGrid = (MyGridView)v.findViewById(R.id.counselor_service_class_grid);
		
		counselor_selected_container = (LinearLayout)v.findViewById(R.id.counselor_service_selected_declar_container);
		declarPageContainer = (LinearLayout)v.findViewById(R.id.counselor_selected_declar_page_container);
		declarContainer = (ViewPager)v.findViewById(R.id.counselor_selected_declar_viewpager_container);
		
		listener = new Counselor_Service_Class_Listener();
		selectedContainer.setOnClickListener(listener);
		classGrid.setOnItemClickListener(listener);
		
		cd = new ColorDrawable(0);
		classGrid.setSelector(cd);
		
		// Capacity 1 with load factor 1.0 keeps the maps small; they grow only as classes are
		// visited.
		declarMap = new LinkedHashMap<Integer, MyPagerAdapter>(1, 1.0f);
		declarPageMap = new LinkedHashMap<Integer, ArrayList<ImageView>>(1, 1.0f);
		declarAdapterMap = new LinkedHashMap<Integer, Counselor_Service_Class_Declar_Adapter[]>(1, 1.0f);
		
		// Obtained from a static accessor rather than created here, so selection state is held
		// outside this view object.
		data_Manager = Counselor_Service_Class_Data_Manager.getIntence();
		
		class_Adapter = new Counselor_Service_Class_Adapter(mContext);
		classGrid.setAdapter(class_Adapter);
		
		tempSelectedDeclarIdList = new ArrayList<Integer>(1);
		
		// With nothing selected allItemNum becomes 1 (if the maximum allows it), so the bottom
		// area starts with just the custom box.
		addCouselorSelectedItemViews();
	}
	
	protected String getTempCustomDeclar(){
		return tempCustomDeclar;
	}
	
	/*设置选择的问题的个数 */
	private void setSelectedNum(){
		// Non-blank custom text counts as one selection: two ids plus custom text show 3.
		int selectedNumber = data_Manager.getSelectedDeclarIdListSize();
		if(data_Manager.getCustomDeclar().trim().length() !=0 ){
			selectedNumber++;
		}
		selectedNum.setText(mContext.getString(R.string.i366main_hotline_apply_my_declaration, selectedNumber,data_Manager.getMaxSelectedNum()));
	}
	
	/* 设置类别Id完成对问题数据源的初始化 */
	public void setData(Integer selectedClassId){
		// Nothing happens while the class list is empty.
		int size = i366Data.getCounselor_Service_Data().getClassIdListSize();
		if(size != 0){
			class_Adapter.notifyDataSetChanged();
			
			// A known id also becomes the snapshot class; the fallback to the first class leaves
			// tempClassId unchanged, so judgeSelectedChange compares against its earlier value.
			// Both branches pass false, keeping current selections.
			if(i366Data.getCounselor_Service_Data().containsClassIdList(selectedClassId)){
					tempClassId = selectedClassId;
					data_Manager.setSelectedClassId(selectedClassId);
					
					setSelectedClass(false);
			}else if(i366Data.getCounselor_Service_Data().getClassIdListSize() > 0){
				data_Manager.setSelectedClassId(i366Data.getCounselor_Service_Data().getClassIdListItem(0));
				setSelectedClass(false);
			}
			setSelectedNum();
		}
	}
	
	/*设置选择的问题id和自己填写的问题 */
	public void setSelectDeclarIds(int[] declarIds,String customDec) {
		// The stored state is reset and refilled, then snapshotted, then the views rebuilt, so
		// judgeSelectedChange compares the new state with its own fresh snapshot.
		data_Manager.clearSelectedDeclarIdList();
		data_Manager.setCustomDeclar("");
		for(int i = 0; i < declarIds.length; i++){
			data_Manager.addDeclarIdToSelectedList(declarIds[i]);
		}
		// split already writes the filtered text into the manager; this stores the same value
		// again.
		data_Manager.setCustomDeclar(split(customDec));
		setTempSelectedDeclarIdList();
		updateSelectedData();
		setSelectedNum();
	}
	
	/**
	 * Tests each character on its own, keeps those isChineseAndEn accepts and trims the result; an
	 * empty input gives an empty string. The result is also stored as the custom declaration.
	 */
	private String split(String str){
		/*过滤掉所有非中英文字符 */
		StringBuffer sb = new StringBuffer();  
	    for (int i = 0; i < str.length(); i++) {
	        char c = str.charAt(i);
	        String value = String.valueOf(c);
	        if(i366LogicText.isChineseAndEn(value)){
	        	sb.append(value);
	        }
	    }
	    String myStr = sb.toString().trim(); 
	    data_Manager.setCustomDeclar(myStr);
	    return myStr;
	}
	
	/* 初始化留的值 */
	private void setTempSelectedDeclarIdList(){
		// addAll copies the ids into this list, so later edits to the manager's list do not alter
		// the snapshot.
		tempSelectedDeclarIdList.clear();
		tempSelectedDeclarIdList.addAll(data_Manager.getSelectedDeclarIdList());
		tempCustomDeclar = data_Manager.getCustomDeclar();
	}
	
	/**
	 * One listener serves the class toggle, the class grid, every declaration grid and the pager;
	 * onItemClick tells the grids apart by view id.
	 */
	private class Counselor_Service_Class_Listener implements OnClickListener,
	OnItemClickListener,OnPageChangeListener,Counselor_Service_Selected_Change_Listener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.counselor_selected_container:
					showOrHideClassContainer();
					break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> v, View view, int pos,
				long arg3) {
			switch(v.getId()){
				case R.id.counselor_service_class_grid:
					updateSelectedClass(pos);
					break;
				case R.id.counselor_service_declar_grid:
					setSelectedDeclar(pos);
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int index) {
			pageIndex = index;
			showPage();
		}
		@Override
		public void change() {
			updateDeclarSelectedStaus();
			judgeSelectedChange();
		}
	}

	/**
	 * Toggles the class grid; the arrow drawable on the selected-class label flips with it.
	 */
	private void showOrHideClassContainer(){
		if(classContainer.getVisibility() != View.VISIBLE){
			classContainer.setVisibility(View.VISIBLE);
			selectedClass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.friend_down, 0);
		}else{
			classContainer.setVisibility(View.GONE);
			selectedClass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.friend_up, 0);
		}
	}
	
	/*更新选中的类别 */
	private void updateSelectedClass(int pos){
		// Out-of-range positions are ignored; picking the class already selected does nothing, so
		// the grid stays open and the selections remain.
		if(pos < 0 
		|| pos >= i366Data.getCounselor_Service_Data().getClassIdListSize()){
			return;
		}
		Integer selectedClassId = i366Data.getCounselor_Service_Data().getClassIdListItem(pos);
		if(selectedClassId.intValue() != data_Manager.getSelectedClassId() ){
			data_Manager.setSelectedClassId(selectedClassId);
			// true clears the selected declaration ids when the class changes; the custom text is
			// kept.
			setSelectedClass(true);
			showOrHideClassContainer();
		}
	}
	
	/*设置选中的类别 */
	private void setSelectedClass(boolean isNeedClearData){
		Integer selectedClassId = data_Manager.getSelectedClassId();
		// An id missing from the catalogue leaves the label and grids as they were.
		if(i366Data.getCounselor_Service_Data().containsClassIdList(selectedClassId)){
			selectedClass.setText(i366Data.getCounselor_Service_Data().getClassDataMapItem(selectedClassId).getClassName());
			class_Adapter.setSelectedId(selectedClassId);
			class_Adapter.notifyDataSetChanged();
			updateDeclar(selectedClassId);
			if(isNeedClearData){
				clearClearSelectedData();
			}
		}
	}
	
	/*清除选择的数据 */
	private void clearClearSelectedData(){
		data_Manager.clearSelectedDeclarIdList();
		updateSelected();
	}
	
	/*更新所有的declar */
	private void updateDeclar(Integer selectedClassId){
		int declarSize = i366Data.getCounselor_Service_Data().getDeclarIdListSize(selectedClassId);
		int pageSize = getDeclarPageSize(declarSize);
		
		setDeclarPage(selectedClassId,pageSize);
		setDeclar(selectedClassId,pageSize,declarSize);
	}
	
	/*获取declar的显示的page数 */
	private int getDeclarPageSize(int declarSize){
		// Ceiling division: 25 declarations give 25/12 = 2 remainder 1, so 3 pages; 0 gives 0
		// pages, after which the dots are cleared and the pager keeps whatever adapter it had.
		int pageSize = declarSize / maxDeclarOnePage;
		if(declarSize % maxDeclarOnePage != 0){
			pageSize+=1;
		}
		return pageSize;
	}
	
	/*设置declar page */
	private void setDeclarPage(Integer selectedClassId,int pageSize){
		// Detaching every dot first lets a class's cached ImageViews be added again without
		// already having a parent.
		declarPageContainer.removeAllViews();
		if(pageSize > 0){
			ArrayList<ImageView> dotViews = declarPageMap.get(selectedClassId);
			if(dotViews == null){
				dotViews = new ArrayList<ImageView>(1);
				ImageView view;
				for(int i = 0; i < pageSize; i++){
					view = new ImageView(mContext);
					// The first dot starts highlighted; showPage later recolours the dots to match
					// pageIndex.
					if(i == 0){
						view.setImageResource(R.drawable.tea_dot_logo);
					}else{
						view.setImageResource(R.drawable.hotline_declar_gray_dot);
					}
					dotViews.add(view);
				}
				declarPageMap.put(selectedClassId, dotViews);
			}
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Each dot after the first gets a 10dp left margin.
			int margin = dip2px(10);
			for(int i = 0; i < dotViews.size(); i++){
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				if(i == 0){
					lp.setMargins(0, 0, 0, 0);
				}else{
					lp.setMargins(margin, 0, 0, 0);
				}
				declarPageContainer.addView(dotViews.get(i),lp);
			}
		}
	}
	
	/*设置声明declar */
	private void setDeclar(Integer selectedClassId,int pageSize,int itemSize){
		if(pageSize > 0){
			// Example: 30 declarations give 3 pages starting at indices 0, 12 and 24; the last
			// page holds 30 - 2*12 = 6 items.
			MyPagerAdapter myPagerAdapter = declarMap.get(selectedClassId);
			if(myPagerAdapter == null){
				ArrayList<View> pageViews = new ArrayList<View>();
				
				MyGridView[] declarGrids = new MyGridView[pageSize];
				int itemPageSize = 12;
				Counselor_Service_Class_Declar_Adapter[] declar_Adapters = new Counselor_Service_Class_Declar_Adapter[pageSize];
				LayoutInflater factory = LayoutInflater.from(mContext);
				View view;
				for(int i = 0; i < pageSize; i++){
					int startIndex = i * itemPageSize;
					view = factory.inflate(R.layout.counselor_service_declar_grid_layout, null);
					declarGrids[i] = (MyGridView)view.findViewById(R.id.counselor_service_declar_grid);
					// Each page grid reports positions 0 to 11; setSelectedDeclar adds pageIndex *
					// 12.
					declarGrids[i].setOnItemClickListener(listener);
					
					int count = 12;
					if (i == pageSize - 1) {
						count = itemSize - i * itemPageSize;
					}
					
					declar_Adapters[i] = new Counselor_Service_Class_Declar_Adapter(mContext,startIndex,count);
					declarGrids[i].setAdapter(declar_Adapters[i]);
					declarGrids[i].setSelector(cd);
					
					pageViews.add(view);
				}
				myPagerAdapter = new MyPagerAdapter(pageViews,new ArrayList<>());
				declarMap.put(selectedClassId, myPagerAdapter);
				declarAdapterMap.put(selectedClassId, declar_Adapters);
			}
			// showPage runs after setDeclarPage has re-added the dots, so cached dots are reset to
			// page 0 to match setCurrentItem(0).
			pageIndex = 0;
			showPage();
			declarContainer.removeAllViews();
			declarContainer.setAdapter(myPagerAdapter);
			declarContainer.setOnPageChangeListener(listener);
			declarContainer.setCurrentItem(pageIndex);
		}
	}
	
	/* ---------------------------------------- 底部已经选中的问题------------------------ */
	
	/*添加已经选择的问题，和自定义问题的框 */
	private void addCouselorSelectedItemViews() {
		counselor_selected_container.removeAllViews();

		int cols = 2;
		int allItemNum = data_Manager.getSelectedDeclarIdListSize();
		// One extra slot for the custom box, capped at the maximum: with 3 selected and a maximum
		// of 5, allItemNum is 4, giving 2 rows; with 5 selected it stays 5 and no custom box is
		// shown.
		allItemNum++;
		
		int maxItem = data_Manager.getMaxSelectedNum();
		if (allItemNum > maxItem) {
			allItemNum = maxItem;
		}
		
		int rows = allItemNum / cols;
		if (allItemNum % cols != 0) {
			rows++;
		}

		LinearLayout ll;
		int marginTop;
		
		for (int i = 0; i < rows; i++) {
			ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			
			marginTop = 0;
			if (i != 0) {
				marginTop = i366Logic.dip2px(5);
			}
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginTop, 0, 0);
			/*如果是最后一行的话要特殊处理 */
			if(i == rows - 1){
				// Cells left for the last row: 4 items with row index 1 give 4 - 1*2 = 2.
				int itemSize = allItemNum - i * (cols);
				addLastRowSelectedItem(i,cols,itemSize,allItemNum,ll);
			}else{
				addSelectedRowItems(i,cols,ll);
			}
			counselor_selected_container.addView(ll,params);
		}
	}
	
	/**
	 * The last used cell becomes the custom box only when the selection is below allItemNum, that
	 * is when a slot was kept for it; with 3 selected and allItemNum 4, the last row shows id
	 * index 2 and then the custom box, and unused cells become spacers.
	 */
	private void addLastRowSelectedItem(int i,int cols,int itemSize,int allItemNum,LinearLayout rowLl){
		for (int j = 0; j < cols; j++) {
			if (j < itemSize) {
				/*已选问题数未达到上限时，最后一个为自定义框 */
				if (j == itemSize - 1
				&& data_Manager.getSelectedDeclarIdListSize() < allItemNum) {
					addCustomCluItems(j,cols,rowLl);
				} else {
					addSelectedCluItems(i,j,cols,rowLl);
				}
			} else {
				addSelectedCluNulltems(rowLl);
			}
		}
	}
	
	private void addCustomCluItems(int j,int cols,final LinearLayout rowLl){
		// customContainer, customNotice and customEdit are replaced on every rebuild; textChange
		// and hideCursor act on the newest ones.
		customContainer = new RelativeLayout(mContext);
		customContainer.setLayoutParams(childParams2);
		
		customNotice = new TextView(mContext);
		customNotice.setTextSize(13);
		customNotice.setTextColor(Color.GRAY);
		customNotice.setSingleLine();
		customNotice.setHint(R.string.i366counselor_declar_custom_hint);
		
		RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		customContainer.addView(customNotice, rParams1);
		
		customEdit = new EditText(mContext);
		customEdit.setGravity(Gravity.CENTER);
		customEdit.setTextSize(13);
		customEdit.setTextColor(Color.WHITE);
		customEdit.setSingleLine();
		customEdit.setBackgroundResource(0);
		
		String item = data_Manager.getCustomDeclar().trim();
		showCustomContainerBg(item);
		// The watcher is added after this setText, so filling in the stored text does not post
		// textChange.
		customEdit.setText(item);
		customEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tempStr = s.toString();
				// The Runnable runs after this callback returns, so its setText calls happen
				// outside the watcher dispatch.
				handler.post(textChange);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		RelativeLayout.LayoutParams rParams2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		customContainer.addView(customEdit, rParams2);
		
		ImageView img = new ImageView(mContext);
		img.setImageResource(R.drawable.counselor_pmgressbar_pen);
		RelativeLayout.LayoutParams rParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams3.setMargins(0, 0, i366Logic.dip2px(15), 0);
		customContainer.addView(img,rParams3);
		
		int leftMargin = 0;
		int rightMargin = 0;
		
		// Columns split a 6dp gap: the left cell pads 3dp on its right, the right cell 3dp on its
		// left; the middle branch applies only when cols is above 2.
		if (j == 0) {
			rightMargin = i366Logic.dip2px(3);
		} else if (j == cols - 1) {
			leftMargin = i366Logic.dip2px(3);
		} else {
			rightMargin = i366Logic.dip2px(3);
			leftMargin = i366Logic.dip2px(3);
		}
		
		LinearLayout ll2 = new LinearLayout(mContext);
		ll2.setPadding(leftMargin, 0, rightMargin, 0);
		ll2.setLayoutParams(childParams);
		ll2.setGravity(Gravity.CENTER);
		ll2.addView(customContainer);
		rowLl.addView(ll2);
	}
	
	private void addSelectedRowItems(int i,int cols,LinearLayout rowLl){
		for (int j = 0; j < cols; j++) {
			addSelectedCluItems(i,j,cols,rowLl);
		}
	}
	
	private void addSelectedCluItems(final int i,final int j,final int cols,LinearLayout rowLl){
		TextView tv = new TextView(mContext);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tea_del_logo, 0);
		tv.setCompoundDrawablePadding(i366Logic.dip2px(10));
		tv.setTextSize(13);
		tv.setTextColor(Color.WHITE);
		tv.setSingleLine();
		// Index in the selected list is row * cols + column; with cols 2, row 1 column 0 is index
		// 2.
		Integer declarId = data_Manager.getDeclarIdFromSelectedList(i * cols + j);
		String item = i366Data.getCounselor_Service_Data().getDeclarDataMap(declarId).getDeclarName();
		tv.setText(item);
		LinearLayout ll = new LinearLayout(mContext);
		ll.setLayoutParams(childParams2);
		ll.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_3);
		ll.setGravity(Gravity.CENTER);
		ll.addView(tv);
		ll.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The captured index stays correct because every removal rebuilds all cells with
				// fresh indexes.
				removeSelected(i * cols + j);
			}
		});
		int leftMargin = 0;
		int rightMargin = 0;
		if (j == 0) {
			rightMargin = i366Logic.dip2px(3);
		} else if (j == cols - 1) {
			leftMargin = i366Logic.dip2px(3);
		} else {
			rightMargin = i366Logic.dip2px(3);
			leftMargin = i366Logic.dip2px(3);
		}
		LinearLayout ll2 = new LinearLayout(mContext);
		ll2.setPadding(leftMargin, 0, rightMargin, 0);
		ll2.setLayoutParams(childParams);
		ll2.setGravity(Gravity.CENTER);
		ll2.addView(ll);
		rowLl.addView(ll2);
	}
	
	/**
	 * Empty spacer taking the weighted share of an unused last-row cell.
	 */
	private void addSelectedCluNulltems(LinearLayout rowLl){
		LinearLayout ll = new LinearLayout(mContext);
		ll.setLayoutParams(childParams);
		ll.setGravity(Gravity.CENTER);
		rowLl.addView(ll);
	}
	
	/*自定义框有内容时切换背景并隐藏提示 */
	private void showCustomContainerBg(String str){
		if(str.trim().length() != 0){
			customContainer.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_3);
			customNotice.setVisibility(View.GONE);
		}else{
			customContainer.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_4);
			customNotice.setVisibility(View.VISIBLE);
		}
	}
	
	/*处理自定义输入：去掉首尾空格、拒绝非中英文字符并限制长度 */
	private Runnable textChange = new Runnable(){
		@Override
		public void run() {
			// Leading or trailing spaces: the trimmed text is stored and written back, which fires
			// onTextChanged again and posts a second pass over the corrected text.
			if(tempStr.length() != tempStr.trim().length()){
				data_Manager.setCustomDeclar(tempStr.trim());
				customEdit.setText(tempStr.trim());
				customEdit.setSelection(customEdit.getText().length());
			}else if(tempStr.length() !=0 && !i366LogicText.isChineseAndEn(tempStr)){
				char temp = tempStr.charAt(tempStr.length() - 1);
				i366Data.getI366_Toast().showToast(mContext.getString(R.string.i366register_notice_3,"\" " + temp + " \""));
				customEdit.setText(data_Manager.getCustomDeclar());
				customEdit.setSelection(customEdit.getText().length());
			}
			else{
				// With maxLen 4, six accepted characters are cut to the first four, stored and
				// written back with a toast.
				int len = tempStr.trim().length();
				if(len > maxLen){
					tempStr = tempStr.trim().substring(0, maxLen);
					data_Manager.setCustomDeclar(tempStr);
					customEdit.setText(tempStr);
					customEdit.setSelection(customEdit.getText().length());
					i366Data.getI366_Toast().showToast(R.string.inputLimit);
				}else{
					data_Manager.setCustomDeclar(tempStr);
				}
			}
			// Background and hint follow the stored text, not the raw input.
			showCustomContainerBg(data_Manager.getCustomDeclar().trim());
			listener.change();
		}
	};
	
	/*取消选择的declar */
	private void removeSelected(int pos){
		// Removes by position in the selected list, then rebuilds the bottom cells before change
		// detection.
		data_Manager.removeDeclarIdFromSelectedList(pos);
		addCouselorSelectedItemViews();
		listener.change();
	}
	
	/* ------------------------------------------------------------------------------------------- */
	
	/* --------------------------------声明的点击事件---------------------------------------------- */
	
	/*显示page */
	private void showPage(){
		for(int i = 0; i < declarPageContainer.getChildCount(); i++){
			if(i == pageIndex){
				((ImageView)declarPageContainer.getChildAt(i)).setImageResource(R.drawable.tea_dot_logo);
			}else{
				((ImageView)declarPageContainer.getChildAt(i)).setImageResource(R.drawable.hotline_declar_gray_dot);
			}
		}
	}
	
	/*设置选中的declar */
	private void setSelectedDeclar(int pos){
		// Example: page 1, grid position 3 gives index 15 of the current class's declaration list;
		// tapping an already selected declaration unselects it.
		int selectedIndex = pageIndex * 12 + pos;
		Integer declarId = i366Data.getCounselor_Service_Data().getDeclarIdListItem(data_Manager.getSelectedClassId(),selectedIndex);
		if(data_Manager.isContainDeclar(declarId)){
			removeSelectedDeclar(declarId);
		}else{
			addSelectedDeclar(declarId);
		}
	}
	
	/*判断选择的数据是否变化 */
	private boolean judgeSelectedChange(){
		// The count label refreshes even when no observer is set.
		setSelectedNum();
		boolean isChange = false;
		if(change_Observer == null){
			return isChange;
		}
		/*先判断类别是否有变化 */
		if(tempClassId.intValue() != data_Manager.getSelectedClassId()){
			isChange = true;
			change_Observer.selectedDeclarChange(isChange);
		}else{
			/*再判断自定义问题是否有变化 */
			if(!tempCustomDeclar.trim().equals(data_Manager.getCustomDeclar().trim())){
				isChange = true;
				change_Observer.selectedDeclarChange(isChange);
			}else{
				/*再判断数量是否有变化 */
				if(data_Manager.getSelectedDeclarIdListSize() != tempSelectedDeclarIdList.size()){
					isChange = true;
					change_Observer.selectedDeclarChange(isChange);
				}else{
					/*再判断内容有没有变更 */
					for(int i = 0; i < data_Manager.getSelectedDeclarIdListSize(); i++){
						int declarId = data_Manager.getDeclarIdFromSelectedList(i);
						// declarId is an int, so the snapshot's Integer is unboxed and compared by
						// value.
						if(declarId != tempSelectedDeclarIdList.get(i)){
							isChange = true;
							change_Observer.selectedDeclarChange(isChange);
							break;
						}
					}
					
					if(!isChange){
						change_Observer.selectedDeclarChange(isChange);
					}
				}
			}
		}
		return isChange;
	}
	
	private void removeSelectedDeclar(Integer declarId){
		data_Manager.removeDeclarIdFromSelectedList(declarId);
		updateSelected();
	}
	
	private void addSelectedDeclar(Integer declarId){
		// The custom text takes one slot: with a maximum of 5, four ids plus non-blank custom text
		// already reach 5, so the tap only shows a toast.
		int selectedSize = data_Manager.getSelectedDeclarIdListSize();
		if(data_Manager.getCustomDeclar().trim().length() !=0 ){
			selectedSize++;
		}
		
		if(selectedSize < data_Manager.getMaxSelectedNum()){
			data_Manager.addDeclarIdToSelectedList(declarId);
			updateSelected();
		}else{
			i366Data.getI366_Toast().showToast(R.string.i366hotline_declar_max_limite);
		}
	}
	
	/*数据选择等数据变化后刷新 */
	private void updateSelected(){
		// Rebuilds the bottom cells and runs change detection first, then refreshes the current
		// grids so their selected marks follow.
		updateSelectedData();
		updateDeclarSelectedStaus();
	}
	
	/*数据变化后更新已经选择数据 */
	private void updateSelectedData(){
		//更新选择的vIews
		addCouselorSelectedItemViews();
		judgeSelectedChange();
	}
	
	/*更新声明选中后的状态 */
	private void updateDeclarSelectedStaus(){
		// Does nothing while the current class's grids have not been built.
		Counselor_Service_Class_Declar_Adapter[] declar_Adapters = declarAdapterMap.get(data_Manager.getSelectedClassId());
		if(declar_Adapters != null){
			for(int i = 0; i < declar_Adapters.length; i++){
				declar_Adapters[i].notifyDataSetChanged();
			}
		}
	}
	
	/* ------------------------------------------------------------------------------------------- */
	
	/*工具方法 */
	private int dip2px(float dipValue) {
		// Rounds to nearest: at density 1.5, 10dp gives 10*1.5 + 0.5 = 15.5, truncated to 15 px.
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/*获取自定义的问题 */
	public String getCustomDeclar(){
		return data_Manager.getCustomDeclar();
	}
	
	/*返回选中的问题id */
	public int[] getSelectedDeclarIds(){
		// Copies the ids in selection order into a new array; no selection gives an empty array.
		int[] ids = new int[data_Manager.getSelectedDeclarIdListSize()];
		for(int i = 0; i < ids.length; i++){
			ids[i] = data_Manager.getDeclarIdFromSelectedList(i);
		}
		return ids;
	}

	public Integer getSelectedClassId() {
		return data_Manager.getSelectedClassId();
	}

	/*隐藏光标 */
	public void hideCursor() {
		// customEdit stays null until a custom box has been built.
		if(customEdit != null){
			customEdit.setCursorVisible(false);
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
			 imm.hideSoftInputFromWindow(customEdit.getWindowToken(), 0);
		}
	}
}
