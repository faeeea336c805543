/*
 * Keeps the local SQLite store for the logged-in owner in step with the in-memory state held by
 * I366_Data: messages, recent conversations, friends and user profiles, blacklists, saved logins,
 * face packs, chat themes, counselor messages and operation records. The work is split across five
 * inner helpers for updates, queries, inserts, deletes and a transfer from an older database file.
 * They all share one SqlHelper and reach the outer fields through SqlData.this. Nearly every
 * method opens the helper, runs its statements, closes its cursors and then closes the helper, and
 * most conditions filter on the owner id read from myData at call time. Most query methods fill
 * in-memory managers rather than return data, while insertMessage goes on to update the recent
 * list and the last-contact table.
 */
package org.i366.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info_Logic_SendInfo;
import com.i366.com.chatmessage.I366MessageXml;
import com.i366.com.chatmessage.I366MessageXmlData;
import com.i366.com.chattheme.ChatThemePicArrData;
import com.i366.com.face.EmojiData;
import com.i366.com.face.FaceXmlData;
import com.i366.com.face.I366FaceComparator;
import com.i366.com.face.I366Face_Data;
import com.i366.com.face.I366Face_Data_Face_Data;
import com.i366.com.face.I366Face_Data_Pack_Data;
import com.i366.com.friends.Friend_Data;
import com.i366.com.hotline.leavemessage.LeaveMsgData;
import com.i366.com.hotline.leavemessage.LeaveMsgDataManager;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.location.I366Logic_Location;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.Land_Data;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366UserManager;

/**
 * Callers reach the database only through the public upDateClass, queryClass, insertClass,
 * deleteClass and transferClass members, because the outer class has no methods of its own apart
 * from the constructor.
 */
public class SqlData
{
  public static final String Tag = null;
  
  /**
   * Used to build the helpers and to load localized strings, such as the picture, voice and gift
   * labels and the agree or refuse request texts, which replace stored text in summaries.
   */
  private Context mContext;
  
  /**
   * One helper shared by all five inner classes. Each method opens it before use and closes it
   * afterwards. Nested calls, such as insertMessage into insertRencent, open and close it again
   * inside the caller's open section.
   */
  private SqlHelper sqlHelper;
  
  /**
   * Receives new non-request messages through addChatList and is handed the media file paths to
   * remove when a whole conversation is deleted.
   */
  public I366Logic_SqlData i366SqlLogic;
  
  /**
   * Application object holding the owner data (myData), the server clock and every in-memory
   * manager this class fills. Owner ids are read from it on each call rather than cached, so the
   * conditions follow whoever is logged in at that moment.
   */
  private I366_Data i366Data;
  
  /**
   * Parses the XML stored in the path column of message types 8, 14 and 15 when chat history is
   * loaded.
   */
  private I366MessageXml i366MessageXml;
  
  /**
   * Formats call durations into the bracketed suffix added to message text, and turns counselor
   * message times into date header strings.
   */
  private I366Logic_Date i366LogicDate;
  
  /**
   * Answers the friend and blacklist membership checks that decide which profiles insertUserData
   * keeps and which messages intsertHarry records.
   */
  private I366UserManager i366UserManager;
  
  /**
   * In-memory recent-conversation list. Entries are keyed by user id, with key -1 used for the
   * combined friend-request entry and -3 for the counselor message entry.
   */
  private RecentlyMessageManager rManager;
  
  /**
   * Builds map image URLs and reverse-geocoded addresses for location messages read back from
   * history.
   */
  private I366Logic_Location i366Logic_Location;
  /**
   * Each helper's synchronized methods lock only that helper instance, so calls made through two
   * different helpers are not serialized against each other even though they share sqlHelper.
   */
  public UpDateClass upDateClass;
  public QueryClass queryClass;
  public InsertClass insertClass;
  public DeleteClass deleteClass;
  public TransferClass transferClass;
  
  /**
   * The context's application object must be an I366_Data, or the cast throws. rManager is taken
   * from that object, so the cast has to come first. The five helpers are built last; they reach
   * the other fields only when their methods run.
   */
  public SqlData(Context context)
  {
    this.mContext = context;
    this.i366Data = ((I366_Data)context.getApplicationContext());
    this.sqlHelper = new SqlHelper(this.mContext);
    this.i366SqlLogic = new I366Logic_SqlData(this.mContext);
    this.i366LogicDate = new I366Logic_Date(this.mContext);
    this.i366MessageXml = new I366MessageXml();
    this.i366Logic_Location = new I366Logic_Location();
    this.rManager = this.i366Data.getI366Main_Recently_MsgData_Manager();
    this.i366UserManager = new I366UserManager();
    this.upDateClass = new UpDateClass();
    this.queryClass = new QueryClass();
    this.insertClass = new InsertClass();
    this.deleteClass = new DeleteClass();
    this.transferClass = new TransferClass();
  }
  

  /**
   * Changes columns of existing rows in place. Nothing here inserts, so a condition that matches
   * no row leaves the table unchanged.
   */
  public class UpDateClass
  {
    public UpDateClass() {}
    
    /**
     * Stamps every ribbon row of the logged-in owner with the current server time. queryRibbon
     * later returns the newest of these stamps.
     */
    public synchronized void updateRibbonTime()
    {
      // Owner id 0 means nobody is logged in, so the update is skipped and no ribbon row is
      // touched.
      if (SqlData.this.i366Data.myData.getiUserID() != 0) {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("rtime", Long.valueOf(SqlData.this.i366Data.getServerTime()));
        String whereClause = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
        SqlData.this.sqlHelper.openSqlHelper();
        SqlData.this.sqlHelper.update("ribbon", cv, whereClause, null);
        SqlData.this.sqlHelper.closeSqlHelper();
      }
    }
    
