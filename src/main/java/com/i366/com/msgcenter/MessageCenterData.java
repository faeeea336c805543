/*
 * Mutable holder for one message-center entry. Its creator sets the raw fields, and
 * FillMsgCenterList fills in the plain text, the highlight list and the calendar parts. Each
 * setter stores its argument as given except setList_HightLight, which copies.
 */
package com.i366.com.msgcenter;

import java.util.ArrayList;

public class MessageCenterData
{
    /**
     * The code shown compares getInt_Type() with the literal 0 and does not use these constants.
     */
    public final static int MsgType_Notice = 0;// notice msg
    public final static int MsgType_Public = 1;// Public msg
    private String str_Title = "";
    private String str_Msg = "";
    /**
     * Stays null until it is set, and the adapter treats null as no highlighting.
     */
    private ArrayList<String> list_HightLight = null;
    private int int_Type = 0;
    /**
     * Holds seconds since the epoch, since fillList multiplies it by 1000. It is also the sort key
     * for insertion.
     */
    private long long_Date = 0;
    private int int_Sendid = 0;
    /**
     * For type-0 entries, this is the friend id that the adapter and the activity look up.
     */
    private int int_Recvid = 0;
    /**
     * Blank after trimming means an ordinary dated entry. A non-blank value makes fillList skip
     * the entry when choosing the insert position. It must not be null, since it is trimmed.
     */
    private String str_Separator = "";
    /**
     * This field and the five after it are derived from long_Date by fillList, with the month
     * counted from 1.
     */
    private int int_Year = 0;
    private int int_Month = 0;
    private int int_Day = 0;
    private int int_Hour = 0;
    private int int_Min = 0;
    private int int_Second = 0;
    
    public void setInt_Type(int int_Type)
    {
        this.int_Type = int_Type;
    }
    
    public int getInt_Type()
    {
        return this.int_Type;
    }
    
    public void setStr_Title(String str_Title)
    {
        this.str_Title = str_Title;
    }
    
    public String getStr_Title()
    {
        return this.str_Title;
    }
    
    public void setStr_Msg(String str_Msg)
    {
        this.str_Msg = str_Msg;
    }
    
    public String getStr_Msg()
    {
        return this.str_Msg;
    }
    
    public void setList_HightLight(ArrayList<String> list_HightLight)
    {
        // The copy lets a caller clear its own list afterwards, as FillMsgCenterList does. A null
        // argument makes the copy constructor throw NullPointerException.
        this.list_HightLight = new ArrayList<String>(list_HightLight);
    }
    
    public ArrayList<String> getList_HightLight()
    {
        // Returns the stored list itself, so in-place edits by I366Message_Center_Logic change
        // this entry.
        return this.list_HightLight;
    }
    
    public void setLong_Date(long long_Date)
    {
        this.long_Date = long_Date;
    }
    
    public long getLong_Date()
    {
        return this.long_Date;
    }
    
    public void setInt_Sendid(int int_Sendid)
    {
        this.int_Sendid = int_Sendid;
    }
    
    public int getInt_Sendid()
    {
        return this.int_Sendid;
    }
    
    public void setInt_Recvid(int int_Recvid)
    {
        this.int_Recvid = int_Recvid;
    }
    
    public int getInt_Recvid()
    {
        return this.int_Recvid;
    }

    public void setStr_Separator(String str_Separator)
    {
        this.str_Separator = str_Separator;
    }
    
    public String getStr_Separator()
    {
        return this.str_Separator;
    }
    
    public void setInt_Year(int int_Year)
    {
        this.int_Year = int_Year;
    }
    
    public int getInt_Year()
    {
        return this.int_Year;
    }
    
    public void setInt_Month(int int_Month)
    {
        this.int_Month = int_Month;
    }
    
    public int getInt_Month()
    {
        return this.int_Month;
    }
    
    public void setInt_Day(int int_Day)
    {
        this.int_Day = int_Day;
    }
    
    public int getInt_Day()
    {
        return this.int_Day;
    }
    
    public void setInt_Hour(int int_Hour)
    {
        this.int_Hour = int_Hour;
    }
    
    public int getInt_Hour()
    {
        return this.int_Hour;
    }
    
    public void setInt_Min(int int_Min)
    {
        this.int_Min = int_Min;
    }
    
    public int getInt_Min()
    {
        return this.int_Min;
    }
    
    public void setInt_Second(int int_Second)
    {
        this.int_Second = int_Second;
    }
    
    public int getInt_Second()
    {
        return this.int_Second;
    }
    
}
