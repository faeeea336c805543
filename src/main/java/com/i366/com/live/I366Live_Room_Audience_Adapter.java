/*
 * Binds each audience member of a live room to a list row, plus one trailing row that shows the
 * guest count, recycling row views through a ViewHolder kept in each view's tag. getView fills
 * member rows through showNotVisitor, showImage and showPoPo, then attaches an Adapter_Listener
 * that forwards row actions to the room activity. Two kinds of view tags tie rows to later events:
 * the avatar ImageView carries the picture file name, so the asynchronous image callback can find
 * its row, and the action panel carries "POPO" plus the user id. popoVisiBle_Gone uses that second
 * tag and the POPO_UserId field so that at most one member's action panel is open at a time.
 */
package com.i366.com.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366UserManager;

public class I366Live_Room_Audience_Adapter extends BaseAdapter {
	
	private I366Live_Room i366Live_Room;
	private I366Live_Room_Data i366Live_Room_Data;
	private ListView listView;
	/**
	 * Created on the constructing thread and passed with every image request, together with the
	 * callback below.
	 */
	private Handler handler = new Handler();
	/**
	 * User id whose action panel is open, or -1 when none is; showPoPo reads it when binding, so a
	 * recycled row opens or closes its panel to match.
	 */
	private int POPO_UserId = -1;
	private LayoutInflater inflater;
	private I366_Data i366_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/**
	 * Avatar edge length in pixels, converted from 50 dp, used for both the width and height of
	 * the loaded image.
	 */
	private int width;
	/**
	 * Corner radius in pixels, converted from 3 dp, passed to the image loader with each request.
	 */
	private int round;
	private I366Live_Room_Audience_Callback callback;
	private I366UserManager i366UserManager;
	private I366Live_Room_Resources mResources;
	/**
	 * Takes the image loader's download helper and cache from the room data, so the loader shares
	 * that cache with whatever else uses the room data.
	 */
	public I366Live_Room_Audience_Adapter( I366Live_Room_Data i366Live_Room_Data, I366Live_Room i366Live_Room, ListView listView ) {
		this.i366Live_Room = i366Live_Room;
		this.i366Live_Room_Data = i366Live_Room_Data;
		this.listView = listView;
		inflater = LayoutInflater.from( i366Live_Room );
		i366_Data = (I366_Data) i366Live_Room.getApplication();
		i366Pic_Async_Loader = new I366Pic_Async_Loader( i366Live_Room, i366Live_Room_Data.getI366FileDownload(), i366Live_Room_Data.getImageCache() );
		I366Logic i366Logic = new I366Logic( i366Live_Room );
		width = i366Logic.dip2px( 50 );
		round = i366Logic.dip2px( 3 );
			callback = new I366Live_Room_Audience_Callback();
			i366UserManager = new I366UserManager();
			mResources = new I366Live_Room_Resources();
	}	
	@Override
	public int getCount() {
		if( i366Live_Room_Data.isShowFooter() )
		return i366Live_Room_Data.getAudienceListSize();
		return i366Live_Room_Data.getAudienceListSize() + 1;
	}
	@Override
	public Object getItem( int position ) {
		return null;
	}
	@Override
	public long getItemId( int position ) {
		return 0;
	}
	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		ViewHolder viewHolder;
		// The row layout is inflated and its children looked up only once per view; later binds
		// reuse the holder stored in the view's tag.
		if( convertView == null ) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate( R.layout.i366live_room_audience_list_item, null );
				viewHolder.i366live_room_audienc_list_item_pic_image = (ImageView) convertView.findViewById( R.id.i366live_room_audienc_list_item_pic_image );
				viewHolder.i366live_room_audienc_list_item_red_diamond_image = (ImageView) convertView.findViewById( R.id.i366live_room_audienc_list_item_red_diamond_image );
				viewHolder.i366live_room_audienc_list_item_blue_diamond_image = (ImageView) convertView.findViewById( R.id.i366live_room_audienc_list_item_blue_diamond_image );
				viewHolder.i366live_room_audienc_list_item_green_diamond_image = (ImageView) convertView.findViewById( R.id.i366live_room_audienc_list_item_green_diamond_image );
				viewHolder.i366live_room_audience_list_item_contribution_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audienc_list_item_contribution_layout );
				viewHolder.i366live_room_audience_list_item_ledou_text = (TextView) convertView.findViewById( R.id.i366live_room_audience_list_item_ledou_text );
				viewHolder.i366live_room_audience_list_item_data_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_data_layout );
				viewHolder.i366live_room_audience_list_item_data_text = (TextView) convertView.findViewById( R.id.i366live_room_audience_list_item_data_text );
				viewHolder.i366live_room_audience_list_item_moon_text = (TextView) convertView.findViewById( R.id.i366live_room_audience_list_item_moon_text );
				viewHolder.i366live_room_audience_list_popo_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_popo_layout );
				viewHolder.i366live_room_audience_list_item_add_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_add_layout );
				viewHolder.i366live_room_audience_list_item_add_image = (ImageView) convertView.findViewById( R.id.i366live_room_audience_list_item_add_image );
				viewHolder.i366live_room_audience_list_item_chat_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_chat_layout );
				viewHolder.i366live_room_audience_list_item_chat_image = (ImageView) convertView.findViewById( R.id.i366live_room_audience_list_item_chat_image );
				viewHolder.i366live_room_audience_list_item_gift_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_gift_layout );
				viewHolder.i366live_room_audience_list_item_gift_image = (ImageView) convertView.findViewById( R.id.i366live_room_audience_list_item_gift_image );
				viewHolder.i366live_room_audience_list_item_gag_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_gag_layout );
				viewHolder.i366live_room_audience_list_item_gag_image = (ImageView) convertView.findViewById( R.id.i366live_room_audience_list_item_gag_image );
				viewHolder.i366live_room_audience_list_item_kicked_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_kicked_layout );
				viewHolder.i366live_room_audience_list_item_kicked_image = (ImageView) convertView.findViewById( R.id.i366live_room_audience_list_item_kicked_image );
				viewHolder.i366live_room_audience_list_item_pic_layout = (RelativeLayout) convertView.findViewById( R.id.i366live_room_audience_list_item_pic_layout );
				viewHolder.i366live_room_audienc_list_item_diamond_layout = (LinearLayout) convertView.findViewById( R.id.i366live_room_audienc_list_item_diamond_layout );
			convertView.setTag( viewHolder );
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Positions below the member count are members; the audience list yields a user id, and
		// the member map resolves that id to the row data.
		if( position < i366Live_Room_Data.getAudienceListSize() ) {
		int userId = i366Live_Room_Data.getAudienceListItem( position );
		RoomMemberData data = i366Live_Room_Data.getAudienceMap( userId );
		showNotVisitor( viewHolder, data, position );
		showPoPo( viewHolder.i366live_room_audience_list_popo_layout, userId );
		setListener( viewHolder, data );
		} else {
			// the row after the members shows the guest count
			showVisitor( viewHolder );
			// Clearing the listeners stops a recycled member row, now showing guests, from still
			// acting on its old member.
			viewHolder.i366live_room_audience_list_item_pic_layout.setOnClickListener( null );
			viewHolder.i366live_room_audience_list_item_data_layout.setOnClickListener( null );
		}
		return convertView;
	}
	/**
	 * Swaps the picture and panel tags for fixed text, so a late image callback or a panel lookup
	 * by a member tag cannot match this guest row.
	 */
	private void showVisitor( ViewHolder viewHolder ) {
		viewHolder.i366live_room_audienc_list_item_pic_image.setTag( "游客" );
		viewHolder.i366live_room_audience_list_popo_layout.setTag( "游客" );
		viewHolder.i366live_room_audience_list_popo_layout.setVisibility( View.GONE );
		viewHolder.i366live_room_audience_list_item_contribution_layout.setVisibility( View.INVISIBLE );
		viewHolder.i366live_room_audience_list_item_moon_text.setVisibility( View.INVISIBLE );
		viewHolder.i366live_room_audienc_list_item_diamond_layout.setVisibility( View.INVISIBLE );
		// The guest count from the room data is followed by fixed text; the icons are cleared and
		// the text colour is set back to black, undoing a member binding.
		viewHolder.i366live_room_audience_list_item_data_text.setText( i366Live_Room_Data.getGuestNum() + "个游客" );
		viewHolder.i366live_room_audience_list_item_data_text.setTextColor( Color.BLACK );
		viewHolder.i366live_room_audience_list_item_data_text.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
		viewHolder.i366live_room_audienc_list_item_pic_image.setImageResource( R.drawable.i366live_room_audienc_pic );
	}
	/**
	 * Makes the panel, contribution and mood views visible again, in case this recycled view last
	 * showed the guest row.
	 */
	private void showNotVisitor( ViewHolder viewHolder, RoomMemberData data, int position ) {
		viewHolder.i366live_room_audience_list_popo_layout.setVisibility( View.VISIBLE );
		viewHolder.i366live_room_audience_list_item_contribution_layout.setVisibility( View.VISIBLE );
		viewHolder.i366live_room_audience_list_item_moon_text.setVisibility( View.VISIBLE );
		String name = data.getUser_name();
		// A name that is blank after trimming is replaced by the numeric user id, so the row never
		// shows an empty name.
		if( name.trim().length() == 0 ) {
			name = "" + data.getUser_id();
		}
		viewHolder.i366live_room_audience_list_item_data_text.setText( name );
		viewHolder.i366live_room_audience_list_item_moon_text.setText( data.getUser_mood() );
		// Divides the consumed amount by 100 as a float, so a stored 250 shows as "2.5".
		viewHolder.i366live_room_audience_list_item_ledou_text.setText( "" + data.getConsume_ledou() / 100f );
		int genderId;
		// Gender 1 picks the male icon; any other value falls to the female icon.
		if( data.getGender() == 1)
			genderId = R.drawable.i366live_room_male_logo;
		else
			genderId = R.drawable.i366live_room_female_logo;
		// The wealth-level icon goes on the left of the name and the gender icon on the right.
		int right = mResources.wealthId( data.getWealth_level() );
		viewHolder.i366live_room_audience_list_item_data_text.setCompoundDrawablesWithIntrinsicBounds( right, 0, genderId, 0 );
		showDiamond( viewHolder, data.isVip_red(), data.isVip_blue(), data.isVip_green() );
		showImage( viewHolder.i366live_room_audienc_list_item_pic_image, data, position );
	}
	/**
	 * Shows the avatar now if the loader returns a bitmap at once; otherwise it shows the default
	 * picture until the callback supplies one.
	 */
	private void showImage ( ImageView imageView, RoomMemberData data, int position ) {
		// The file name set as the tag here is the key that the image callback looks for; it must
		// be set before the load is requested.
		imageView.setTag( data.getUser_pic() );
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable( new I366BitmapData( i366_Data.getMyAvatarFileFolder(), i366_Data.getTempFileFolder(), data.getUser_pic(), position, width, width, round, (short) 43, true, handler, callback ) );
		if( bitmap != null ) {
			imageView.setImageBitmap( bitmap );
		} else {
			imageView.setImageResource( R.drawable.i366live_room_audienc_pic );
		}
	}
	/**
	 * The panel is tagged with "POPO" plus the id, so popoVisiBle_Gone can find it with
	 * findViewWithTag; it is visible only for the user stored in POPO_UserId.
	 */
	private void showPoPo( LinearLayout popo_layout, int userId ) {
		popo_layout.setTag( "POPO" + userId );
		if( POPO_UserId == userId )
			popo_layout.setVisibility( View.VISIBLE );
		else
			popo_layout.setVisibility( View.GONE );
	}
	/**
	 * Toggles the action panel for a user: a positive id closes the open panel, then opens this
	 * user's panel unless that user's panel was already open or the id is the current user's own.
	 * An id of -1 only closes the open panel; zero and other negative ids do nothing. For example,
	 * with 7 open, passing 9 hides 7 and shows 9; passing 9 again hides it and resets the field to
	 * -1.
	 */
	protected void popoVisiBle_Gone( int userId ) {
		if( userId > 0 ) {
			// The lookup finds only rows currently attached to the list; an off-screen panel is
			// handled later, when showPoPo binds it again.
			LinearLayout Gone_layout = (LinearLayout) listView.findViewWithTag( "POPO" + POPO_UserId );
			if( Gone_layout != null )
				Gone_layout.setVisibility( View.GONE );
			if( POPO_UserId == userId || userId == i366_Data.myData.getiUserID() ) {
				POPO_UserId = -1;
			} else {
				LinearLayout Visible_layout = (LinearLayout) listView.findViewWithTag( "POPO" + userId );
				if( Visible_layout != null )
					Visible_layout.setVisibility( View.VISIBLE );
				POPO_UserId = userId;
			}
		} else if( userId == -1 ) {
			// Closes whatever panel is open without opening another.
			LinearLayout Gone_layout = (LinearLayout) listView.findViewWithTag( "POPO" + POPO_UserId );
			if( Gone_layout != null )
				Gone_layout.setVisibility( View.GONE );
			POPO_UserId = -1;
		}
	}
	/**
	 * A new listener is made on each bind so that it holds this row's current member and not one
	 * from a recycled binding.
	 */
	private void setListener ( ViewHolder viewHolder, RoomMemberData data ) {
		Adapter_Listener listenr = new Adapter_Listener( data );
		viewHolder.i366live_room_audience_list_item_pic_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_data_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_contribution_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_add_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_chat_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_gift_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_gag_layout.setOnClickListener( listenr );
		viewHolder.i366live_room_audience_list_item_kicked_layout.setOnClickListener( listenr );
	}
	/**
	 * Packs the badges into the three slots from the first slot on, in green, blue, red order,
	 * whatever the slots are named; for example, blue and red only put blue in slot 0, red in slot
	 * 1 and leave slot 2 hidden.
	 */
	private void showDiamond ( ViewHolder viewHolder, boolean isRed, boolean isBlue, boolean isGreen ) {
		ImageView[] mImageViews = new ImageView[3];
		mImageViews[0] = viewHolder.i366live_room_audienc_list_item_green_diamond_image;
		mImageViews[1] = viewHolder.i366live_room_audienc_list_item_blue_diamond_image;
		mImageViews[2] = viewHolder.i366live_room_audienc_list_item_red_diamond_image;
		for( int i = 0; i < mImageViews.length; i++ ) {
			// All slots are hidden first so that badges from a recycled binding do not remain.
			mImageViews[i].setVisibility( View.INVISIBLE );
		}
		int mDiamondSize = 0;
		if( isGreen ) {
			mImageViews[mDiamondSize].setVisibility( View.VISIBLE );
			mImageViews[mDiamondSize].setImageResource( R.drawable.i366live_room_green );
			mDiamondSize++;
		}
		if( isBlue ) {
			mImageViews[mDiamondSize].setVisibility( View.VISIBLE );
			mImageViews[mDiamondSize].setImageResource( R.drawable.i366live_room_blue );
			mDiamondSize++;
		}
		if( isRed ) {
			mImageViews[mDiamondSize].setVisibility( View.VISIBLE );
			mImageViews[mDiamondSize].setImageResource( R.drawable.i366live_room_red );
			mDiamondSize++;
		}
		// Any badge turns the name red and shows the badge strip; with none, the name is grey and
		// the strip is hidden but still takes up its space.
		if( mDiamondSize > 0 ) {
			viewHolder.i366live_room_audience_list_item_data_text.setTextColor( 0xFFE71614 );
			viewHolder.i366live_room_audienc_list_item_diamond_layout.setVisibility( View.VISIBLE );
		} else {
			viewHolder.i366live_room_audience_list_item_data_text.setTextColor( 0xFF828282 );
			viewHolder.i366live_room_audienc_list_item_diamond_layout.setVisibility( View.INVISIBLE );
		}
	}
	/**
	 * Receives images that finish loading after getView returned, and finds the target row by the
	 * file-name tag set in showImage.
	 */
	private class I366Live_Room_Audience_Callback implements I366DisCallback {
		@Override
		public void imageLoaded( Bitmap imageBitmap, String filename, int index ) {
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag( filename );
			// A null view means no attached row still shows that picture, for example because the
			// row was recycled, so the bitmap is dropped.
			if( imageViewByTag != null && imageBitmap != null ) {
				imageViewByTag.setImageBitmap( imageBitmap );
			}
		}
	}
	/**
	 * Caches the row's child views so that binding a recycled row does no view lookups.
	 */
	class ViewHolder {
		RelativeLayout i366live_room_audience_list_item_pic_layout;
		ImageView i366live_room_audienc_list_item_pic_image;
		LinearLayout i366live_room_audienc_list_item_diamond_layout;
		ImageView i366live_room_audienc_list_item_red_diamond_image;
		ImageView i366live_room_audienc_list_item_blue_diamond_image;
		ImageView i366live_room_audienc_list_item_green_diamond_image;
		LinearLayout i366live_room_audience_list_item_contribution_layout;
		TextView i366live_room_audience_list_item_ledou_text;
		LinearLayout i366live_room_audience_list_item_data_layout;
		TextView i366live_room_audience_list_item_data_text;
		TextView i366live_room_audience_list_item_moon_text;
		LinearLayout i366live_room_audience_list_popo_layout;
		LinearLayout i366live_room_audience_list_item_add_layout;
		ImageView i366live_room_audience_list_item_add_image;
		LinearLayout i366live_room_audience_list_item_chat_layout;
		ImageView i366live_room_audience_list_item_chat_image;
		LinearLayout i366live_room_audience_list_item_gift_layout;
		ImageView i366live_room_audience_list_item_gift_image;
		LinearLayout i366live_room_audience_list_item_gag_layout;
		ImageView i366live_room_audience_list_item_gag_image;
		LinearLayout i366live_room_audience_list_item_kicked_layout;
		ImageView i366live_room_audience_list_item_kicked_image;
	}
	/**
	 * Sends a row's clicks to the room activity for the member captured when the row was bound.
	 */
	private class Adapter_Listener implements View.OnClickListener {
		
		private RoomMemberData data;
		public Adapter_Listener( RoomMemberData data ) {
			this.data = data;
		}
		@Override
		public void onClick( View v ) {
			// Tapping the picture, name or contribution area toggles the action panel; the other
			// cases run the named room action for this member.
			switch ( v.getId() ) {
				case R.id.i366live_room_audience_list_item_pic_layout:
				case R.id.i366live_room_audience_list_item_data_layout:
				case R.id.i366live_room_audienc_list_item_contribution_layout:
					popoVisiBle_Gone( data.getUser_id() );
					break;
				case R.id.i366live_room_audience_list_item_add_layout:
					// Sends a friend request only if the user manager says the member is not
					// already a friend; otherwise it shows a notice instead.
					if( !i366UserManager.isFriend( i366_Data, data.getUser_id() ) ){
						i366Live_Room.addFriend( data.getUser_id(), data.getAdd_friend_flag() );
					} else {
						i366_Data.getI366_Toast().showToast( R.string.i366addfriend_other_is_my_friend );
					}
					break;
				case R.id.i366live_room_audience_list_item_chat_layout:
					i366Live_Room.privateChat( data );
					break;
				case R.id.i366live_room_audience_list_item_gift_layout:
					i366Live_Room.setSendGiftInfo( data );
					break;
				case R.id.i366live_room_audience_list_item_gag_layout:
					i366Live_Room.banned( data.getUser_id() );
					break;
				case R.id.i366live_room_audience_list_item_kicked_layout:
					i366Live_Room.kickedOut( data.getUser_id() );
					break;
				default:
					break;
			}
		}
	}
}