    /**
     * Replaces the password of every saved login row with this user id. A zero id, or a null,
     * empty or whitespace-only code, returns before the database is opened. This method and
     * updateLandData are not synchronized, unlike the rest of the class.
     */
    public void updateLandCode(int updateId, String code)
      throws Exception
    {
      if ((updateId == 0) || (code == null) || (code.trim().length() == 0)) {
        return;
      }
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("password", code);
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("land", cv, "userid=" + updateId, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Same filter and password write as updateLandCode, but also sets landtype to 1. queryLandInfo
     * shows a type 1 login by its numeric user id, so after this call the saved account shows as
     * that id.
     */
    public void updateLandData(int updateId, String code)
    {
      if ((updateId == 0) || (code == null) || (code.trim().length() == 0)) {
        return;
      }
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("password", code);
      cv.put("landtype", Integer.valueOf(1));
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("land", cv, "userid=" + updateId, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Sets read to 0 on all of the owner's counselor messages. queryCounselorLeaveMsg counts rows
     * with a non-zero read value as unread, so the next load reports zero unread.
     */
    public synchronized void updateCounselorMsgStatusToRead()
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("read", Integer.valueOf(0));
      String whereClause = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("counselor_msg", cv, whereClause, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Writes the position into the most recently used saved login only. The land rows are sorted
     * by time descending and the first row's _id selects the row to update. With no saved login
     * nothing is written.
     */
    public synchronized void updateLandLongitudeAndLatitude(double longitude, double latitude)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("longitude", Double.valueOf(longitude));
      cv.put("latitude", Double.valueOf(latitude));
      SqlData.this.sqlHelper.openSqlHelper();
      // The cursor is read only for its first row, so older saved logins keep their stored
      // position.
      Cursor c = SqlData.this.sqlHelper.getCursor("land", null, null, null, null, null, "time DESC ");
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        int rowId = c.getInt(c.getColumnIndex("_id"));
        SqlData.this.sqlHelper.update("land", cv, "_id =  " + rowId, null);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Marks the friend request from userId as answered: applystate becomes 1 and the text becomes
     * the localized agree or refuse string, so the request list shows the outcome instead of the
     * request text.
     */
    public synchronized void updateFriendApplyStatus(int userId, boolean isAgree)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      String text = "";
      if (isAgree) {
        text = SqlData.this.mContext.getString(R.string.addfriendType6_apply_agree);
      } else {
        text = SqlData.this.mContext.getString(R.string.addfriendType7_apply_refuse);
      }
      cv.put("text", text);
      cv.put("applystate", Integer.valueOf(1));
      // Type 5 is the friend-request message type everywhere in this class. The condition limits
      // the change to the owner's request from this one sender.
      String whereClause = "userid = " + userId + " AND " + "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " AND " + "type" + " = " + 5;
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Marks all of the owner's friend requests as read by setting isread to 0. queryNotReadMessage
     * counts rows whose isread is 1, so the -1 entry's unread count becomes zero on the next
     * query.
     */
    public synchronized void updateFriendApplyReadType()
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("isread", Integer.valueOf(0));
      String whereClause = "ownerid = ? AND " + "type" + " = 5";
      String[] whereArgs = { "" + SqlData.this.i366Data.myData.getiUserID() };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Marks every message from userId except requests as read. It also zeroes that conversation's
     * in-memory unread counter, so the recent list matches the table without a reload.
     */
    public synchronized void updateMessageReadType(int userId)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("isread", Integer.valueOf(0));
      String whereClause = "ownerid = ? AND userid = ? AND type != 5";
      String[] whereArgs = { "" + SqlData.this.i366Data.myData.getiUserID(), 
        "" + userId };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, 
        whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
      SqlData.this.rManager.getRecentlyChatMsg(userId).setiReadNum(0);
    }
    
    /**
     * Sets state to 1 on every owner message whose state is neither 0 nor 1. After the call the
     * owner's rows hold only those two state values.
     */
    public synchronized void updateMessageAllStatusType()
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("state", Integer.valueOf(1));
      String whereClause = "ownerid = ? AND state != 0 AND state != 1";
      String[] whereArgs = { "" + SqlData.this.i366Data.myData.getiUserID() };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Changes one message's state by row id, the id that insertMessage returns and stores on the
     * message through set_ID.
     */
    public synchronized void updateMessageOneStatusType(long rowId, int status)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("state", Integer.valueOf(status));
      String whereClause = "_id = ?";
      String[] whereArgs = { "" + rowId };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Stores the voice-read flag of one message row. queryDetailInformation reads it back into
     * setiVoiceRead.
     */
    public synchronized void updateMessageVoiceRead(long rowId, int status)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("voiceread", Integer.valueOf(status));
      String whereClause = "_id = ?";
      String[] whereArgs = { "" + rowId };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Matches by stored file path instead of row id. Every row with that path is changed, and the
     * owner id is not part of the condition.
     */
    public synchronized void updateMessageOneStatusType(String filePath, int status)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("state", Integer.valueOf(status));
      String whereClause = "path = ?";
      String[] whereArgs = { filePath };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Sets one message's duration. For types 4 and 7, history and summaries append the formatted
     * duration only when it is 0 or more.
     */
    public synchronized void updateMessageOneDuration(long rowId, int duration)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("duration", Integer.valueOf(duration));
      String whereClause = "_id = ?";
      String[] whereArgs = { "" + rowId };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Path-based form of the duration update. Like the path-based state update, it ignores the
     * owner id and changes every row with that path.
     */
    public synchronized void updateMessageOneDuration(String filePath, int duration)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("duration", Integer.valueOf(duration));
      String whereClause = "path = ?";
      String[] whereArgs = { filePath };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Rewrites one message's time. Both chat history and the recent summaries sort on this column,
     * so a new time can move the message in both.
     */
    public synchronized void updateMessageOneTime(long rowId, long time)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("time", Long.valueOf(time));
      String whereClause = "_id = ?";
      String[] whereArgs = { "" + rowId };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("message", cv, 
        whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Points the owner's single friend-request recent row at message msgId from userId.
     * queryRencent joins recent.messageid to message._id, so the request summary then shows that
     * message.
     */
    public synchronized void updateRecentlyFriendApplyMessage(long msgId, int userId)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("messageid", Long.valueOf(msgId));
      cv.put("userid", Integer.valueOf(userId));
      String whereClause = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + 
        "type" + " = " + 5;
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("recent", cv, whereClause, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Repoints the owner's recent row for userId, leaving the request row alone, at msgId and
     * stores msgType. insertRencent and deleteOneMessage call it. It is private, but Java lets
     * other inner classes of SqlData call it.
     */
    private synchronized void updateRecentlyMessage(long msgId, long msgType, int userId)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("messageid", Long.valueOf(msgId));
      cv.put("userid", Integer.valueOf(userId));
      cv.put("type", Long.valueOf(msgType));
      String whereClause = "ownerid = ? AND userid = ? AND type != 5";
      String[] whereArgs = { "" + SqlData.this.i366Data.myData.getiUserID(), 
        "" + userId };
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.update("recent", cv, whereClause, whereArgs);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
  }
  


  /**
   * Reads rows for the current owner. A few methods return values; most copy the rows into
   * managers held by I366_Data and replace or extend what those managers held.
   */
  public class QueryClass
  {
    public QueryClass() {}
    

    /**
     * Counts distinct users the owner acted on with this type after time. Example: rows for users
     * 7, 7 and 9 after time give 2. intsertOperateLimit writes these rows and prunes old ones.
     */
    public synchronized int queryOperateLimite(int type, long time)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      int count = 0;
      String sql = "select distinct a.userid from operate_limite a where a.ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and a.type = " + type + " and a.time > " + time + " order by a.time desc";
      Cursor c = SqlData.this.sqlHelper.getCursor(sql);
      count = c.getCount();
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return count;
    }
    
    /**
     * Returns the last-contact time stored for userId, or 0 without a row. intsertHarry deletes
     * before it inserts, which leaves one row per pair; the loop keeps the value of the last row
     * read.
     */
    public synchronized long queryHarry(int userId)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + 
        "userid" + " = " + userId;
      Cursor c = SqlData.this.sqlHelper.getCursor("harry", 
        null, selection, null, null, null, null);
      long time = 0L;
      if (c.getCount() > 0)
      {
        int time_index = c.getColumnIndexOrThrow("time");
        while (c.moveToNext()) {
          time = c.getLong(time_index);
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return time;
    }
    
    /**
     * Per-user form. The distinct list is filtered to UserID, so the result is 1 when that user
     * has a record of this type after time and 0 otherwise.
     */
    public synchronized int queryOperateLimite(int UserID, int type, long time)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      int count = 0;
      String sql = "select * from (select distinct a.userid from operate_limite a where a.ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and a.type = " + type + " and a.time > " + time + " order by a.time desc) a where a.userid = " + UserID;
      Cursor c = SqlData.this.sqlHelper.getCursor(sql);
      count = c.getCount();
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return count;
    }
    
    /**
     * Reports whether a friends row links myid to userid. Either id being 0 returns false without
     * opening the database.
     */
    public synchronized boolean queryIsFriend(int myid, int userid)
    {
      boolean b = false;
      if ((myid == 0) || (userid == 0)) {
        return false;
      }
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + myid + " AND " + "userid" + " = " + userid;
      Cursor c = SqlData.this.sqlHelper.getCursor("friends", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0) {
        b = true;
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return b;
    }
    
    /**
     * Loads every saved login, newest first, into the login data. The row-id list is cleared and
     * refilled, and each kept row fills the Land_Data returned by getLandMapItem for its _id. At
     * the end the current row id is set to the first id in the list.
     */
    public synchronized void queryLandInfo(I366Login_Data data)
    {
      data.clearLandRowIdListSize();
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor cursor = SqlData.this.sqlHelper.getCursor("land", 
        null, null, null, null, null, "time " + "DESC");
      if (cursor.getCount() > 0)
      {
        int index_rowId = cursor.getColumnIndexOrThrow("_id");
        int index_vNumber = cursor.getColumnIndexOrThrow("userid");
        int index_qq = cursor.getColumnIndexOrThrow("qqnumber");
        int index_email = cursor.getColumnIndexOrThrow("emailaddress");
        int index_password = cursor.getColumnIndexOrThrow("password");
        int index_type = cursor.getColumnIndexOrThrow("landtype");
        int index_auto = cursor.getColumnIndexOrThrow("autotype");
        int index_time = cursor.getColumnIndexOrThrow("time");
        int index_phone = cursor.getColumnIndexOrThrow("phone");
        int index_third_party_login_id = cursor.getColumnIndexOrThrow("third_party_login_id");
        int index_third_party_login_key = cursor.getColumnIndexOrThrow("third_party_login_key");
        while (cursor.moveToNext())
        {
          int rowId = 0;
          int vNumber = 0;
          String qq = "";
          String email = "";
          String password = "";
          int type = 0;
          int auto = 0;
          long time = 0L;
          String phone = "";
          String third_party_login_id = "";
          String third_party_login_key = "";
          
          if (index_rowId != -1) {
            rowId = cursor.getInt(index_rowId);
          }
          if (index_vNumber != -1) {
            vNumber = cursor.getInt(index_vNumber);
          }
          if (index_qq != -1) {
            qq = cursor.getString(index_qq);
          }
          if (index_email != -1) {
            email = cursor.getString(index_email);
          }
          if (index_password != -1) {
            password = cursor.getString(index_password);
          }
          if (index_type != -1) {
            type = cursor.getInt(index_type);
          } else {
            type = 1;
          }
          if (index_auto != -1) {
            auto = cursor.getInt(index_auto);
          }
          if (index_time != -1) {
            time = cursor.getLong(index_time);
          }
          if (index_phone != -1) {
            phone = cursor.getString(index_phone);
          }
          if (index_third_party_login_id != -1) {
            third_party_login_id = cursor.getString(index_third_party_login_id);
          }
          if (index_third_party_login_key != -1) {
            third_party_login_key = cursor.getString(index_third_party_login_key);
          }
          // a QQ login that was already stored as a QQ mail address is skipped
          if (type == 2)
          {
            Cursor c = SqlData.this.sqlHelper.getCursor("land", null, "emailaddress= ?", new String[] { qq + "@qq.com" }, null, null, null);
            if (c.getCount() > 0) {
              c.close();
              continue;
            }
            c.close();
          }
          // Each map item is keyed by the row id. Avatar and sex come from the userdata row of the
          // login's numeric user id.
          Land_Data landData = data.getLandMapItem(rowId);
          landData.setvNumber(vNumber);
          getLandUserAvatarAncSexName(landData);
          data.addLandRowIdListItem(rowId);
          landData.setID(rowId);
          landData.setPassword(password);
          if ((type == 1) || (type == 5)) {
            email = vNumber + "";
          } else if (type == 2) {
            email = qq + "@qq.com";
          } else if (type == 3) {
            email = email;
          } else if (type == 4) {
            email = phone;
          } else {
            email = "";
          }
          landData.setAccount(email);
          // A QQ login is reported as type 3, the email type, to match the mail-address form given
          // to it above. Every other type is passed on unchanged.
          if (type == 2) {
            landData.setLandType(3);
          } else {
            landData.setLandType(type);
          }
          landData.setAutoType(auto);
          landData.setLandTime(time);
          landData.setPhoneString(phone);
          landData.setUid(third_party_login_id);
          landData.setToken(third_party_login_key);
        }
        // The first list entry is the newest login kept, because the cursor is ordered by time
        // descending.
        data.setRowId(data.getLandRowIdListItem(0));
      }
      cursor.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Copies photo and sex from the userdata row of the login's user id. Without such a row the
     * Land_Data keeps whatever values it already had.
     */
    private synchronized void getLandUserAvatarAncSexName(Land_Data landData)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "userid" + "= " + landData.getvNumber();
      Cursor c = SqlData.this.sqlHelper.getCursor("userdata", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        String avatar = c.getString(c.getColumnIndexOrThrow("photo"));
        int sex = c.getInt(c.getColumnIndexOrThrow("sex"));
        landData.setAvatar(avatar);
        landData.setSex(sex);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * True when a blacklist row links the two ids. Unlike queryIsFriend there is no zero-id
     * shortcut, so a 0 id is looked up like any other.
     */
    public synchronized boolean queryIsBlack(int myUserid, int userid)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor("blacklist", null, "ownerid = " + myUserid + " AND " + "userid" + " = " + userid, null, null, null, null);
      boolean b = false;
      if (c.getCount() > 0) {
        b = true;
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return b;
    }
    
    /**
     * Returns the login's time, latitude and longitude as strings, in that order. With no matching
     * row all three entries stay null. A column missing from the table yields 0, 90 or 180 for its
     * entry.
     */
    public synchronized String[] queryLandPushData(int userId)
    {
      String[] date = new String[3];
      
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "userid" + "= " + userId;
      Cursor c = SqlData.this.sqlHelper.getCursor("land", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int timeIndex = c.getColumnIndex("time");
        int longitudeIndex = c.getColumnIndex("longitude");
        int latitudeIndex = c.getColumnIndex("latitude");
        
        c.moveToFirst();
        long time = 0L;
        double longitude = 180.0D;
        double latitude = 90.0D;
        if (timeIndex != -1) {
          time = c.getLong(timeIndex);
        }
        if (longitudeIndex != -1) {
          longitude = c.getDouble(longitudeIndex);
        }
        if (latitudeIndex != -1) {
          latitude = c.getDouble(latitudeIndex);
        }
        date[0] = ("" + time);
        date[1] = ("" + latitude);
        date[2] = ("" + longitude);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return date;
    }
    
    /**
     * Rebuilds the in-memory blacklist from the table. The list is cleared first, then every row
     * adds its user id; if the userid column is missing, 0 is added for each row.
     */
    public synchronized void queryBlackList(int myUserid)
    {
      SqlData.this.i366Data.getI366MainFriendData().getFriendData().clearBlackList();
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid" + "= " + myUserid;
      Cursor c = SqlData.this.sqlHelper.getCursor("blacklist", null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int idIndex = c.getColumnIndex("userid");
        while (c.moveToNext())
        {
          int i = 0;
          if (idIndex != -1) {
            i = c.getInt(idIndex);
          }
          SqlData.this.i366Data.getI366MainFriendData().getFriendData().addBlackList(i);
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Returns {longitude, latitude} from the saved login of userId, or {0, 0} without a row. The
     * order is the reverse of queryLandPushData, which gives latitude before longitude.
     */
    public synchronized double[] queryLocation(int userId)
    {
      double[] date = new double[2];
      date[0] = 0.0D;
      date[1] = 0.0D;
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "userid" + "= " + userId;
      Cursor c = SqlData.this.sqlHelper.getCursor("land", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int longitudeIndex = c.getColumnIndex("longitude");
        int latitudeIndex = c.getColumnIndex("latitude");
        c.moveToFirst();
        if (longitudeIndex != -1) {
          date[0] = c.getDouble(longitudeIndex);
        }
        if (latitudeIndex != -1) {
          date[1] = c.getDouble(latitudeIndex);
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return date;
    }
    
    /**
     * Returns every distinct user id the owner has messages with. The array length equals the row
     * count, so an owner with no messages gets an empty array, and getFriendMapItem is called with
     * each id in turn.
     */
    public synchronized int[] queryUserId()
    {
      String sql = "select distinct a.userid from message a where a.ownerid = " + 
        SqlData.this.i366Data.myData.getiUserID();
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor(sql);
      int[] data = new int[c.getCount()];
      if (c.getCount() > 0)
      {
        int i = 0;
        while (c.moveToNext())
        {
          int userId = c.getInt(0);
          data[i] = userId;
          SqlData.this.i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);
          i++;
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return data;
    }
    
    /**
     * Returns the newest ribbon time stored for the owner, or 0 when none is stored. With nobody
     * logged in it returns the current server time without touching the database.
     */
    public synchronized long queryRibbon(int roomId)
    {
      long time = 0L;
      if (SqlData.this.i366Data.myData.getiUserID() == 0)
      {
        time = SqlData.this.i366Data.getServerTime();
      }
      else
      {
        SqlData.this.sqlHelper.openSqlHelper();
        String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
        Cursor c = SqlData.this.sqlHelper.getCursor(
          "ribbon", null, selection, null, null, null, "rtime DESC");
        if (c.getCount() > 0)
        {
          c.moveToFirst();
          time = c.getLong(c.getColumnIndexOrThrow("rtime"));
        }
        c.close();
        SqlData.this.sqlHelper.closeSqlHelper();
      }
      return time;
    }
    
    /**
     * Rebuilds the recent-conversation list. Each recent row is joined to the message it points
     * at, newest first, turned into a summary and put into rManager. Afterwards the top screen's
     * Handler, if there is one, receives message 10029.
     */
    public synchronized void queryRencent()
    {
      String sql = "select a.userid, c.text, c.type, c.applystate, c.duration, c.time from recent a, message c where a.ownerid = " + 
        SqlData.this.i366Data.myData.getiUserID() + " and a.userid = c.userid and a.messageid = c._id order by c.time desc";
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor(sql);
      if (c.getCount() > 0)
      {
        int userIdIndex = c.getColumnIndexOrThrow("userid");
        int msgTextIndex = c.getColumnIndexOrThrow("text");
        int msgTypeIndex = c.getColumnIndexOrThrow("type");
        int msgApplyTypeIndex = c.getColumnIndexOrThrow("applystate");
        int msgDurationIndex = c.getColumnIndexOrThrow("duration");
        int msgTimeIndex = c.getColumnIndexOrThrow("time");
        while (c.moveToNext())
        {
          int userId = 0;
          String msgText = "";
          int msgType = 0;
          int msgApllyType = 0;
          int msgDuration = 0;
          long msgTime = 0L;
          
          if (userIdIndex != -1) {
            userId = c.getInt(userIdIndex);
          }
          if (msgTextIndex != -1) {
            msgText = c.getString(msgTextIndex);
          }
          if (msgTypeIndex != -1) {
            msgType = c.getInt(msgTypeIndex);
          }
          if (msgApplyTypeIndex != -1) {
            msgApllyType = c.getInt(msgApplyTypeIndex);
          }
          if (msgDurationIndex != -1) {
            msgDuration = c.getInt(msgDurationIndex);
          }
          if (msgTimeIndex != -1) {
            msgTime = c.getLong(msgTimeIndex);
          }
          ST_V_C_SMSMessage infoData = new ST_V_C_SMSMessage();
          infoData.setiUserID(userId);
          infoData.setiTime(msgTime);
          infoData.setiType(msgType);
          // Summary text depends on the type. Types 1, 2 and 3 show the localized picture, voice
          // and gift labels. Types 4 and 7 append the formatted duration when it is 0 or more.
          // Type 5 carries its apply state, and other types keep the stored text.
          switch (msgType)
          {
          case 1: 
            msgText = SqlData.this.mContext.getString(R.string.messPicture).toString().trim();
            break;
          case 2: 
            msgText = SqlData.this.mContext.getString(R.string.messVoice).toString().trim();
            break;
          case 4: 
          case 7: 
            if (msgDuration >= 0)
              msgText = msgText + " [" + SqlData.this.i366LogicDate.getDurationStr(msgDuration) + "]";
            break;
          case 3: 
            msgText = SqlData.this.mContext.getString(R.string.messGift).toString().trim();
            break;
          case 5: 
            infoData.setApplyState(msgApllyType);
          }
          
          infoData.setStr_txt(msgText);
          // All friend requests share key -1, with an unread count over every type-5 row. Other
          // conversations use their user id and count only that user's unread non-request rows.
          if (msgType == 5)
          {
            infoData.setiReadNum(queryNotReadMessage(-1));
            SqlData.this.rManager.putRecentlyChatMsg(-1, infoData);
          }
          else
          {
            infoData.setiReadNum(queryNotReadMessage(userId));
            SqlData.this.rManager.putRecentlyChatMsg(
              infoData.getiUserID(), infoData);
          }
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      Handler handler = new HandlerManager().getTopHandler();
      if (handler != null)
      {
        Message msg = new Message();
        msg.what = 10029;
        handler.sendMessage(msg);
      }
    }
    
    /**
     * Replaces the list's contents with the owner's friend requests, newest first. Each entry gets
     * trimmed text and the applystate value that updateFriendApplyStatus sets.
     */
    public synchronized void queryFriendApply(ArrayList<ST_V_C_SMSMessage> i366friends_apply_data_list)
    {
      i366friends_apply_data_list.clear();
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " AND " + "type" + " = " + 5;
      Cursor c = SqlData.this.sqlHelper.getCursor("message", 
        null, selection, null, null, null, "time DESC");
      if (c.getCount() > 0)
      {
        int userIdIndex = c.getColumnIndexOrThrow("userid");
        int msgTimeIndex = c.getColumnIndexOrThrow("time");
        int msgTextIndex = c.getColumnIndexOrThrow("text");
        int itype = c.getColumnIndexOrThrow("applystate");
        while (c.moveToNext())
        {
          int userId = 0;
          long msgTime = 0L;
          String msgText = "";
          int i = 0;
          if (userIdIndex != -1) {
            userId = c.getInt(userIdIndex);
          }
          if (msgTimeIndex != -1) {
            msgTime = c.getLong(msgTimeIndex);
          }
          if (msgTextIndex != -1) {
            msgText = c.getString(msgTextIndex);
          }
          if (itype != -1) {
            i = c.getInt(itype);
          }
          ST_V_C_SMSMessage infoData = new ST_V_C_SMSMessage();
          infoData.setiUserID(userId);
          infoData.setiTime(msgTime);
          infoData.setStr_txt(msgText.trim());
          infoData.setApplyState(i);
          i366friends_apply_data_list.add(infoData);
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Fills resault with the download url and version stored for xmltype (insertXmlDownData).
     * With no row they are "" and "0".
     */
    public synchronized void queryXmlDownData(String type, String[] resault)
    {
      resault[0] = "";
      resault[1] = "0";
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor("xmldownurl", null, "xmltype = ?", new String[] { type }, null, null, null);
      if (c.moveToFirst())
      {
        resault[0] = c.getString(c.getColumnIndexOrThrow("downurl"));
        resault[1] = c.getString(c.getColumnIndexOrThrow("downversion"));
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Clears the list and fills it with the sender ids of the owner's friend requests, newest
     * first. insertUserData uses the list to keep profiles of request senders.
     */
    public synchronized void queryFriendApplyUserId(ArrayList<Integer> list)
    {
      list.clear();
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid" + " = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + "type" + " = " + 5;
      Cursor c = SqlData.this.sqlHelper.getCursor("message", null, selection, null, null, null, "time DESC");
      if (c.getCount() > 0)
      {
        int userIdIndex = c.getColumnIndexOrThrow("userid");
        while (c.moveToNext())
        {
          int userId = 0;
          if (userIdIndex != -1) {
            userId = c.getInt(userIdIndex);
          }
          list.add(Integer.valueOf(userId));
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Counts the owner's rows with isread 1. userId picks the scope: -1 counts friend requests, 0
     * counts unread rows of every type and user, and any other id counts that user's unread rows
     * excluding requests.
     */
    public synchronized int queryNotReadMessage(int userId)
    {
      int ownerId = SqlData.this.i366Data.myData.getiUserID();
      String selection = null;
      switch (userId)
      {
      case -1: 
        selection = "ownerid = " + ownerId + " AND " + "isread" + " = " + 1 + " AND " + "type" + " = " + 5;
        break;
      case 0: 
        selection = "ownerid = " + ownerId + " AND " + "isread" + " = " + 1;
        break;
      default: 
        selection = "ownerid = " + ownerId + " AND " + "userid" + " = " + userId + " AND " + "isread" + " = " + 1 + " AND " + "type" + " != " + 5;
      }
      SqlData.this.sqlHelper.openSqlHelper();
      
      Cursor c = SqlData.this.sqlHelper.getCursor("message", null, selection, null, null, null, null);
      int i = c.getCount();
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return i;
    }
    
    /**
     * Reloads friend ids and note names into the friend manager. The in-memory friend list is
     * cleared only when at least one row exists, so with an empty table the previous list stays as
     * it was.
     */
    public synchronized void queryFriendsData()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor cursor = SqlData.this.sqlHelper.getCursor("friends", 
        null, "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID(), 
        null, null, null, null);
      if (cursor.getCount() > 0)
      {
        SqlData.this.i366Data.getI366MainFriendData().getFriendData().clearFriendDatas();
        
        int userIdIndex = cursor.getColumnIndexOrThrow("userid");
        int userNoteNameIndex = cursor.getColumnIndexOrThrow("notename");
        while (cursor.moveToNext())
        {
          int userId = 0;
          String s = "";
          if (userIdIndex != -1) {
            userId = cursor.getInt(userIdIndex);
          }
          if (userNoteNameIndex != -1) {
            s = cursor.getString(userNoteNameIndex);
          }
          Friend_Data data = SqlData.this.i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);
          data.setNoteName(s);
          data.setiUserID(userId);
          SqlData.this.i366Data.getI366MainFriendData().getFriendData().addFriendDatas(userId);
        }
        cursor.moveToFirst();
      }
      cursor.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Refreshes the profiles of every user linked to the owner in myuser from userdata. Age,
     * level, integral and the two social flags come from the table, while nickname, mood and
     * picture prefer non-empty in-memory values. For friends, getSpells is applied to the result.
     */
    public synchronized void queryUserData()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String sql = "select b.* from myuser a, userdata b where a.ownerid = " + 
        SqlData.this.i366Data.myData.getiUserID() + " and a.userid = b.userid";
      Cursor cursor = SqlData.this.sqlHelper.getCursor(sql);
      if (cursor.getCount() > 0)
      {
        int userIdIndex = cursor.getColumnIndexOrThrow("userid");
        int userNameIndex = cursor.getColumnIndexOrThrow("name");
        int userSexIndex = cursor.getColumnIndexOrThrow("sex");
        int userAgeIndex = cursor.getColumnIndexOrThrow("age");
        int userSignatureIndex = cursor.getColumnIndexOrThrow("signature");
        int userLevelIndex = cursor.getColumnIndexOrThrow("level");
        int userPhotoIndex = cursor.getColumnIndexOrThrow("photo");
        int integralIndex = cursor.getColumnIndexOrThrow("flag_integral");
        int qqUseIndex = cursor.getColumnIndexOrThrow("flag_qq");
        int xinaUseIndex = cursor.getColumnIndexOrThrow("flag_xina");
        while (cursor.moveToNext())
        {
          int userId = 0;
          if (userIdIndex != -1) {
            userId = cursor.getInt(userIdIndex);
          }
          Friend_Data data = SqlData.this.i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(
            userId);
          

          String nickName = "";
          int sex = 2;
          int age = 18;
          String signature = "";
          int level = 0;
          String photo = "";
          if (userNameIndex != -1) {
            nickName = cursor.getString(userNameIndex);
          } else {
            nickName = "" + userId;
          }
          // values already held in memory take precedence over the stored ones
          String nickName2 = data.getNickName();
          if (!TextUtils.isEmpty(nickName2)) {
            nickName = nickName2;
          }
          // A nickname still empty after both sources falls back to the user id, so user 1024 with
          // no name shows "1024".
          if (TextUtils.isEmpty(nickName)) {
            nickName = "" + userId;
          }
          data.setNickName(nickName);
          if (userSexIndex != -1) {
            sex = cursor.getInt(userSexIndex);
          }
          // Whenever the stored sex differs from the in-memory one, the in-memory value wins, so
          // this step leaves the sex held in memory as it was.
          if (sex != data.getiSex()) {
            sex = data.getiSex();
          }
          data.setiSex(sex);
          if (userAgeIndex != -1) {
            age = cursor.getInt(userAgeIndex);
          }
          data.setiAge(age);
          if (userSignatureIndex != -1) {
            signature = cursor.getString(userSignatureIndex);
          }
          String signature2 = data.getMood();
          if (!TextUtils.isEmpty(signature2)) {
            signature = signature2;
          }
          if (TextUtils.isEmpty(signature)) {
            signature = "";
          }
          data.setMood(signature);
          if (userLevelIndex != -1) {
            level = cursor.getInt(userLevelIndex);
          }
          data.setiLv(level);
          if (userPhotoIndex != -1) {
            photo = cursor.getString(userPhotoIndex);
          }
          String photo2 = data.getPicName();
          if (!TextUtils.isEmpty(photo2)) {
            photo = photo2;
          }
          if (TextUtils.isEmpty(photo)) {
            photo = "";
          }
          data.setPicName(photo);
          
          int score = 0;
          if (integralIndex != -1) {
            score = cursor.getInt(integralIndex);
          }
          data.setScore_vip(score);
          
          score = 0;
          if (xinaUseIndex != -1) {
            score = cursor.getInt(xinaUseIndex);
          }
          data.setSina_weibo(score);
          
          score = 0;
          if (qqUseIndex != -1) {
            score = cursor.getInt(qqUseIndex);
          }
          data.setTencent_weibo(score);
          if (SqlData.this.i366UserManager.isFriend(SqlData.this.i366Data, userId)) {
            SqlData.this.i366Data.getI366MainFriendData().getSpells(data);
          }
        }
      }
      cursor.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Clears the chat message manager and loads into it the last num messages with friendId,
     * oldest first. It returns how many rows were read, including rows that are not shown.
     */
    public synchronized int queryDetailInformation(int friendId, int num)
    {
      SqlData.this.i366Data.getChatMessageManager().clearChatMsgDataList();
      // The inner query takes the newest num rows and the outer one puts them back in ascending
      // order. With 50 stored messages and num 20, the 31st to 50th are returned, oldest first.
      String sqlStr = "select * from (select * from message m where m.userid = " + friendId + " and m.ownerid = " + 
        SqlData.this.i366Data.myData.getiUserID() + " order by time desc limit " + num + ")" + " order by time asc";
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor(sqlStr);
      int count = c.getCount();
      if (c.getCount() > 0)
      {
        int rowIdIndex = c.getColumnIndexOrThrow("_id");
        int msgTextIndex = c.getColumnIndexOrThrow("text");
        int msgPathIndex = c.getColumnIndexOrThrow("path");
        int msgTypeIndex = c.getColumnIndexOrThrow("type");
        int msgSendOrReceiveIndex = c.getColumnIndexOrThrow("sendreceive");
        int msgStateIndex = c.getColumnIndexOrThrow("state");
        int durarionIndex = c.getColumnIndexOrThrow("duration");
        int msgVoiceReadIndex = c.getColumnIndexOrThrow("voiceread");
        int timeIndex = c.getColumnIndexOrThrow("time");
        while (c.moveToNext())
        {
          int rowId = 0;
          String msgText = "";
          String msgPath = "";
          int msgType = 0;
          int msgSendOrReceive = 0;
          int msgState = 0;
          int durarion = 0;
          int msgVoiceRead = 0;
          long time = 0L;
          
          if (rowIdIndex != -1) {
            rowId = c.getInt(rowIdIndex);
          }
          if (msgTextIndex != -1) {
            msgText = c.getString(msgTextIndex);
          }
          if (msgPathIndex != -1) {
            msgPath = c.getString(msgPathIndex);
          }
          if (msgTypeIndex != -1) {
            msgType = c.getInt(msgTypeIndex);
          }
          if (msgSendOrReceiveIndex != -1) {
            msgSendOrReceive = c.getInt(msgSendOrReceiveIndex);
          }
          if (msgStateIndex != -1) {
            msgState = c.getInt(msgStateIndex);
          }
          if (durarionIndex != -1) {
            durarion = c.getInt(durarionIndex);
          }
          if (msgVoiceReadIndex != -1) {
            msgVoiceRead = c.getInt(msgVoiceReadIndex);
          }
          if (timeIndex != -1) {
            time = c.getLong(timeIndex);
          }
          // Types 5 and 6 are left out of the chat view, although they still count in the returned
          // total.
          if ((msgType != 5) && (msgType != 6))
          {


            I366Detail_Info_Logic_SendInfo logic = new I366Detail_Info_Logic_SendInfo(
              SqlData.this.mContext);
            logic.addSeparator(time);
            
            ST_V_C_SMSMessage msgData = new ST_V_C_SMSMessage();
            msgData.set_ID(rowId);
            msgData.setiUserID(friendId);
            msgData.setiType(msgType);
            msgData.setiTime(time);
            msgData.setDuration(durarion);
            msgData.setiVoiceRead(msgVoiceRead);
            // Text types keep their text, pictures and voice keep their file path, calls get a
            // duration suffix, and the XML types are parsed further below.
            switch (msgType)
            {
            case 0: 
            case 3: 
            case 11: 
            case 12: 
              msgData.setStr_txt(msgText);
              break;
            case 1: 
              msgData.setStr_path(msgPath);
              break;
            case 2: 
              msgData.setStr_path(msgPath);
              break;
            case 4: 
            case 7: 
              if (durarion >= 0)
              {
                msgData.setStr_txt(msgText + " [" + SqlData.this.i366LogicDate.getDurationStr(durarion) + "]");
              }
              else
              {
                msgData.setStr_txt(msgText);
              }
              break;
            case 8: 
            case 14: 
            case 15: 
              msgData.setStr_txt(msgText);
              msgData.setStr_path(msgPath);
              
              // For types 8, 14 and 15 the path column holds XML. A null parse result keeps the
              // message with its raw text and path.
              I366MessageXmlData data = SqlData.this.i366MessageXml.parserXml(msgPath);
              if (data != null) {
                switch (data.getiType())
                {
                // Location payload: latitude and longitude come from the XML, and the map image
                // URL is built for the configured image size. Without a stored address one is
                // looked up from the coordinates; coordinates that fail to parse as doubles leave
                // the text as it was.
                case 1: 
                  msgData.setLocationLatitude(data.getLatitude());
                  msgData.setLocationLongitude(data.getLongitude());
                  msgData.setLocationUrl(
                    SqlData.this.i366Logic_Location.getListUri(msgData.getLocationLatitude(), 
                    msgData.getLocationLongitude(), 
                    SqlData.this.i366Data.getLocationSizeWidth(), 
                    SqlData.this.i366Data.getLocationSizeHeight()));
                  if (TextUtils.isEmpty(data.getAddress())) {
                    try
                    {
                      msgData.setStr_txt(
                        SqlData.this.i366Logic_Location.getAddress(SqlData.this.mContext, 
                        Double.parseDouble(msgData
                        .getLocationLatitude()), 
                        Double.parseDouble(msgData
                        .getLocationLongitude())));
                    }
                    catch (NumberFormatException e) {}
                  } else
                    msgData.setStr_txt(data.getAddress());
                  break; case 2: 
                  msgData.setiType(14);
                  msgData.setPag_id(data.getPag_id());
                  msgData.setPag_inc_num(data.getPag_inc_num());
                  msgData.setPag_type(data.getPag_type());
                  msgData.setPag_price(data.getPag_price());
                  msgData.setPag_valid_time(data.getPag_valid_time());
                  msgData.setPag_real_size(data.getPag_real_size());
                  msgData.setUrl_version(data.getUrl_version());
                  msgData.setExpire_date(data.getExpire_date());
                  msgData.setPag_name(data.getPag_name());
                  msgData.setStr_txt(data.getNotice_msg());
                  msgData.setPag_download_url(data.getPag_download_url());
                  msgData.setEmo_url(data.getEmo_url());
                  

                  I366Face_Data_Pack_Data faceData = SqlData.this.i366Data.getI366Face_Data().getFaceMap(data.getPag_id());
                  faceData.setBlueFree(data.isBule_vip());
                  faceData.setRedFree(data.isRed_vip());
                  faceData.setGreenFree(data.isGreen_vip());
                  faceData.setDownUrl(data.getPag_download_url());
                  faceData.setFaceName(data.getPag_name());
                  faceData.setDownload_version(data.getUrl_version());
                  faceData.setFaceEffectiveTime(data.getPag_valid_time());
                  faceData.setFacePrice(data.getPag_price());
                  faceData.setDynamic(data.getPag_type() == 1);
                  faceData.setFaceNum(data.getPag_inc_num());
                  break; case 3: 
                  msgData.setiType(15);
                  msgData.setPag_id(data.getPag_id());
                  msgData.setPag_inc_num(data.getPag_inc_num());
                  msgData.setPag_type(data.getPag_type());
                  msgData.setPag_price(data.getPag_price());
                  msgData.setPag_valid_time(data.getPag_valid_time());
                  msgData.setPag_real_size(data.getPag_real_size());
                  msgData.setUrl_version(data.getUrl_version());
                  msgData.setExpire_date(data.getExpire_date());
                  msgData.setPag_name(data.getPag_name());
                  msgData.setStr_txt(data.getNotice_msg());
                  try
                  {
                    String decode = URLDecoder.decode(data.getPag_download_url(), "UTF-8");
                    msgData.setPag_download_url(decode);
                  } catch (UnsupportedEncodingException e) {
                    msgData.setPag_download_url(data.getPag_download_url());
                  }
                  break;
                default: 
                  // unknown payload kind: the message is not shown
                  continue;
                }
              }
              
              break;
            }
            // Every message that reaches this point gets its state and direction copied and
            // separator flag 1 before it is added.
            msgData.setiState(msgState);
            msgData.setiOut(msgSendOrReceive);
            msgData.setiSeparator(1);
            SqlData.this.i366Data.getChatMessageManager().addChatMsgData(msgData);
          }
        } }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return count;
    }
    
    /**
     * Clears and rebuilds the list of usable theme ids from the owner's haschattheme rows. One
     * chattheme lookup runs for each owned theme id while the outer cursor is still open.
     */
    public synchronized void queryChatThemeHas()
    {
      SqlData.this.i366Data.getChatThemeLocData().clearThemeIdList();
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("haschattheme", null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int ctidIndex = c.getColumnIndexOrThrow("ctid");
        while (c.moveToNext())
        {
          int ctid = c.getInt(ctidIndex);
          // only themes whose pictures are all stored count as available
          Cursor c2 = SqlData.this.sqlHelper.getCursor("chattheme", null, "ctid = " + ctid + " and " + "ctbg" + " is not null " + " and " + "ctmyinfo" + " is not null " + " and " + "ctmyinfodown" + " is not null " + " and " + "ctmypic" + " is not null " + " and " + "ctmypicdown" + " is not null " + " and " + "ctfriendinfo" + " is not null " + " and " + "ctfriendinfodown" + " is not null " + " and " + "ctfriendpic" + " is not null " + " and " + "ctfriendpicdown" + " is not null ", null, null, null, null);
          if (c2.getCount() > 0) {
            SqlData.this.i366Data.getChatThemeLocData().addChatThemeIdToList(ctid);
          }
          c2.close();
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Loads the nine pictures of theme ctid into memory and records ctid as the owner's theme in
     * use. ctid 0 clears the pictures. A missing row, or an OutOfMemoryError while reading the
     * blobs, also falls back to 0, and that fallback id is what gets stored.
     */
    public synchronized void queryChatThemeUse(int ctid)
    {
      if (ctid == 0)
      {
        SqlData.this.i366Data.getChatThemeLocData().setChatThemePicArrData(0, null, null, null, null, null, null, null, null, null);
        SqlData.this.insertClass.insertChatThemeUse(ctid);
      }
      else
      {
        byte[] ctbg = null;
        byte[] ctmyinfo = null;
        byte[] ctmyinfodown = null;
        byte[] ctfirendinfo = null;
        byte[] ctfirendinfodown = null;
        byte[] ctmypic = null;
        byte[] ctmypicdown = null;
        byte[] ctfirendpic = null;
        byte[] ctfirendpicdown = null;
        SqlData.this.sqlHelper.openSqlHelper();
        Cursor c = SqlData.this.sqlHelper.getCursor("chattheme", null, "ctid = " + ctid, null, null, null, null);
        if (c.getCount() > 0)
        {
          c.moveToFirst();
          try
          {
            ctbg = c.getBlob(c.getColumnIndexOrThrow("ctbg"));
            ctmyinfo = c.getBlob(c.getColumnIndexOrThrow("ctmyinfo"));
            ctmyinfodown = c.getBlob(c.getColumnIndexOrThrow("ctmyinfodown"));
            ctfirendinfo = c.getBlob(c.getColumnIndexOrThrow("ctfriendinfo"));
            ctfirendinfodown = c.getBlob(c.getColumnIndexOrThrow("ctfriendinfodown"));
            ctmypic = c.getBlob(c.getColumnIndexOrThrow("ctmypic"));
            ctmypicdown = c.getBlob(c.getColumnIndexOrThrow("ctmypicdown"));
            ctfirendpic = c.getBlob(c.getColumnIndexOrThrow("ctfriendpic"));
            ctfirendpicdown = c.getBlob(c.getColumnIndexOrThrow("ctfriendpicdown"));
          }
          catch (OutOfMemoryError e)
          {
            ctid = 0;
            ctbg = null;
            ctmyinfo = null;
            ctmyinfodown = null;
            ctfirendinfo = null;
            ctfirendinfodown = null;
            ctmypic = null;
            ctmypicdown = null;
            ctfirendpic = null;
            ctfirendpicdown = null;
            // After every partial array is dropped, the collector is asked to run so memory held
            // by the failed load can be reclaimed before the plain theme is used.
            System.gc();
          }
        }
        else
        {
          ctid = 0;
        }
        SqlData.this.i366Data.getChatThemeLocData().setChatThemePicArrData(ctid, ctbg, ctmyinfo, ctmyinfodown, ctfirendinfo, ctfirendinfodown, 
          ctmypic, ctmypicdown, ctfirendpic, ctfirendpicdown);
        SqlData.this.insertClass.insertChatThemeUse(ctid);
        c.close();
        SqlData.this.sqlHelper.closeSqlHelper();
      }
    }
    
    /**
     * Reads the theme id stored by insertChatThemeUse into memory, or 0 when the owner has none.
     * The pictures are not loaded here; queryChatThemeUse(int) does that.
     */
    public synchronized void queryChatThemeUse()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("usechattheme", null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        int ctid = c.getInt(c.getColumnIndexOrThrow("ctid"));
        SqlData.this.i366Data.getChatThemeLocData().setUesChatThemeId(ctid);
      }
      else
      {
        SqlData.this.i366Data.getChatThemeLocData().setUesChatThemeId(0);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Returns the stored picture bytes of one face, matched by pack id and exact download URL, or
     * null when there is no such row or its picture is empty.
     */
    public synchronized byte[] queryFacePic(int packId, String downUrl)
    {
      byte[] b = null;
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "pid = " + packId + " and " + "furl" + " = ?";
      Cursor c = SqlData.this.sqlHelper.getCursor("face", 
        null, selection, new String[] { downUrl }, null, null, null);
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        b = c.getBlob(c.getColumnIndexOrThrow("fpic"));
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return b;
    }
    
    /**
     * insertFace creates face rows without pictures and insertFacePic fills them later, so this
     * counts how many faces of the pack already have their picture stored.
     */
    public synchronized int queryFacePicSize(int packId)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "pid = " + packId + " AND " + "fpic" + " is not null";
      Cursor c = SqlData.this.sqlHelper.getCursor("face", null, selection, null, null, null, null);
      int con = c.getCount();
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return con;
    }
    
    /**
     * For every pack the owner holds, reads its face rows into the face manager. Each URL is
     * appended to the pack's URL list and mapped to a face entry marked with flag 1, and both
     * collections are then stored back under the pack id. Packs with no face rows are left alone.
     */
    public synchronized void queryFaceMyFace()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      
      String selection = "ownerid" + "=" + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor(
        "myfacepack", null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int pidIndex = c.getColumnIndexOrThrow("pid");
        while (c.moveToNext())
        {
          int pid = c.getInt(pidIndex);
          Cursor c2 = SqlData.this.sqlHelper.getCursor("face", null, "pid = " + pid, null, null, null, null);
          if (c2.getCount() > 0)
          {
            int fUrlIndex = c2.getColumnIndexOrThrow("furl");
            int fNameIndex = c2.getColumnIndexOrThrow("fname");
            LinkedHashMap<String, I366Face_Data_Face_Data> map = SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().getFaceDataMap(pid);
            ArrayList<String> ids = SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().getFaceUrlList(pid);
            while (c2.moveToNext())
            {
              String fUrl = c2.getString(fUrlIndex);
              String fName = c2.getString(fNameIndex);
              I366Face_Data_Face_Data data = 
                SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().getFaceData(pid, fUrl);
              data.setfUrl(fUrl);
              data.setfName(fName);
              data.setFlag(1);
              data.setPid(pid);
              ids.add(fUrl);
              map.put(fUrl, data);
            }
            SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().addFaceIdListData(pid, ids);
            SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().addFaceData(pid, map);
          }
          c2.close();
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Fills the recently used faces newest first, by ftime. The entry at position index is
     * fetched, filled and added, so the in-memory order follows the table order.
     */
    public synchronized void queryFaceRecentlyUse()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("recentlyface", null, selection, null, null, null, "ftime DESC");
      if (c.getCount() > 0)
      {
        int pidIndex = c.getColumnIndexOrThrow("pid");
        int fUrlIndex = c.getColumnIndexOrThrow("furl");
        int fNameIndex = c.getColumnIndexOrThrow("fname");
        int fFlagIndex = c.getColumnIndexOrThrow("fflag");
        int index = 0;
        while (c.moveToNext())
        {
          int pid = c.getInt(pidIndex);
          String fUrl = c.getString(fUrlIndex);
          String fName = c.getString(fNameIndex);
          int fFlag = c.getInt(fFlagIndex);
          I366Face_Data_Face_Data data = 
            SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().getRecentlyFaceData(index);
          data.setPid(pid);
          data.setfUrl(fUrl);
          data.setfName(fName);
          data.setFlag(fFlag);
          SqlData.this.i366Data.getMyFace_Data_Manager().getFace_Data_Manager().addRecentlyFaceData(data);
          index++;
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }

    /**
     * Adds every hidden face URL of the owner, across all packs, to the global hide list without
     * clearing it first.
     */
    public synchronized void queryFaceAllMyHide()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("hideface", null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int fUrlIndex = c.getColumnIndexOrThrow("furl");
        while (c.moveToNext()) {
          SqlData.this.i366Data.getI366Face_Data().addHideFaceList(c.getString(fUrlIndex));
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Appends the hidden face URLs of one pack to faceHideList without clearing the list first.
     */
    public synchronized void queryFaceMyHide(int faceId, ArrayList<String> faceHideList)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + faceId;
      Cursor c = SqlData.this.sqlHelper.getCursor("hideface", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int fUrlIndex = c.getColumnIndexOrThrow("furl");
        while (c.moveToNext()) {
          faceHideList.add(c.getString(fUrlIndex));
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Loads every stored pack record into the pack manager. The version column is parsed as an
     * integer; a value such as "1.2" throws NumberFormatException, which is caught, so the pack
     * keeps the version it already had.
     */
    public synchronized void queryFaceAll()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor("facepack", null, null, null, null, null, null);
      if (c.getCount() > 0)
      {
        int pidIndex = c.getColumnIndexOrThrow("pid");
        int pNameIndex = c.getColumnIndexOrThrow("pname");
        int pURLIndex = c.getColumnIndexOrThrow("purl");
        int pNumIndex = c.getColumnIndexOrThrow("pnum");
        int pXMLIndex = c.getColumnIndexOrThrow("pxml");
        int pVersionIndex = c.getColumnIndexOrThrow("version");
        while (c.moveToNext())
        {
          int pid = c.getInt(pidIndex);
          String pName = c.getString(pNameIndex);
          int pNum = c.getInt(pNumIndex);
          String pUrl = c.getString(pURLIndex);
          String pXML = c.getString(pXMLIndex);
          String pVer = c.getString(pVersionIndex);
          
          I366Face_Data_Pack_Data data = 
            SqlData.this.i366Data.getMyFace_Data_Manager().getPack_Data_Manager().getPackData(pid);
          data.setFaceId(pid);
          data.setFaceName(pName);
          data.setFaceNum(pNum);
          data.setDownUrl(pUrl);
          data.setDownXml(pXML);
          try
          {
            data.setDownload_version(Integer.valueOf(pVer));
          }
          catch (NumberFormatException e)
          {
          }
          SqlData.this.i366Data.getMyFace_Data_Manager().getPack_Data_Manager().addPackData(pid, data);
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Returns the pack icon bytes stored by insertFacePackPic, or null when the pack has no row.
     */
    public synchronized byte[] queryFacePackDownPic(int packId)
    {
      byte[] b = null;
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "pid = " + packId;
      Cursor c = SqlData.this.sqlHelper.getCursor("facepack", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        b = c.getBlob(c.getColumnIndexOrThrow("ppic"));
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return b;
    }
    
    /**
     * Returns the pack XML only when both the id and the stored download URL match. A pack stored
     * under another URL reads as "" until insertFacePack writes the new one.
     */
    public synchronized String queryFacePackDownXml(int packId, String downUrl)
    {
      String xml = "";
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "pid = " + packId + " and " + "purl" + " = ?";
      Cursor c = SqlData.this.sqlHelper.getCursor("facepack", 
        null, selection, new String[] { downUrl }, null, null, null);
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        xml = c.getString(c.getColumnIndexOrThrow("pxml"));
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return xml;
    }
    
    /**
     * Adds the id of every pack recorded by insertFaceRecvPack for the owner to the received-pack
     * ids.
     */
    public synchronized void queryFaceRecvPack()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("myrecvface", null, selection, null, null, null, null);
      if (c.getCount() > 0)
      {
        int pidIndex = c.getColumnIndexOrThrow("pid");
        while (c.moveToNext()) {
          SqlData.this.i366Data.getMyFace_Data_Manager().getPack_Data_Manager().addRecvPackIds(c.getInt(pidIndex));
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Orders the owner's packs by the stored psift value and then sorts the in-memory list with
     * I366FaceComparator. Any exception from the sort is caught and ignored.
     */
    public synchronized void queryFaceMyPack(I366Face_Data i366Face_Data)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("myfacepack", null, selection, null, null, null, "psift ASC");
      if (c.getCount() > 0)
      {
        int pidIndex = c.getColumnIndexOrThrow("pid");
        int faceIndex = 1;
        // number the owned packs in their stored order, then sort the list by it
        while (c.moveToNext())
        {
          // Packs not in the in-memory owned list are skipped without taking an index. Example:
          // stored order A, C, B with C not in the list gives A index 1 and B index 2.
          if (i366Face_Data.containsMyFaceList(c.getInt(pidIndex)))
          {
            I366Face_Data_Pack_Data data = i366Face_Data.getFaceMap(c.getInt(pidIndex));
            data.setFaceIndex(faceIndex);
            faceIndex++;
          }
        }
        try
        {
          Collections.sort(i366Face_Data.getMyFaceList(), new I366FaceComparator(i366Face_Data));
        }
        catch (Exception e)
        {
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Rebuilds the counselor message list newest first, with a date header before the first
     * message and wherever the day changes. Rows with a non-zero read value count as unread. The
     * newest message is published as recent entry -3, and its sender's name is put into the friend
     * map.
     */
    public synchronized void queryCounselorLeaveMsg()
    {
      LeaveMsgDataManager manager = LeaveMsgDataManager.getLeaveMsgDataManager();
      manager.clearMsgData();
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("counselor_msg", null, selection, null, null, null, "time DESC");
      if (c.getCount() > 0)
      {
        int rowIndex = c.getColumnIndexOrThrow("_id");
        int idIndex = c.getColumnIndexOrThrow("userid");
        int nameIndex = c.getColumnIndexOrThrow("name");
        int sexIndex = c.getColumnIndexOrThrow("sex");
        int picIndex = c.getColumnIndexOrThrow("pic");
        int infoIndex = c.getColumnIndexOrThrow("info");
        int typeIndex = c.getColumnIndexOrThrow("type");
        int timeIndex = c.getColumnIndexOrThrow("time");
        int readIndex = c.getColumnIndexOrThrow("read");
        
        int count = 0;
        int index = 0;
        while (c.moveToNext())
        {
          int row = c.getInt(rowIndex);
          int id = c.getInt(idIndex);
          String name = c.getString(nameIndex);
          if (name == null) {
            name = "";
          }
          int sex = c.getInt(sexIndex);
          String pic = c.getString(picIndex);
          if (pic == null) {
            pic = "";
          }
          String info = c.getString(infoIndex);
          if (info == null) {
            info = "";
          }
          int type = c.getInt(typeIndex);
          long time = c.getLong(timeIndex);
          int read = c.getInt(readIndex);
          if (read != 0) {
            count++;
          }
          // a date header entry is inserted before the first message of each day
          if (index == 0)
          {
            // Stored times are multiplied by 1000 before they are given to the date helpers, both
            // here and in the same-day check below.
            int[] d = SqlData.this.i366LogicDate.getiDate(time * 1000L);
            String date = SqlData.this.i366LogicDate.getBirth_Date(d[0], d[1], d[2]);
            LeaveMsgData data = manager.getMsgData(index);
            data.setDate(date);
            manager.addMsgData(data);
            index++;
          }
          else if (index > 0)
          {
            // The entry just before index is the previous message, because a header is only ever
            // added right before a message. Its time decides whether a new day starts: messages at
            // 23:50 and at 00:10 the next day get a header between them.
            LeaveMsgData data = manager.getMsgData(index - 1);
            if (!SqlData.this.i366LogicDate.judgeIsSameDate(time * 1000L, 
              data.getMsgTime() * 1000L))
            {
              int[] d = SqlData.this.i366LogicDate.getiDate(time * 1000L);
              String date = SqlData.this.i366LogicDate.getBirth_Date(d[0], d[1], d[2]);
              
              LeaveMsgData data2 = manager.getMsgData(index);
              
              data2.setDate(date);
              manager.addMsgData(data2);
              index++;
            }
          }
          LeaveMsgData data = manager.getMsgData(index);
          data.setRowId(row);
          data.setUserId(id);
          data.setUserName(name);
          data.setUserSex(sex);
          data.setUserPic(pic);
          data.setMsgInfo(info);
          data.setMsgType(type);
          data.setMsgTime(time);
          data.setMsgRead(read);
          manager.addMsgData(data);
          index++;
        }
        manager.setNoReeadNum(count);
        
        // Index 0 always holds the first date header, so index 1 is the newest message. It
        // supplies the recent entry's sender, text, time and read flag.
        LeaveMsgData ldata = manager.getMsgData(1);
        int userID = ldata.getUserId();
        String userName = ldata.getUserName();
        
        ST_V_C_SMSMessage sData = new ST_V_C_SMSMessage();
        sData.setiUserID(userID);
        sData.setiType(10);
        sData.setiTime(ldata.getMsgTime());
        sData.setStr_txt(ldata.getMsgInfo());
        sData.setiReadNum(count);
        sData.setiRead(ldata.getMsgRead());
        SqlData.this.rManager.putRecentlyChatMsg(-3, sData);
        
        Friend_Data fdata = SqlData.this.i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userID);
        fdata.setNickName(userName);
        fdata.setiUserID(userID);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
  }
  

  /**
   * Writes rows, mostly as upserts: the method first queries for a matching row, updates it if
   * found and inserts only when none exists.
   */
  public class InsertClass
  {
    public InsertClass() {}
    
    /**
     * Upserts the download URL and version for one xmltype, keeping one row per type.
     * queryXmlDownData reads them back.
     */
    public synchronized void insertXmlDownData(String url, String version, String type)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "xmltype = ?";
      String[] whereArgs = { type };
      Cursor c = SqlData.this.sqlHelper.getCursor("xmldownurl", null, selection, whereArgs, null, null, null);
      ContentValues cv = new ContentValues();
      cv.put("downurl", url);
      cv.put("downversion", version);
      cv.put("xmltype", type);
      if (c.getCount() > 0) {
        SqlData.this.sqlHelper.update("xmldownurl", cv, selection, whereArgs);
      } else {
        SqlData.this.sqlHelper.insert("xmldownurl", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Records the current server time for one ribbon room of the owner, updating the row if
     * present. A zero owner id or room id returns without writing.
     */
    public synchronized void insertRibbon(int roomId)
    {
      if ((SqlData.this.i366Data.myData.getiUserID() == 0) || (roomId == 0)) {
        return;
      }
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and " + "userid" + " = " + roomId;
      Cursor c = SqlData.this.sqlHelper.getCursor("ribbon", null, selection, null, null, null, null);
      // The time is read once, so the update and insert branches store the same value.
      long time = SqlData.this.i366Data.getServerTime();
      if (c.getCount() > 0)
      {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("rtime", Long.valueOf(time));
        SqlData.this.sqlHelper.update("ribbon", cv, selection, null);
      }
      else
      {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("userid", Integer.valueOf(roomId));
        cv.put("rtime", Long.valueOf(time));
        SqlData.this.sqlHelper.insert("ribbon", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Stores the picture bytes only into an existing face row made by insertFace. When no row
     * matches the pack and URL, the bytes are not written anywhere.
     */
    public synchronized void insertFacePic(int packId, String downUrl, byte[] pic)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "pid = " + packId + " and " + "furl" + " = ?";
      Cursor c = SqlData.this.sqlHelper.getCursor(
        "face", null, selection, new String[] { downUrl }, null, null, null);
      if (c.getCount() > 0)
      {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("fpic", pic);
        SqlData.this.sqlHelper.update("face", cv, selection, new String[] { downUrl });
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Replaces all face rows of a pack with one row per emoji in the XML. Each URL is the emoji
     * path followed by the image name, so "path/" and "a.gif" give "path/a.gif", and no picture is
     * stored yet.
     */
    public synchronized void insertFace(int pid, FaceXmlData xmldata)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("face", "pid = " + pid, null);
      ContentValues cv = new ContentValues();
      for (int i = 0; i < xmldata.getEmojiImgList().size(); i++)
      {
        cv.clear();
        cv.put("pid", Integer.valueOf(pid));
        String url = xmldata.getEmojiPath() + ((EmojiData)xmldata.getEmojiImgList().get(i)).getEmojiImg();
        cv.put("furl", url);
        SqlData.this.sqlHelper.insert("face", "_id", cv);
      }
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Records a face use at the current server time. Flag 0 faces are matched by owner and name,
     * others by owner, pack id and URL. A match gets its time refreshed; otherwise a new row is
     * inserted.
     */
    public synchronized void insertMyFaceRecently(I366Face_Data_Face_Data data)
    {
      int pid = data.getPid();
      String fUrl = data.getfUrl();
      String fName = data.getfName();
      int flag = data.getFlag();
      
      long time = SqlData.this.i366Data.getServerTime();
      
      String selection = null;
      String[] selectionArgs = null;
      if (flag == 0)
      {
        selection = "ownerid = ? and fname = ?";
        selectionArgs = new String[] { "" + SqlData.this.i366Data.myData.getiUserID(), fName };
      }
      else
      {
        selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + pid + " and " + "furl" + " = ?";
        selectionArgs = new String[] { fUrl };
      }
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor("recentlyface", 
        null, selection, selectionArgs, null, null, null);
      ContentValues cv = new ContentValues();
      cv.clear();
      if (c.getCount() > 0)
      {
        cv.put("ftime", Long.valueOf(time));
        SqlData.this.sqlHelper.update("recentlyface", cv, selection, selectionArgs);
      }
      else
      {
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("pid", Integer.valueOf(pid));
        cv.put("furl", fUrl);
        cv.put("fname", fName);
        cv.put("fflag", Integer.valueOf(flag));
        cv.put("ftime", Long.valueOf(time));
        SqlData.this.sqlHelper.insert("recentlyface", "_id", cv);
      }
      c.close();
      
      // keep only the newest entries, dropping the oldest ones
      selection = "ownerid" + "=" + SqlData.this.i366Data.myData.getiUserID();
      Cursor c2 = SqlData.this.sqlHelper.getCursor(
        "recentlyface", null, selection, null, null, null, "ftime ASC");
      // With 12 or more rows, the oldest count minus 12 are deleted: 14 rows lose 2, while exactly
      // 12 lose none. After the call at most 12 rows remain for the owner.
      if (c2.getCount() >= 12)
      {
        int x = c2.getCount() - 12;
        int rIndex = c2.getColumnIndexOrThrow("_id");
        // The rows arrive oldest first, so the first x rows visited are the ones deleted.
        while ((c2.moveToNext()) && (x > 0))
        {
          int rowId = c2.getInt(rIndex);
          SqlData.this.sqlHelper.delete("recentlyface", "_id = " + rowId, null);
          x--;
        }
      }
      c2.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Replaces the owner's hidden face URLs for one pack: the existing rows are deleted and one
     * row is inserted per URL, so an empty list unhides every face of the pack.
     */
    public synchronized void insertMyFaceHide(int pid, ArrayList<String> urls)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + pid;
      SqlData.this.sqlHelper.delete("hideface", selection, null);
      ContentValues cv = new ContentValues();
      for (int i = 0; i < urls.size(); i++)
      {
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("pid", Integer.valueOf(pid));
        cv.put("furl", (String)urls.get(i));
        SqlData.this.sqlHelper.insert("hideface", "_id", cv);
      }
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Adds a received-pack row for the owner only when none exists, so repeated calls keep one row
     * per pack.
     */
    public synchronized void insertFaceRecvPack(I366Face_Data_Pack_Data data, byte[] icon)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + data.getFaceId();
      Cursor c = SqlData.this.sqlHelper.getCursor(
        "myrecvface", null, selection, null, null, null, null);
      if (c.getCount() == 0)
      {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("pid", Integer.valueOf(data.getFaceId()));
        SqlData.this.sqlHelper.insert("myrecvface", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Adds a pack to the end of the owner's collection. psift becomes the highest stored value
     * plus 1, so a highest value of 3 gives 4, or 1 for the first pack. A pack the owner already
     * has is left as it is.
     */
    public synchronized void insertMyFacePack(I366Face_Data_Pack_Data data)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + data.getFaceId();
      Cursor c = SqlData.this.sqlHelper.getCursor("myfacepack", 
        null, selection, null, null, null, null);
      if (c.getCount() == 0)
      {
        selection = "ownerid" + "=" + SqlData.this.i366Data.myData.getiUserID();
        Cursor c2 = SqlData.this.sqlHelper.getCursor(
          "myfacepack", null, selection, null, null, null, "psift DESC");
        int sift = 1;
        if (c2.getCount() > 0)
        {
          c2.moveToFirst();
          sift = c2.getInt(c2.getColumnIndexOrThrow("psift")) + 1;
        }
        c2.close();
        
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("pid", Integer.valueOf(data.getFaceId()));
        cv.put("psift", Integer.valueOf(sift));
        SqlData.this.sqlHelper.insert("myfacepack", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Rewrites the whole collection order. All owner rows are deleted, and the ids are inserted
     * with psift 1, 2, 3 in list order, so a pack missing from ids leaves the collection.
     */
    public synchronized void insertMyFacePackSift(ArrayList<Integer> ids)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid" + " = " + SqlData.this.i366Data.myData.getiUserID();
      SqlData.this.sqlHelper.delete("myfacepack", selection, null);
      ContentValues cv = new ContentValues();
      for (int i = 0; i < ids.size(); i++)
      {
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("pid", (Integer)ids.get(i));
        cv.put("psift", Integer.valueOf(i + 1));
        SqlData.this.sqlHelper.insert("myfacepack", "_id", cv);
      }
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Stores the pack icon, updating the facepack row, or creating a row that holds only the pid
     * and the picture when the pack has no row yet.
     */
    public synchronized void insertFacePackPic(int packId, byte[] pic)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ppic", pic);
      String selection = "pid = " + packId;
      Cursor c = SqlData.this.sqlHelper.getCursor("facepack", null, selection, null, null, null, null);
      if (c.getCount() > 0) {
        SqlData.this.sqlHelper.update("facepack", cv, selection, null);
      } else {
        cv.put("pid", Integer.valueOf(packId));
        SqlData.this.sqlHelper.insert("facepack", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Upserts a pack's name, face count (the number of images in the XML), download URL, raw XML
     * and version. An existing ppic picture stays, because it is not among the values written.
     */
    public synchronized void insertFacePack(FaceXmlData data, int faceId, String url, String xml)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("pid", Integer.valueOf(faceId));
      cv.put("pname", data.getEmojiName());
      cv.put("pnum", Integer.valueOf(data.getEmojiImgList().size()));
      cv.put("purl", url);
      cv.put("pxml", xml);
      cv.put("version", data.getVersion());
      
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "pid = " + faceId;
      Cursor c = SqlData.this.sqlHelper.getCursor("facepack", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0) {
        SqlData.this.sqlHelper.update("facepack", cv, selection, null);
      } else {
        SqlData.this.sqlHelper.insert("facepack", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Records that the owner has theme ctid, once per owner and theme, and then stores its
     * pictures. The picture write runs after the helper is closed and opens it again.
     */
    public synchronized void insertChatThemeHas(int ctid, ChatThemePicArrData arr)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ctid = " + ctid + " and " + "ownerid" + " = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor(
        "haschattheme", null, selection, null, null, null, null);
      if (c.getCount() == 0)
      {
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("ctid", Integer.valueOf(ctid));
        SqlData.this.sqlHelper.insert("haschattheme", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      insertChatTheme(ctid, arr);
    }
    
    /**
     * Keeps one usechattheme row per owner holding the chosen theme id. queryChatThemeUse(int)
     * stores 0 here when it falls back to the plain theme.
     */
    public synchronized void insertChatThemeUse(int ctid)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
      cv.put("ctid", Integer.valueOf(ctid));
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid = " + SqlData.this.i366Data.myData.getiUserID();
      Cursor c = SqlData.this.sqlHelper.getCursor("usechattheme", null, selection, null, null, null, null);
      if (c.getCount() > 0) {
        SqlData.this.sqlHelper.update("usechattheme", cv, selection, null);
      } else {
        SqlData.this.sqlHelper.insert("usechattheme", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Upserts the nine theme pictures by ctid. The row has no owner column; ownership is kept in
     * haschattheme.
     */
    private synchronized void insertChatTheme(int ctid, ChatThemePicArrData arr)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ctid", Integer.valueOf(ctid));
      cv.put("ctbg", arr.getThemeBgArr());
      cv.put("ctmyinfo", arr.getSelfInfoBgArr());
      cv.put("ctfriendinfo", arr.getFriendInfoBgArr());
      cv.put("ctmyinfodown", arr.getSelfInfoBgArr_Press());
      cv.put("ctfriendinfodown", arr.getFriendInfoBgArr_Press());
      cv.put("ctmypic", arr.getSelfPicBgArr());
      cv.put("ctfriendpic", arr.getFriendPicBgArr());
      cv.put("ctmypicdown", arr.getSelfPicBgArr_Press());
      cv.put("ctfriendpicdown", arr.getFriendPicBgArr_Press());
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ctid = " + ctid;
      Cursor c = SqlData.this.sqlHelper.getCursor("chattheme", 
        null, selection, null, null, null, null);
      if (c.getCount() > 0) {
        SqlData.this.sqlHelper.update("chattheme", cv, selection, null);
      } else {
        SqlData.this.sqlHelper.insert("chattheme", "_id", cv);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Inserts one counselor message for the owner and returns the row id from the helper.
     * deleteLeaveMsgOne removes a message by that id.
     */
    public synchronized long insertLeaveMsg(LeaveMsgData data)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
      cv.put("userid", Integer.valueOf(data.getUserId()));
      cv.put("name", data.getUserName());
      cv.put("sex", Integer.valueOf(data.getUserSex()));
      cv.put("pic", data.getUserPic());
      cv.put("info", data.getMsgInfo());
      cv.put("type", Integer.valueOf(data.getMsgType()));
      cv.put("time", Long.valueOf(data.getMsgTime()));
      cv.put("read", Integer.valueOf(data.getMsgRead()));
      SqlData.this.sqlHelper.openSqlHelper();
      long id = SqlData.this.sqlHelper.insert("counselor_msg", "_id", cv);
      SqlData.this.sqlHelper.closeSqlHelper();
      return id;
    }
    
    /**
     * Inside one transaction, replaces the owner's friends and groupinfo rows with the in-memory
     * friend list, then clears that in-memory list. queryFriendsData reloads it from the table.
     */
    public synchronized void insertFriendsData(int myUserId)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.beginTransaction();
      SqlData.this.sqlHelper.delete("friends", "ownerid" + " = " + myUserId, null);
      SqlData.this.sqlHelper.delete("groupinfo", "ownerid" + " = " + myUserId, null);
      for (int i = 0; i < SqlData.this.i366Data.getI366MainFriendData().getFriendData()
        .getFriendDatasSize(); i++)
      {
        int userId = SqlData.this.i366Data.getI366MainFriendData().getFriendData().getFriendDatasItem(i);
        Friend_Data data = SqlData.this.i366Data.getI366MainFriendData().getFriendData()
          .getFriendMapItem(userId);
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("ownerid", Integer.valueOf(myUserId));
        cv.put("userid", Integer.valueOf(userId));
        cv.put("notename", data.getNoteName());
        SqlData.this.sqlHelper.insert("friends", "_id", cv);
      }
      SqlData.this.sqlHelper.endTransaction();
      SqlData.this.sqlHelper.closeSqlHelper();
      SqlData.this.i366Data.getI366MainFriendData().getFriendData().clearFriendDatas();
    }
    
    /**
     * Rewrites the owner's stored profiles inside one transaction. Profiles linked through myuser
     * are deleted along with the links, each in-memory user that still matters is written back,
     * and then the user-data linked map is cleared. A zero owner id returns at once.
     */
    public synchronized void insertUserData(int myUserid)
    {
      if (myUserid == 0) {
        return;
      }
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.beginTransaction();
      String sqlStr1 = "delete from " + "userdata" + " where " + "userid" + " in (" + "select " + "userid" + " from " + "myuser" + " where " + "ownerid" + " = +" + myUserid + ")";
      SqlData.this.sqlHelper.execSQL(sqlStr1);
      SqlData.this.sqlHelper.delete("myuser", "ownerid" + " = " + myUserid, null);
      
      Set<Integer> keySet = 
        SqlData.this.i366Data.getI366MainFriendData().getFriendData().getFrinedMap().keySet();
      Iterator<Integer> iterator = keySet.iterator();
      ContentValues cv = new ContentValues();
      ArrayList<Integer> list = new ArrayList<>();
      // Friend-request senders are gathered before the loop, so they count as related users in the
      // check below.
      SqlData.this.queryClass.queryFriendApplyUserId(list);
      // only users that are still related to the owner are kept
      while (iterator.hasNext())
      {
        int UserId = 0;
        // A ConcurrentModificationException from next() skips to the next loop check instead of
        // ending the rewrite.
        try
        {
          UserId = ((Integer)iterator.next()).intValue();
        }
        catch (ConcurrentModificationException e)
        {
          continue;
        }
        // Kept users are friends, blacklisted users, the owner, users with a recent conversation
        // and request senders. Profiles of anyone else are dropped from userdata.
        if ((SqlData.this.i366UserManager.isFriend(SqlData.this.i366Data, UserId)) || 
          (SqlData.this.i366UserManager.isBlackFriend(SqlData.this.i366Data, UserId)) || 
          (UserId == myUserid) || 
          (SqlData.this.i366Data.getI366Main_Recently_MsgData_Manager().isContainsKey(UserId)) || 
          (list.contains(Integer.valueOf(UserId))))
        {
          Friend_Data data = SqlData.this.i366Data.getI366MainFriendData().getFriendData()
            .getFriendMapItem(UserId);
          cv.clear();
          cv.put("userid", Integer.valueOf(data.getiUserID()));
          cv.put("name", data.getNickName());
          cv.put("sex", Integer.valueOf(data.getiSex()));
          cv.put("age", Integer.valueOf(data.getiAge()));
          cv.put("signature", data.getMood());
          cv.put("level", Integer.valueOf(data.getiLv()));
          cv.put("photo", data.getPicName());
          SqlData.this.sqlHelper.insert("userdata", "_id", cv);
          
          cv.clear();
          cv.put("ownerid", Integer.valueOf(myUserid));
          cv.put("userid", Integer.valueOf(data.getiUserID()));
          SqlData.this.sqlHelper.insert("myuser", "_id", cv);
        }
      }
      SqlData.this.sqlHelper.endTransaction();
      SqlData.this.sqlHelper.closeSqlHelper();
      SqlData.this.i366Data.getUserData_LinkeMap().clear();
    }
    
    /**
     * Upserts one profile, with the name falling back to the user id, and adds the owner's myuser
     * link if it is missing. A zero id writes nothing. Age, signature and level are not written
     * here, so an existing row keeps its values for them.
     */
    public synchronized void insertOneUserData(Friend_Data data)
    {
      if (data.getiUserID() == 0) {
        return;
      }
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("userid", Integer.valueOf(data.getiUserID()));
      String name = data.getNickName();
      if (TextUtils.isEmpty(name)) {
        name = "" + data.getiUserID();
      }
      cv.put("name", name);
      cv.put("sex", Integer.valueOf(data.getiSex()));
      cv.put("photo", data.getPicName());
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor("userdata", 
        null, "userid = " + data.getiUserID(), null, null, null, null);
      if (c.getCount() > 0) {
        SqlData.this.sqlHelper.update("userdata", cv, "userid = " + data.getiUserID(), null);
      } else {
        SqlData.this.sqlHelper.insert("userdata", "_id", cv);
      }
      c.close();
      Cursor c2 = SqlData.this.sqlHelper.getCursor("myuser", null, 
        "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + "userid" + " = " + 
        data.getiUserID(), null, null, null, null);
      if (c2.getCount() == 0)
      {
        cv.clear();
        cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
        cv.put("userid", Integer.valueOf(data.getiUserID()));
        SqlData.this.sqlHelper.insert("myuser", "_id", cv);
      }
      c2.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Saves or refreshes a login. The first switch takes the account key for the type and rejects
     * an empty key. Only types 1 to 4, 100 and 200 get past it; any other value returns without
     * writing. Position is stored only when location is enabled.
     */
    public synchronized void insertLandInfo(Land_Data landData)
    {
      int type = landData.getLandType();
      int userid = landData.getvNumber();
      String qqNumber = "";
      String emailAddress = "";
      String phone = "";
      String third_party_login_id = "";
      String third_party_login_key = "";
      switch (type)
      {
      case 1: 
        if (userid == 0) {
          return;
        }
        break;
      case 2: 
        qqNumber = landData.getAccount();
        if (qqNumber.length() == 0) {
          return;
        }
        break;
      case 3: 
        emailAddress = landData.getAccount();
        if (emailAddress.length() == 0) {
          return;
        }
        break;
      case 4: 
        phone = landData.getAccount();
        if (phone.length() == 0) {
          return;
        }
        break;
      case 100: 
      case 200: 
        third_party_login_id = landData.getUid();
        third_party_login_key = landData.getToken();
        if ((TextUtils.isEmpty(third_party_login_id)) || (TextUtils.isEmpty(third_party_login_key))) {
          return;
        }
        break;
      default: 
        return;
      }
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("userid", Integer.valueOf(userid));
      cv.put("qqnumber", qqNumber);
      cv.put("emailaddress", emailAddress);
      cv.put("password", landData.getPassword());
      cv.put("landtype", Integer.valueOf(type));
      cv.put("autotype", Integer.valueOf(landData.getAutoType()));
      cv.put("time", Long.valueOf(landData.getLandTime()));
      cv.put("phone", phone);
      cv.put("third_party_login_id", third_party_login_id);
      cv.put("third_party_login_key", third_party_login_key);
      if (SqlData.this.i366Data.S_DATA.isLocation())
      {
        cv.put("longitude", Double.valueOf(landData.getLandLongitude()));
        cv.put("latitude", Double.valueOf(landData.getLandLatitude()));
      }
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor cursor = SqlData.this.sqlHelper.getCursor("land", 
        null, null, null, null, null, "time ASC");
      int count = cursor.getCount();
      // When logins are already stored, the second switch builds a match on type plus account key,
      // and a matching row is updated in place.
      if (count > 0)
      {
        String selection = null;
        String[] selectionArgs = null;
        switch (type)
        {
        case 1: 
          selection = "landtype" + "= ? AND " + "userid" + " = ?";
          selectionArgs = new String[] { "1", userid + "" };
          break;
        case 2: 
          selection = "landtype" + "= ? AND " + "qqnumber" + " = ?";
          selectionArgs = new String[] { "2", qqNumber };
          break;
        case 3: 
          selection = "landtype" + "= ? AND " + "emailaddress" + " = ?";
          selectionArgs = new String[] { "3", emailAddress };
          break;
        case 4: 
          selection = "landtype" + "= ? AND " + "phone" + " = ?";
          selectionArgs = new String[] { "4", phone };
          break;
        case 5: 
          selection = "landtype" + "= ?";
          selectionArgs = new String[] { "5" };
          break;
        case 100: 
          selection = "landtype" + "= ? AND " + "third_party_login_id" + " = ?";
          selectionArgs = new String[] { "100", third_party_login_id };
          break;
        case 200: 
          selection = "landtype" + "= ? AND " + "third_party_login_id" + " = ?";
          selectionArgs = new String[] { "200", third_party_login_id };
        }
        boolean isRepeat = false;
        Cursor cursor2 = SqlData.this.sqlHelper.getCursor("land", 
          null, selection, selectionArgs, null, null, null);
        if (cursor2.getCount() > 0) {
          isRepeat = true;
        }
        cursor2.close();
        if (isRepeat) {
          SqlData.this.sqlHelper.update("land", cv, selection, selectionArgs);
        } else if ((type == 200) || (type == 100)) {
          SqlData.this.sqlHelper.insert("land", "_id", cv);
        } else {
          // at most five own-account logins are kept; the oldest one is overwritten
          selection = "landtype" + " != " + "?" + " AND " + "landtype" + " != " + "?";
          String[] whereArgs = { "100", "200" };
          // Rows are ordered by time ascending, so the first is the oldest own-account login. With
          // five stored, a sixth distinct login overwrites it.
          Cursor cursor3 = SqlData.this.sqlHelper.getCursor("land", 
            null, selection, whereArgs, null, null, "time ASC");
          if (cursor3.getCount() < 5)
          {
            SqlData.this.sqlHelper.insert("land", "_id", cv);
          }
          else
          {
            cursor3.moveToFirst();
            int rowId = cursor3.getInt(cursor.getColumnIndexOrThrow("_id"));
            
            SqlData.this.sqlHelper.update("land", cv, "_id = " + rowId, null);
          }
          cursor3.close();
        }
      }
      else
      {
        SqlData.this.sqlHelper.insert("land", "_id", cv);
      }
      cursor.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      // The in-memory login list is reloaded after every accepted write, so it reflects the new
      // row and its order.
      SqlData.this.queryClass.queryLandInfo(SqlData.this.i366Data.getI366Login_Data());
    }
    
    /**
     * Inside a transaction, appends a blacklist row for each non-zero id in the in-memory list,
     * then clears that list. Existing rows are not deleted first.
     */
    public synchronized void insertBlackList(int myUserId)
    {
      ContentValues cv = new ContentValues();
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.beginTransaction();
      for (int i = 0; i < SqlData.this.i366Data.getI366MainFriendData().getFriendData()
        .getBlackListSize(); i++)
      {
        int userId = SqlData.this.i366Data.getI366MainFriendData().getFriendData().getBlackListItem(i);
        if (userId != 0)
        {
          cv.clear();
          cv.put("ownerid", Integer.valueOf(myUserId));
          cv.put("userid", Integer.valueOf(userId));
          SqlData.this.sqlHelper.insert("blacklist", "_id", cv);
        }
      }
      SqlData.this.sqlHelper.endTransaction();
      SqlData.this.sqlHelper.closeSqlHelper();
      SqlData.this.i366Data.getI366MainFriendData().getFriendData().clearBlackList();
    }
    
    /**
     * Logs one action on userId, then prunes rows of the same type older than server time minus
     * 3600. With server time 10000, rows before 6400 are removed. queryOperateLimite counts from
     * this table.
     */
    public synchronized void intsertOperateLimit(int userId, int type, long time)
    {
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
      cv.put("userid", Integer.valueOf(userId));
      cv.put("type", Integer.valueOf(type));
      cv.put("time", Long.valueOf(time));
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.insert("operate_limite", "_id", cv);
      SqlData.this.deleteClass.deleteOperateLimit(SqlData.this.i366Data.getServerTime() - 3600L, type);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Keeps one last-contact time per friend. A friend request passes only with apply state 2, 3,
     * 4, 6 or 13, and messages with non-friends are ignored.
     */
    public synchronized void intsertHarry(ST_V_C_SMSMessage smsData)
    {
      int as = smsData.getApplyState();
      if ((smsData.getiType() == 5) && (as != 3) && (as != 4) && (as != 13) && (as != 6) && (as != 2)) {
        return;
      }
      if (!SqlData.this.i366UserManager.isFriend(SqlData.this.i366Data, smsData.getiUserID())) {
        return;
      }
      long time = smsData.getiTime();
      int type = smsData.getiType();
      // For call types 4 and 7 the duration is added to the time. Outgoing calls need a duration
      // of 0 or more, incoming calls -1 or a positive value; time 1000 and duration 30 give 1030.
      // Other types are recorded only when outgoing.
      if ((type == 4) || (type == 7))
      {
        if (smsData.getiOut() == 1)
        {
          if (smsData.getDuration() < 0) {
            return;
          }
          time += smsData.getDuration();
        }
        else if ((smsData.getDuration() == -1) || (smsData.getDuration() > 0))
        {
          time += smsData.getDuration();
        }
        else
        {
          return;
        }
      }
      else if (smsData.getiOut() == 0) {
        return;
      }
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
      cv.put("userid", Integer.valueOf(smsData.getiUserID()));
      cv.put("time", Long.valueOf(time));
      SqlData.this.sqlHelper.openSqlHelper();
      // Deleting before inserting leaves exactly one harry row for the pair, which queryHarry
      // reads.
      SqlData.this.sqlHelper.delete("harry", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " AND " + "userid" + " = " + 
        smsData.getiUserID(), null);
      SqlData.this.sqlHelper.insert("harry", "_id", cv);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Stores one message for the owner and returns its row id, or -1 when either id is 0. After
     * the write it sets that id on smsData, hands non-request messages to the chat list, updates
     * the recent list and records the last-contact time.
     */
    public synchronized long insertMessage(ST_V_C_SMSMessage smsData)
    {
      long i = -1L;
      if ((smsData.getiUserID() == 0) || (SqlData.this.i366Data.myData.getiUserID() == 0)) {
        return i;
      }
      ContentValues cv = new ContentValues();
      cv.clear();
      cv.put("ownerid", Integer.valueOf(SqlData.this.i366Data.myData.getiUserID()));
      cv.put("userid", Integer.valueOf(smsData.getiUserID()));
      cv.put("type", Integer.valueOf(smsData.getiType()));
      cv.put("applystate", Integer.valueOf(smsData.getApplyState()));
      // Which content column is written depends on the type: text for types 0, 3, 5, 11 and 12,
      // path for pictures and voice, both for XML types 8, 14 and 15, and text for calls.
      switch (smsData.getiType())
      {
      case 0: 
      case 3: 
      case 5: 
      case 11: 
      case 12: 
        cv.put("text", smsData.getStr_txt());
        break;
      case 1: 
      case 2: 
        cv.put("path", smsData.getStr_path());
        break;
      case 8: 
      case 14: 
      case 15: 
        cv.put("text", smsData.getStr_txt());
        cv.put("path", smsData.getStr_path());
        break;
      case 4: 
      case 7: 
        cv.put("text", smsData.getStr_txt());
        // The duration suffix is added to smsData only after its raw text is in cv. The row keeps
        // the raw text, while the chat and recent lists get the text followed by the bracketed
        // duration.
        if (smsData.getDuration() > -1) {
          smsData.setStr_txt(smsData.getStr_txt() + " [" + SqlData.this.i366LogicDate.getDurationStr(smsData.getDuration()) + "]");
        }
        break;
      default: 
        break;
      }
      cv.put("sendreceive", Integer.valueOf(smsData.getiOut()));
      cv.put("state", Integer.valueOf(smsData.getiState()));
      cv.put("isread", Integer.valueOf(smsData.getiRead()));
      cv.put("duration", Integer.valueOf(smsData.getDuration()));
      cv.put("voiceread", Integer.valueOf(smsData.getiVoiceRead()));
      cv.put("time", Long.valueOf(smsData.getiTime()));
      SqlData.this.sqlHelper.openSqlHelper();
      // a friend request replaces the earlier one from the same user
      if (smsData.getiType() == 5)
      {
        String whereClause = "ownerid = ? AND userid = ? AND type = 5";
        

        String[] whereArgs = { "" + SqlData.this.i366Data.myData.getiUserID(), 
          "" + smsData.getiUserID() };
        Cursor c = SqlData.this.sqlHelper.getCursor("message", 
          null, whereClause, whereArgs, null, null, null);
        // An existing request from the same sender is overwritten and keeps its row id, so this
        // path keeps one request row per sender.
        if (c.getCount() > 0)
        {
          c.moveToFirst();
          i = c.getLong(c.getColumnIndexOrThrow("_id"));
          SqlData.this.sqlHelper.update("message", cv, 
            whereClause, whereArgs);
        }
        else
        {
          i = SqlData.this.sqlHelper.insert("message", "_id", cv);
        }
        c.close();
      }
      else
      {
        i = SqlData.this.sqlHelper.insert("message", "_id", cv);
      }
      // The id has to be set before insertRencent, which skips the recent update for ids below 1.
      smsData.set_ID(i);
      if (smsData.getiType() != 5) {
        SqlData.this.i366SqlLogic.addChatList(smsData);
      }
      insertRencent(smsData);
      intsertHarry(smsData);
      SqlData.this.sqlHelper.closeSqlHelper();
      return i;
    }
    
    /**
     * Updates the recent table and rManager for a message that has just been stored. It works on a
     * new ST_V_C_SMSMessage filled through setData, and all of its work depends on a row id of at
     * least 1.
     */
    private synchronized void insertRencent(ST_V_C_SMSMessage smsData)
    {
      ST_V_C_SMSMessage sData = new ST_V_C_SMSMessage();
      sData.setData(smsData);
      if (sData.get_ID() >= 1L)
      {
        int ownerId = SqlData.this.i366Data.myData.getiUserID();
        ContentValues cv = new ContentValues();
        cv.clear();
        cv.put("ownerid", Integer.valueOf(ownerId));
        cv.put("userid", Integer.valueOf(sData.getiUserID()));
        cv.put("messageid", Long.valueOf(sData.get_ID()));
        cv.put("type", Integer.valueOf(sData.getiType()));
        SqlData.this.sqlHelper.openSqlHelper();
        // All requests share one recent row: it is repointed when the manager already has a
        // request entry and inserted otherwise. The -1 entry then gets the count of all unread
        // requests.
        if (sData.getiType() == 5)
        {
          if (SqlData.this.rManager.isHaveRecentlyAddFriendMsg()) {
            SqlData.this.upDateClass.updateRecentlyFriendApplyMessage(sData.get_ID(), sData.getiUserID());
          } else {
            SqlData.this.sqlHelper.insert("recent", "_id", cv);
          }
          sData.setiReadNum(queryClass.queryNotReadMessage(-1));
          SqlData.this.rManager.putRecentlyChatMsg(-1, sData);
        }
        else
        {
          String msgText;
          switch (sData.getiType())
          {
          case 1: 
            msgText = SqlData.this.mContext.getString(R.string.messPicture).toString().trim();
            sData.setStr_txt(msgText);
            break;
          case 2: 
            msgText = SqlData.this.mContext.getString(R.string.messVoice).toString().trim();
            sData.setStr_txt(msgText);
            break;
          case 3: 
            msgText = SqlData.this.mContext.getString(R.string.messGift).toString().trim();
            sData.setStr_txt(msgText);
          }
          
          // The unread count is the conversation's current in-memory count plus one when the new
          // message is unread (iRead 1). Example: 3 unread plus a new unread message gives 4.
          if (SqlData.this.rManager.isHaveRecentlyChatMsg(sData.getiUserID()))
          {
            SqlData.this.upDateClass.updateRecentlyMessage(sData.get_ID(), sData.getiType(), sData.getiUserID());
            int num = SqlData.this.rManager.getRecentlyChatMsg(sData.getiUserID()).getiReadNum();
            if (sData.getiRead() == 1) {
              num++;
            }
            sData.setiReadNum(num);
            SqlData.this.rManager.putRecentlyChatMsg(sData.getiUserID(), sData);
          }
          else
          {
            SqlData.this.sqlHelper.insert("recent", "_id", cv);
            int num = SqlData.this.rManager.getRecentlyChatMsg(sData.getiUserID()).getiReadNum();
            if (sData.getiRead() == 1) {
              num++;
            }
            sData.setiReadNum(num);
            SqlData.this.rManager.putRecentlyChatMsg(sData.getiUserID(), sData);
          }
        }
        SqlData.this.sqlHelper.closeSqlHelper();
      }
    }
  }
  
  /**
   * Removes rows for the current owner. Where a removal changes which message a conversation
   * shows, the recent row is repointed or deleted as well.
   */
  public class DeleteClass
  {
    public DeleteClass() {}
    
    /**
     * Removes a pack from the owner's collection, then deletes the pack's hidden faces and its
     * myrecvface and recentlyface rows through the three helpers below.
     */
    public synchronized void deleteMyFacePack(int pid)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("myfacepack", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + pid, null);
      SqlData.this.sqlHelper.closeSqlHelper();
      deleteHideFace(pid);
      deleteRecentlyFace(pid);
      deleteRecvFacePack(pid);
    }
    
    private synchronized void deleteHideFace(int pid)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("hideface", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + pid, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Deletes the owner's myrecvface rows for the pack.
     */
    private synchronized void deleteRecentlyFace(int pid)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("myrecvface", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + pid, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Deletes the owner's recentlyface rows for the pack.
     */
    public synchronized void deleteRecvFacePack(int pid)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("recentlyface", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " and " + "pid" + " = " + pid, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Deletes one counselor message by the row id that insertLeaveMsg returned.
     */
    public synchronized void deleteLeaveMsgOne(long rowId)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("counselor_msg", "_id = " + rowId, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Deletes every counselor message of the owner.
     */
    public synchronized void deleteLeaveMsgAll()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("counselor_msg", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID(), null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    

    /**
     * Deletes the owner's operation records of this type older than time. intsertOperateLimit
     * passes server time minus 3600.
     */
    public synchronized void deleteOperateLimit(long time, int type)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("operate_limite", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " AND " + "type" + " = " + type + " AND " + 
        "time" + " < " + time, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Removes every friend request of the owner and the shared request row in recent. The
     * in-memory -1 entry is left to the caller.
     */
    public synchronized void deleteAllFriendApply()
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("message", "type" + "= " + 5 + " AND " + 
        "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID(), null);
      

      SqlData.this.sqlHelper.delete("recent", "type" + "= " + 5 + " AND " + 
        "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID(), null);
      
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Deletes the request from userId. The newest remaining request then becomes the request
     * entry, both the recent row and key -1. With none left, both are removed.
     */
    public synchronized void deleteFriendsApply(int userId)
    {
      int ownerId = SqlData.this.i366Data.myData.getiUserID();
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("message", "ownerid" + " = " + ownerId + " AND " + "userid" + " = " + userId + " AND " + "type" + " = " + 5, null);
      

      Cursor c = SqlData.this.sqlHelper.getCursor("message", null, 
        "ownerid = " + ownerId + " AND " + "type" + " = " + 5, null, null, null, "time DESC");
      String whereClause = "ownerid = " + ownerId + " AND " + "type" + " = " + 5;
      if (c.getCount() > 0)
      {
        c.moveToFirst();
        int rowId = c.getInt(c.getColumnIndexOrThrow("_id"));
        int userId2 = c.getInt(c.getColumnIndexOrThrow("userid"));
        long msgTime = c.getLong(c.getColumnIndexOrThrow("time"));
        String msgText = c.getString(c.getColumnIndexOrThrow("text"));
        SqlData.this.upDateClass.updateRecentlyFriendApplyMessage(rowId, userId2);
        
        ST_V_C_SMSMessage data = new ST_V_C_SMSMessage();
        data.setStr_txt(msgText);
        data.setiType(5);
        data.setiUserID(userId2);
        data.setiTime(msgTime);
        
        SqlData.this.rManager.putRecentlyChatMsg(-1, data);
      }
      else
      {
        SqlData.this.sqlHelper.delete("recent", whereClause, null);
        SqlData.this.rManager.removeRecentlyChatMsg(-1);
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Deletes one message by row id. If a row was removed, the newest remaining message of that
     * conversation other than types 5 and 6 becomes its recent row, or the recent row is deleted
     * when none is left, and queryRencent rebuilds the list.
     */
    public synchronized int deleteOneMessage(long rowId, int UserId)
    {
      boolean b = false;
      SqlData.this.sqlHelper.openSqlHelper();
      int ret = SqlData.this.sqlHelper.delete("message", "_id = " + rowId, null);
      // A zero result from the delete means rowId matched nothing; the recent table and list are
      // then left alone.
      if (ret != 0)
      {
        String whereClause = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + "userid" + " = " + UserId + " AND " + "type" + " != " + 5 + " AND " + "type" + " != " + 6;
        Cursor c = SqlData.this.sqlHelper.getCursor("message", null, whereClause, null, null, null, "time DESC");
        if (c.getCount() > 0)
        {
          c.moveToFirst();
          long msgId = c.getLong(c.getColumnIndexOrThrow("_id"));
          long msgType = c.getLong(c.getColumnIndexOrThrow("type"));
          int userId = c.getInt(c.getColumnIndexOrThrow("userid"));
          SqlData.this.upDateClass.updateRecentlyMessage(msgId, msgType, userId);
        }
        else
        {
          b = true;
          SqlData.this.sqlHelper.delete("recent", whereClause, null);
        }
        c.close();
        SqlData.this.queryClass.queryRencent();
      }
      SqlData.this.sqlHelper.closeSqlHelper();
      // 0: conversation now empty, 1: message deleted, -1: nothing deleted
      return b ? 0 : ret != 0 ? 1 : -1;
    }
    
    /**
     * Deletes all messages with userId except requests and type 6. Picture and voice files are
     * handed to deleteFile first, and the recent row is deleted before the messages. Returns true
     * when at least one message row was deleted.
     */
    public synchronized boolean deleteOnePersonMessage(int userId)
    {
      boolean isDeleteOk = false;
      String whereClause = "ownerid = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + "userid" + " = " + userId + " AND " + "type" + " != " + 5 + " AND " + "type" + " != " + 6;
      SqlData.this.sqlHelper.openSqlHelper();
      Cursor c = SqlData.this.sqlHelper.getCursor("message", null, whereClause, null, null, null, null);
      if (c.getCount() > 0)
      {
        ArrayList<String> fileList = new ArrayList<>(1);
        int id = 0;
        int typeIndex = c.getColumnIndexOrThrow("type");
        int pathIndex = c.getColumnIndexOrThrow("path");
        while (c.moveToNext())
        {
          int type = c.getInt(typeIndex);
          switch (type)
          {
          case 1: 
          case 2: 
            // Only picture (1) and voice (2) rows have a file path; other types add nothing to the
            // list.
            fileList.add(c.getString(pathIndex));
          }
        }
        if (fileList.size() > 0) {
          SqlData.this.i366SqlLogic.deleteFile(fileList);
        }
        SqlData.this.sqlHelper.delete("recent", whereClause, null);
        
        id = SqlData.this.sqlHelper.delete("message", whereClause, null);
        if (id != 0) {
          isDeleteOk = true;
        }
      }
      c.close();
      SqlData.this.sqlHelper.closeSqlHelper();
      return isDeleteOk;
    }
    
    /**
     * Removes only the conversation's recent row and leaves its messages in place. Returns true
     * when a row was deleted, and false with nobody logged in.
     */
    public synchronized boolean deleteCurrentSession(int userId)
    {
      boolean b = false;
      if (SqlData.this.i366Data.myData.getiUserID() == 0) {
        return false;
      }
      SqlData.this.sqlHelper.openSqlHelper();
      int i = SqlData.this.sqlHelper.delete("recent", "ownerid" + " = " + 
        SqlData.this.i366Data.myData.getiUserID() + " AND " + "userid" + " = " + userId + " AND " + 
        "type" + " != " + 5, null);
      SqlData.this.sqlHelper.closeSqlHelper();
      if (i > 0) {
        b = true;
      }
      return b;
    }
    
    /**
     * Deletes one saved login by row id. The in-memory login list is not reloaded here.
     */
    public synchronized void deleteLandInfo(long rowId)
    {
      SqlData.this.sqlHelper.openSqlHelper();
      SqlData.this.sqlHelper.delete("land", "_id = " + rowId, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
    
    /**
     * Removes one blacklist row. A zero owner id or user id returns without opening the database.
     */
    public synchronized void deleteBalckList(int userId)
    {
      if (SqlData.this.i366Data.myData.getiUserID() == 0) {
        return;
      }
      if (userId == 0) {
        return;
      }
      SqlData.this.sqlHelper.openSqlHelper();
      String selection = "ownerid" + " = " + SqlData.this.i366Data.myData.getiUserID() + " AND " + 
        "userid" + " = " + userId;
      SqlData.this.sqlHelper.delete("blacklist", selection, null);
      SqlData.this.sqlHelper.closeSqlHelper();
    }
  }
  
  /**
   * Copies messages, contacts and saved logins from an older database file into the current
   * tables.
   */
  public class TransferClass
  {
    public TransferClass() {}
    
    /**
     * Opens the file read-only (flag 1 is SQLiteDatabase.OPEN_READONLY) and first collects the
     * non-zero ids listed in latestinfo. Each information row with a non-zero owner and user and
     * non-empty data is then imported as a message.
     */
    public synchronized void transferMsgData(String dbFilePath)
    {
      SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null, 1);
      ArrayList<Integer> msgRowIdList = new ArrayList<>();
      Cursor c = db.query("latestinfo", null, null, null, null, null, null);
      if (c.getCount() > 0)
      {
        int msgRowIdIndex = c.getColumnIndex("referenceid");
        while (c.moveToNext())
        {
          int i = 0;
          if (msgRowIdIndex != -1) {
            i = c.getInt(msgRowIdIndex);
          }
          if (i != 0) {
            msgRowIdList.add(Integer.valueOf(i));
          }
        }
      }
      c.close();
      c = db.query("information", null, null, null, null, null, null);
      if (c.getCount() > 0)
      {
        int rowIdIndex = c.getColumnIndex("_id");
        int ownerIdIndex = c.getColumnIndex("myid");
        int userIdIndex = c.getColumnIndex("friendid");
        int nameIndex = c.getColumnIndex("friendname");
        int sexIndex = c.getColumnIndex("sex");
        int photoIndex = c.getColumnIndex("photoname");
        int msgDataIndex = c.getColumnIndex("data");
        int sendOrRecvIndex = c.getColumnIndex("type");
        int msgReadIndex = c.getColumnIndex("read");
        int msgTypeIndex = c.getColumnIndex("what");
        int durationIndex = c.getColumnIndex("voicetime");
        int voiceReadIndex = c.getColumnIndex("voiceread");
        int msgStatusIndex = c.getColumnIndex("sendtype");
        int msgTimeIndex = c.getColumnIndex("time");
        
        // Profile values collected per user id, so each user is written to userdata at most once
        // per import.
        HashMap<Integer, ContentValues> map = new HashMap<>();
        map.clear();
        SqlData.this.sqlHelper.openSqlHelper();
        ContentValues cv = new ContentValues();
        while (c.moveToNext())
        {
          int ownerId = 0;
          int userId = 0;
          if (ownerIdIndex != -1) {
            ownerId = c.getInt(ownerIdIndex);
          }
          if (userIdIndex != -1) {
            userId = c.getInt(userIdIndex);
          }
          if ((ownerId != 0) && (userId != 0))
          {
            String msgData = "";
            if (msgDataIndex != -1) {
              msgData = c.getString(msgDataIndex);
            }
            if (!TextUtils.isEmpty(msgData))
            {
              int rowId = 0;
              int sendOrRecv = 0;
              int msgRead = 0;
              int msgType = 0;
              int duration = 0;
              int voiceRead = 0;
              int msgStatus = 0;
              long msgTime = 0L;
              if (rowIdIndex != -1) {
                rowId = c.getInt(rowIdIndex);
              }
              if (sendOrRecvIndex != -1) {
                sendOrRecv = c.getInt(sendOrRecvIndex);
              }
              if (msgReadIndex != -1) {
                msgRead = c.getInt(msgReadIndex);
              }
              if (msgTypeIndex != -1) {
                msgType = c.getInt(msgTypeIndex);
              }
              if (durationIndex != -1) {
                duration = c.getInt(durationIndex);
              }
              if (voiceReadIndex != -1) {
                voiceRead = c.getInt(voiceReadIndex);
              }
              if (msgStatusIndex != -1) {
                msgStatus = c.getInt(msgStatusIndex);
              }
              if (msgTimeIndex != -1) {
                msgTime = c.getLong(msgTimeIndex);
              }
              cv.clear();
              cv.put("ownerid", Integer.valueOf(ownerId));
              cv.put("userid", Integer.valueOf(userId));
              // Only types 0 and 3 keep the data as text, and types 1 and 2 as a path. Other types
              // are imported with no content column set.
              switch (msgType)
              {
              case 0: 
              case 3: 
                cv.put("text", msgData);
                break;
              case 1: 
              case 2: 
                cv.put("path", msgData);
                break;
              default: 
                break;
              }
              cv.put("type", Integer.valueOf(msgType));
              cv.put("sendreceive", Integer.valueOf(sendOrRecv));
              cv.put("state", Integer.valueOf(msgStatus));
              cv.put("isread", Integer.valueOf(msgRead));
              cv.put("duration", Integer.valueOf(duration));
              cv.put("voiceread", Integer.valueOf(voiceRead));
              cv.put("time", Long.valueOf(msgTime));
              long rowId2 = SqlData.this.sqlHelper.insert("message", "_id", cv);
              // messages referenced by the old "latest" list become recent entries
              for (int id : msgRowIdList) {
                if (rowId == id)
                {
                  ContentValues cv2 = new ContentValues();
                  cv2.clear();
                  cv2.put("ownerid", Integer.valueOf(ownerId));
                  cv2.put("userid", Integer.valueOf(userId));
                  cv2.put("type", Integer.valueOf(msgType));
                  cv2.put("messageid", Long.valueOf(rowId2));
                  // The query reads the time of the message that the pair's current non-request
                  // recent row points at.
                  String sqlStr = "select c.time from " + "recent" + " a, " + "message" + " c where a.ownerid = " + ownerId + " and a.userid = " + userId + " and a.messageid = c._id" + " and a.type !=5";
                  Cursor c2 = SqlData.this.sqlHelper.getCursor(sqlStr);
                  if (c2.getCount() > 0)
                  {
                    c2.moveToFirst();
                    int rowId3 = c2.getInt(0);
                    if (rowId3 < msgTime) {
                      SqlData.this.sqlHelper.update("recent", cv2, "ownerid" + " = " + ownerId + " AND " + "userid" + " = " + userId, null);
                    }
                  }
                  else
                  {
                    SqlData.this.sqlHelper.insert("recent", "_id", cv2);
                  }
                  c2.close();
                }
              }
              String name = "";
              int sex = 2;
              String s = "";
              if (nameIndex != -1) {
                name = c.getString(nameIndex);
              }
              if (sexIndex != -1) {
                sex = c.getInt(sexIndex);
              }
              if (photoIndex != -1) {
                s = c.getString(photoIndex);
              }
              // The first name, sex and photo seen for a user are kept, with an empty name
              // replaced by the user id. After the loop they are written only for users that have
              // no userdata row yet.
              if (map.get(userId) == null)
              {
                ContentValues cv3 = new ContentValues();
                cv3.clear();
                cv3.put("userid", Integer.valueOf(userId));
                if (name.trim().length() == 0) {
                  name = "" + userId;
                }
                cv3.put("name", name);
                cv3.put("sex", Integer.valueOf(sex));
                cv3.put("photo", s);
                cv3.put("messageusue", Integer.valueOf(1));
                
                map.put(Integer.valueOf(userId), cv3);
              }
              ContentValues cv4 = new ContentValues();
              cv4.clear();
              cv4.put("ownerid", Integer.valueOf(ownerId));
              cv4.put("userid", Integer.valueOf(userId));
              // Each imported owner and user pair gets one myuser link, added only when it is
              // missing.
              Cursor c3 = SqlData.this.sqlHelper.getCursor("myuser", null, 
                "ownerid = " + ownerId + " AND " + "userid" + " = " + userId, null, null, null, null);
              if (c3.getCount() == 0) {
                SqlData.this.sqlHelper.insert("myuser", "_id", cv4);
              }
              c3.close();
            }
          }
        }
        Iterator<Map.Entry<Integer, ContentValues>> iter = map.entrySet().iterator();
        while (iter.hasNext())
        {
          Map.Entry<Integer, ContentValues> entry = iter.next();
          int userId = ((Integer)entry.getKey()).intValue();
          ContentValues v = (ContentValues)entry.getValue();
          Cursor c4 = SqlData.this.sqlHelper.getCursor("userdata", null, "userid = " + userId, null, null, null, null);
          if (c4.getCount() == 0) {
            SqlData.this.sqlHelper.insert("userdata", "_id", v);
          }
          c4.close();
        }
        SqlData.this.sqlHelper.closeSqlHelper();
      }
      c.close();
      db.close();
    }
    

    /**
     * Imports saved logins that have an id, QQ or email and a non-zero time. A row matching id and
     * type is updated. Otherwise the login is inserted while fewer than five rows of that type
     * exist, or else it overwrites the first row returned for that type. This method is not
     * synchronized.
     */
    public void transferLandData(String dbFilePath)
    {
      SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null, 1);
      
      Cursor c = db.query("landinfo", null, null, null, null, null, null);
      if (c.getCount() > 0)
      {
        int userIdIndex = c.getColumnIndex("userid");
        int qqIndex = c.getColumnIndex("qq");
        int emailIndex = c.getColumnIndex("email");
        int codeIndex = c.getColumnIndex("code");
        int landtypeIndex = c.getColumnIndex("landtype");
        int autotypeIndex = c.getColumnIndex("autotype");
        int landtimeIndex = c.getColumnIndex("landtime");
        SqlData.this.sqlHelper.openSqlHelper();
        ContentValues cv = new ContentValues();
        while (c.moveToNext())
        {
          int userId = 0;
          String qqStr = "";
          String emailStr = "";
          String codeStr = "";
          int landtype = 0;
          int autotype = 0;
          long landtime = 0L;
          if (userIdIndex != -1) {
            userId = c.getInt(userIdIndex);
          }
          if (qqIndex != -1) {
            qqStr = c.getString(qqIndex);
          }
          if (emailIndex != -1) {
            emailStr = c.getString(emailIndex);
          }
          if (codeIndex != -1) {
            codeStr = c.getString(codeIndex);
          }
          if (landtypeIndex != -1) {
            landtype = c.getInt(landtypeIndex);
          }
          if (autotypeIndex != -1) {
            autotype = c.getInt(autotypeIndex);
          }
          if (landtimeIndex != -1) {
            landtime = c.getLong(landtimeIndex);
          }
          // Rows with no account key at all, or with time 0, are skipped.
          if (((userId != 0) || (!TextUtils.isEmpty(qqStr)) || (!TextUtils.isEmpty(emailStr))) && (landtime != 0L))
          {
            cv.clear();
            cv.put("userid", Integer.valueOf(userId));
            cv.put("qqnumber", qqStr);
            cv.put("emailaddress", emailStr);
            cv.put("password", codeStr);
            cv.put("landtype", Integer.valueOf(landtype));
            cv.put("autotype", Integer.valueOf(autotype));
            cv.put("time", Long.valueOf(landtime));
            Cursor c2 = SqlData.this.sqlHelper.getCursor("land", null, 
              "userid = " + userId + " AND " + "landtype" + " = " + landtype, null, null, null, null);
            if (c2.getCount() > 0)
            {
              SqlData.this.sqlHelper.update("land", cv, 
                "userid = " + userId + " AND " + "landtype" + " = " + landtype, null);
            }
            else
            {
              c2.close();
              // This second lookup counts logins of the same type only, so the five-row cap
              // applies to each type on its own.
              c2 = SqlData.this.sqlHelper.getCursor("land", 
                null, "landtype = " + landtype, null, null, null, "landtype ASC ");
              if (c2.getCount() < 5)
              {
                SqlData.this.sqlHelper.insert("land", "_id", cv);
              }
              else
              {
                c2.moveToFirst();
                int rowId = c2.getInt(c2.getColumnIndex("_id"));
                
                SqlData.this.sqlHelper.update("land", cv, "_id = " + rowId, null);
              }
            }
            c2.close();
          }
        }
        SqlData.this.sqlHelper.closeSqlHelper();
      }
      c.close();
      db.close();
    }
  }
}
