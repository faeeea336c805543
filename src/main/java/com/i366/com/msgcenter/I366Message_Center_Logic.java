/*
 * Builds the styled message text for the adapter. When the current user is the receiver, it looks
 * for their own nickname starting past the length of the sender's nickname. When the user is the
 * sender, it looks from the start. A match is replaced with the "you" string resource, and
 * highlight items equal to the nickname are replaced the same way. Each highlight then gets a
 * colored span at its first occurrence in the text.
 */
package com.i366.com.msgcenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.i366.com.R;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366Message_Center_Logic
{
    private I366Message_Center i366Message_Center = null;
    private I366_Data i366Data = null;
    
    public I366Message_Center_Logic(I366Message_Center i366Message_Center)
    {
        this.i366Message_Center = i366Message_Center;
        this.i366Data = (I366_Data) i366Message_Center.getApplication();
    }
    
    /**
     * set the hight light msg the text
     * @param data the message data holding the source string
     * @param hl the hight light strings list
     */
    protected SpannableString setTextHightLight(MessageCenterData data, ArrayList<String> hl)
    {
        String str = data.getStr_Msg();
        int sendId = data.getInt_Sendid();
        int recvId = data.getInt_Recvid();
        
        String myName = this.i366Data.myData.getStr_NickName().trim();
        int index = -1;
        int len = myName.length();
        if (recvId == this.i366Data.myData.getiUserID())
        {
            // Starting past the sender's nickname length skips a leading sender name. A sender
            // "Ann" means the search starts at index 3. The sender must be in the friend map.
            index = str.indexOf(myName, this.i366Data.getI366MainFriendData()
                    .getFriendData().getFriendMapItem(sendId).getNickName().length());
        } else if (sendId == this.i366Data.myData.getiUserID())
        {
            index = str.indexOf(myName);
        }

        int i;
        if (index != -1)
        {
            String newStr = this.i366Message_Center.getString(R.string.you).trim();
            // oldStr has length len, so the cut removes exactly the nickname.
            String oldStr = str.substring(index, index + len);
            // Only the occurrence of the nickname found at index is swapped.
            str = str.substring(0, index) + newStr + str.substring(index + oldStr.length());

            for (i = 0; i < hl.size(); i++)
            {
                String hlStr = hl.get(i).trim();
                if (hlStr.equals(myName))
                {
                    // This edits the caller's list in place, and the caller passes the entry's own
                    // highlight list.
                    hl.set(i, newStr);
                }
            }
        }

        SpannableString sp = new SpannableString(str);
        for (i = 0; i < hl.size(); i++)
        {
            String hlStr = hl.get(i).trim();
            // Only the first occurrence of each highlight is colored, so duplicate highlight items
            // color the same range.
            int x = str.indexOf(hlStr);
            int l = hlStr.length();
            if (x != -1)
            {
                // The color is a packed ARGB int. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at
                // the span's end take the color.
                sp.setSpan(new ForegroundColorSpan(-1014525), x, x + l,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return sp;
    }
}
