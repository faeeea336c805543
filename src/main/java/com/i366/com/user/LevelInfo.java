/*
 * Holds two level tables and answers lookups on them: bean levels (levels with consumes) and light
 * levels (light_level, light_number and light_name, kept in step by index). Setters swap in whole
 * arrays. The sort methods reorder each group together by ascending threshold. Both lookups scan
 * assuming that order, so the sort should run after the setters and before any lookup. Each lookup
 * falls back to level 1 when no threshold is reached.
 */
package com.i366.com.user;

import com.i366.com.R;

/**
 * 等级信息
 *
 */
public class LevelInfo {
	/**
	 * Default size only; the setters replace the arrays with whatever length the caller passes.
	 */
	private static final int enum_api_consume_ledou_level_list_num=100;
	/**LV1-LV100的三个等级*/
	private int[] levels=new int[enum_api_consume_ledou_level_list_num];
	/**LV1-100所对应的乐豆*/
	private int[] consumes=new int[enum_api_consume_ledou_level_list_num];
	
	//-----------------点亮等级
	private final int enum_api_light_level_list_num=50;
	/**LV1-LV50的点亮等级*/
	private int[] light_level=new int[enum_api_light_level_list_num];
	/**LV1-LV50所对应的点亮数*/
	private int[] light_number=new int[enum_api_light_level_list_num];
	/**LV1-LV50所对应赞数的昵称*/
	private String[] light_name=new String[enum_api_light_level_list_num];
	
