/*
 * Connects the live hall screen to the client manager. The constructor registers a broadcast
 * receiver and then asks the client manager for misc info. onGetRoomList forwards paging requests.
 * RevRoomList merges each JSON reply into hall_Data, refreshes the screen and shows or hides the
 * load-more footer. reqNewClientVerInfo hands version details to the screen. UnRegisterReceiver
 * undoes the constructor's registration, so it must be called once before the screen goes away.
 */
package com.i366.com.live;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import org.i366.data.I366_Data;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class I366Main_Live_Hall_Logic {
    private I366Main_Live_Hall_Data hall_Data;
    private I366Main_Live_Hall live_Hall;
    private I366_Data i366_Data;
    private I366Main_Live_Hall_Receiver hall_Receiver;
    public I366Main_Live_Hall_Logic(I366Main_Live_Hall hall, I366Main_Live_Hall_Data hallData) {
        this.live_Hall = hall;
        this.hall_Data = hallData;
        this.i366_Data = ((I366_Data)hall.getApplication());
        
        // Registering before the request below means a receiver is already in place when replies
        // are broadcast.
        registerReceiver();
        i366_Data.getI366BCClientManager().onGetMiscInfo();
    }
    private void registerReceiver() {
        hall_Receiver = new I366Main_Live_Hall_Receiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(I366Main_Live_Hall_Receiver.REV_ROOM_LIST);
        // From Android 13 (TIRAMISU), registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            live_Hall.registerReceiver(hall_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            live_Hall.registerReceiver(hall_Receiver, filter);
        }
    }
    
    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered, so a
     * second call fails.
     */
    protected void UnRegisterReceiver(){
        live_Hall.unregisterReceiver(hall_Receiver);
    }
    
    /**
     * The reply comes back later as a broadcast and is handled by RevRoomList.
     */
    protected void onGetRoomList(int start_idx, int get_num) {
        i366_Data.getI366BCClientManager().onGetRoomList(start_idx, get_num);
    }


    protected void RevRoomList(String jsonString) {
        try {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            // If the top-level value is not an object, the cast throws and the generic catch drops
            // the reply silently, so no refresh happens.
            JSONObject person = (JSONObject) jsonParser.nextValue();
            
            // A request starting at index 0 replaces the whole list
            if(!person.isNull("req_start_idx")){
                if(person.getInt("req_start_idx") == 0){
                    hall_Data.clearLiveList();
                }
            }
            
            if(!person.isNull("room_list")) {
                JSONArray jsonObjs = person.getJSONArray("room_list");
                
                for(int i = 0; i < jsonObjs.length() ; i++) {
                    // Each entry must be an object. Otherwise the cast throws and the remaining
                    // rooms, the refresh and the footer update are all skipped.
                    JSONObject jsonObject = (JSONObject) jsonObjs.opt(i);
                    if (!jsonObject.isNull("room_id")) {
                        int room_id = jsonObject.getInt("room_id");
                        hall_Data.addLiveList(room_id);
                        // Each setter below runs only when its key is present and non-null, so
                        // missing fields leave the item's current value unchanged.
                        I366Main_Live_Hall_Item item = hall_Data.getHallMap(room_id);
                        if (!jsonObject.isNull("anchor_name")) {
                            String anchor_name = jsonObject.getString("anchor_name");
                            item.setAnchor_name(anchor_name);
                        }
                        // gift_level is stored through setAnchor_lv, a different setter from the
                        // anchor_level value stored further down.
                        if(!jsonObject.isNull("gift_level")) {
                            item.setAnchor_lv(jsonObject.getInt("gift_level"));
                        }
                        
                        if (!jsonObject.isNull("anchor_online")) {
                            boolean anchor_online = jsonObject.getBoolean("anchor_online");
                            item.setAnchor_online(anchor_online);
                        }
                        if (!jsonObject.isNull("online_member")) {
                            int online_member = jsonObject.getInt("online_member");
                            item.setOnline_member(online_member);;
                        }
                        if (!jsonObject.isNull("cover_image")) {
                            String cover_image = jsonObject.getString("cover_image");
                            item.setCover_image(cover_image);
                        }
                        if(!jsonObject.isNull("anchor_level_image")){
                            item.setAnchor_level_image(jsonObject.getString("anchor_level_image"));
                        }
                        if (!jsonObject.isNull("bls_server_ip")) {
                            String bls_server_ip = jsonObject.getString("bls_server_ip");
                            item.setBls_server_ip(bls_server_ip);
                        }
                        if (!jsonObject.isNull("bls_server_port")) {
                            int bls_server_port = jsonObject.getInt("bls_server_port");
                            item.setBls_server_port(bls_server_port);
                        }
                        if (!jsonObject.isNull("anchor_level")) {
                            int anchor_level = jsonObject.getInt("anchor_level");
                            item.setAnchor_level(anchor_level);
                        }
                    }
                }
                
            }
            
            // The refresh runs even when room_list is absent, for example after a start-index-0
            // reply that only cleared the list.
            live_Hall.notifyDataSetChanged();
            live_Hall.onRefreshComplete();
            // Show the "load more" footer while rooms remain on the server
            if(!person.isNull("total_room")){
                int total_room = person.getInt("total_room");
                // With total_room 50 and 20 rooms held, the footer is shown. With 50 of 50 held,
                // it is cancelled. Without total_room, the footer is left as it was.
                if(total_room > hall_Data.getLiveListSize()){
                    live_Hall.onShowFooterView();
                }else{
                    live_Hall.onCancelFooterView();
                }
            }

        } catch (JSONException e) {
            // A parse error is only printed and any other exception is swallowed, so the screen is
            // not refreshed for that reply.
            e.printStackTrace();
        } catch (Exception e) {
           
        } 
    }
    protected void reqNewClientVerInfo(String jsonString) {
        String update_url ;
        String update_desc ;
        int version ;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            if(!person.isNull("result")){
                int result = person.getInt("result");
                // A result of 0 goes on to update the screen, while 20000 or more is ignored.
                // Missing fields fall back to empty strings and version 0.
                if(result < 20000){
                    update_url = "";
                    update_desc = "";
                    version = 0;
                    if(!person.isNull("update_url")){
                        update_url = person.getString("update_url");
                    }
                    if(!person.isNull("update_desc")){
                        update_desc = person.getString("update_desc");
                    }
                    if(!person.isNull("version")){
                        version = person.getInt("version");
                    }
                    live_Hall.undate_Version(update_url, update_desc, version);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
