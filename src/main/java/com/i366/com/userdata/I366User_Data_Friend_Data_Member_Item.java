package com.i366.com.userdata;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_DATA;

import java.util.ArrayList;

import org.i366.logic.I366Logic;

/**
 * 报名会员
 *
 */
public class I366User_Data_Friend_Data_Member_Item {

	private LinearLayout container;
	private LinearLayout.LayoutParams layoutParams ;
	private LinearLayout.LayoutParams textParams ;
	private ST_V_C_DATA userData;
	private I366Logic i366Logic;
	private I366User_Data_Friend_Data data;


    /**
     * 报名会员
     * @param data
     * @param userData
     * @param container
     */
	public I366User_Data_Friend_Data_Member_Item(I366User_Data_Friend_Data data, ST_V_C_DATA userData, LinearLayout container){
        this.data = data;
		this.container = container;
		this.userData = userData;
        i366Logic = new I366Logic(data);

        // Every slot shares these weight-1 params, so the three slots split the container's width
        // equally no matter how many hold a badge.
        layoutParams = new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1);
        textParams = new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

	}

	/**显示会员
	 */

	protected void showMenbers(){
		// Clearing first stops repeated calls from stacking badges.
		container.removeAllViews();

		// Two parallel lists: entry i of nameRes pairs with entry i of logoRes, in the fixed order
		// red, blue, green.
		ArrayList<Integer> nameRes = new ArrayList<Integer>(2);
		ArrayList<Integer> logoRes = new ArrayList<Integer>(2);

		if(userData.isVip_red()){
			nameRes.add(R.string.i366face_shop_red);
			logoRes.add(R.drawable.i366main_friends_list_child_item_red);
		}
		if(userData.isVip_blue()){
			nameRes.add(R.string.i366face_shop_blue);
			logoRes.add(R.drawable.i366main_friends_list_child_item_blue);
		}
		if(userData.isVip_green()){
			nameRes.add(R.string.i366face_shop_green);
			logoRes.add(R.drawable.i366main_friends_list_child_item_green);
		}

		// If no flag is set, the whole container is hidden rather than left as an empty row.
		if(nameRes.size() == 0){
			container.setVisibility(View.GONE);
		}else{
			container.setVisibility(View.VISIBLE);

			// Three slots are always added. With only the blue flag set, slot 0 shows the blue
			// badge and slots 1 and 2 are empty placeholders.
			int max = 3;

			for (int i = 0 ; i < max ; i++){
				if(i < nameRes.size()){
					addItem(nameRes.get(i),logoRes.get(i));
				}else{
					addItem();

				}
			}
		}

	}


	private void addItem(int member, int resId ){

		TextView memberName = new TextView(data);
		memberName.setTextColor(0xff333333);
		memberName.setTextSize(15);
		memberName.setText(member);
		memberName.setSingleLine();
		// With single-line mode and no ellipsize, text too long to fit is clipped rather than
		// ended with an ellipsis.
		memberName.setEllipsize(null);
		memberName.setGravity(Gravity.CENTER_VERTICAL);
		// The badge drawable sits to the left of the name.
		memberName.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		// 5 dip is converted to pixels so the gap scales with screen density.
		memberName.setCompoundDrawablePadding(i366Logic.dip2px(5));

		LinearLayout ll = new LinearLayout(data);
		ll.addView(memberName, textParams);
		container.addView(ll,layoutParams);
	}

	private void addItem(){

		// An empty layout holds an equal-width slot so the badges keep their position.
		LinearLayout ll = new LinearLayout(data);
		container.addView(ll,layoutParams);
	}

}