	/**点亮等级相对应的点亮图标*/
	public static final int[] resIds={
		R.drawable.list_light_leve_0,R.drawable.list_light_leve_1,R.drawable.list_light_leve_2,R.drawable.list_light_leve_3,R.drawable.list_light_leve_4,
		R.drawable.list_light_leve_5,R.drawable.list_light_leve_6,R.drawable.list_light_leve_7,R.drawable.list_light_leve_8,R.drawable.list_light_leve_9,
		
		R.drawable.list_light_leve_10,R.drawable.list_light_leve_11,R.drawable.list_light_leve_12,R.drawable.list_light_leve_13,R.drawable.list_light_leve_14,
		R.drawable.list_light_leve_15,R.drawable.list_light_leve_16,R.drawable.list_light_leve_17,R.drawable.list_light_leve_18,R.drawable.list_light_leve_19,
		
		R.drawable.list_light_leve_20,R.drawable.list_light_leve_21,R.drawable.list_light_leve_22,R.drawable.list_light_leve_23,R.drawable.list_light_leve_24,
		R.drawable.list_light_leve_25,R.drawable.list_light_leve_26,R.drawable.list_light_leve_27,R.drawable.list_light_leve_28,R.drawable.list_light_leve_29,
	};
	
	
	/**赋值LV1-LV100的等级值*/
	public void setLevels(int[] levels){
		this.levels=levels;
	}
	/**赋值LV1-LV100所对应的乐豆值*/
	public void setConsumes(int[] consumes) {
		this.consumes = consumes;
	}
	/**
	 * 对消耗量从小到大排序
	 */
	public void onSortConsumes(){
		// Insertion sort on consumes in ascending order. Each swap also moves the level at the
		// same index, so pairs stay matched; equal values keep their order.
		for(int i=1;i<consumes.length;i++){
			for(int j=i;(j>0)&&(consumes[j]<consumes[j-1]);j--){
				int consume=consumes[j];
				consumes[j]=consumes[j-1];
				consumes[j-1]=consume;
				
				int level=levels[j];
				levels[j]=levels[j-1];
				levels[j-1]=level;
			}
		}
	}
	/**
	 * 根据用户用的乐豆来计算自己的各种等级消耗的乐豆
	 * @param consume_ledou 用户用了乐豆
	 * @return 返回当前的等级，当前等级消耗的乐豆，和到下一等级需要到乐豆
	 */
	public int[] getLevelInfo(int consume_ledou){
		// Slot 0 is the level, slot 1 the threshold already passed, and slot 2 the next threshold
		// plus 100.
		int[]mInfo=new int[3];
		int consume_0=0;
		// When the lengths differ the scan is skipped and the fallback below applies with
		// consume_0 still 0, giving a next value of 100.
		if(levels.length==consumes.length){
			// The last i whose previous threshold is exceeded wins. With consumes {0,100,300},
			// levels {1,2,3} and 150 beans, i=2 wins: level 3, current 100, next 400.
			for(int i=1;i<levels.length;i++){
				consume_0=consumes[0];
				if(consume_ledou>consumes[i-1]){
					mInfo[0]=levels[i];
					mInfo[1]=consumes[i-1];
					mInfo[2]=consumes[i]+100;
				}
			}
		}
		// Zero here, as when nothing was exceeded, falls back to level 1, current 0 and the first
		// threshold plus 100.
		if(mInfo[2]==0){
			mInfo[2]=consume_0+100;
			mInfo[1]=0;
			mInfo[0]=1;
		}
		return mInfo;
	}
	/**
	 * 赋值LV1-LV50的点亮等级
	 * @param light_level
	 */
	public void setLight_level(int[] light_level) {
		this.light_level = light_level;
	}
	public void setLight_number(int[] light_number) {
		this.light_number = light_number;
	}
	/**
	 * 返回赞量信息
	 * @return
	 */
	public LevelLightItem[] getLevelLight(){
		LevelLightItem[]mItems;
		// Items are built only when all three arrays have equal length; otherwise the result is an
		// empty array, not null.
		if((light_level.length==light_number.length)&&(light_level.length==light_name.length)){
			mItems=new LevelLightItem[light_level.length];
			for(int i=0;i<mItems.length;i++){
				mItems[i]=new LevelLightItem();
				mItems[i].setLevel(light_level[i]);
				mItems[i].setNumber(light_number[i]);
				mItems[i].setNick_name(light_name[i]);
			}
		}else{
			mItems=new LevelLightItem[0];
		}
		return mItems;
	}
	/**赋值昵称信息*/
	public void setLight_name(String[] light_name) {
		this.light_name = light_name;
	}
	public void onSortLight(){
		// Same insertion sort keyed on light_number; level and name move with each swap so all
		// three stay aligned.
		for(int i=1;i<light_number.length;i++){
			for(int j=i;(j>0)&&(light_number[j]<light_number[j-1]);j--){
				int number=light_number[j];
				light_number[j]=light_number[j-1];
				light_number[j-1]=number;
				
				int level=light_level[j];
				light_level[j]=light_level[j-1];
				light_level[j-1]=level;
				
				String name=light_name[j];
				light_name[j]=light_name[j-1];
				light_name[j-1]=name;
			}
		}
	}
	/**
	 * 根据用户点亮的点亮数，来获取点亮的等级信息
	 * @param light
	 * @return
	 */
	public LevelLightItem getLightLevelInfo(int light){
		LevelLightItem item=new LevelLightItem();
		
		int light_0=0;
		int light_1=0;
		String name="";
		String next_name="";
		if((light_level.length==light_number.length)&&(light_level.length==light_name.length)){
			// Keeps the last index whose threshold the light count reaches. With light_number
			// {0,10,30} and 15 lights, index 1 wins, so the next count is 30.
			for(int i=0;i<light_level.length;i++){
				// These fallback values read indexes 0 and 1, so the table needs at least two
				// entries.
				light_0=light_number[0];
				name=light_name[0];
				next_name=light_name[1];
				light_1=light_number[1];
				if(light>=light_number[i]){
					item.setLevel(light_level[i]);
					item.setNext_level(light_level[i]);
					item.setNumber(light_number[i]);
					item.setNick_name(light_name[i]);
					// The top entry has no higher level, so next equals current and the remaining
					// count can reach 0.
					if(i==(light_level.length-1)){
						item.setNext_number(light_number[i]);
						item.setNext_nick_name(light_name[i]);
					}else{
						item.setNext_number(light_number[i+1]);
						item.setNext_nick_name(light_name[i+1]);
					}
				}
			}
		}
		// A next count still 0 means nothing matched; the result becomes level 1 with the first
		// entry as current and the second as next.
		if(item.getNext_number()==0){
			item.setLevel(1);
			item.setNumber(light_0);
			item.setNick_name(name);
			item.setNext_number(light_1);
			item.setNext_nick_name(next_name);
		}
		
		return item;
	}
}
