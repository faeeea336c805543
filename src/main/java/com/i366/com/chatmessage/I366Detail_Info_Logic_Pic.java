/*
 * Starts the picture send flows for one friend from the chat screen. Album picks and camera shots
 * open a preview screen with Pic_Type 0 or 1 and the friend's id. Doodles skip the preview and are
 * sent at once through the shared send logic, after which the list is refreshed.
 */
package com.i366.com.chatmessage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.i366.com.uploadpic.I366Info_Pic_Send_Preview;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

/**
 *  处理图片、涂鸦发送
 */
public class I366Detail_Info_Logic_Pic {

    private I366Detail_Info i366Detail_Info;
    private int userId;
    private I366Detail_Info_Logic_SendInfo logic_SendInfo;
    private SqlData sqlData;


    private I366_Data i366Data;


    public I366Detail_Info_Logic_Pic(I366Detail_Info i366Detail_Info, int userId, I366Detail_Info_Logic_SendInfo logic_SendInfo, SqlData sqlData) {
        this.i366Detail_Info = i366Detail_Info;
        this.userId = userId;
        this.logic_SendInfo = logic_SendInfo;
        this.sqlData = sqlData;
        i366Data = (I366_Data) i366Detail_Info.getApplication();
    }


    /**
     * 发送本地相册图片
     *
     * @param m_intent
     */
    protected void getPicAndSend(Intent m_intent) {
        Uri uri = m_intent.getData();
        // A missing or empty Uri ends the flow without opening the preview.
        if (uri == null || uri.toString().length() == 0) {
            return;
        }
        Intent uploadPicIntent = new Intent(i366Detail_Info, I366Info_Pic_Send_Preview.class);
        // Album pictures reach the preview as the intent's data Uri, while camera shots are passed
        // as a file path under "path".
        uploadPicIntent.setData(uri);
        uploadPicIntent.putExtra("UserId", userId);
        uploadPicIntent.putExtra("Pic_Type", 0);
        i366Detail_Info.startActivity(uploadPicIntent);
    }

    /**
     * 发送拍照照片
     *
     * @param str_PictureName
     */
    protected void getPhotoAndSend(String str_PictureName) {
        if (TextUtils.isEmpty(str_PictureName)) {
            return;
        }
        // The name is relative to the temp folder, so "a.jpg" becomes the temp folder path
        // followed by "a.jpg"; an empty name stops the flow.
        String img_path = i366Data.getTempFileFolder() + str_PictureName;
        // 将图片路径作为参数，跳转到截图预览界面
        Intent uploadPicIntent = new Intent(i366Detail_Info, I366Info_Pic_Send_Preview.class);
        uploadPicIntent.putExtra("path", img_path);
        uploadPicIntent.putExtra("Pic_Type", 1);
        uploadPicIntent.putExtra("UserId", userId);
        i366Detail_Info.startActivity(uploadPicIntent);
    }

    /**
     * 发送涂鸦图片
     *
     * @param m_intent
     */
    protected void getDoodleAndSend(Intent m_intent) {
        String path = m_intent.getStringExtra("PATH");
        // Nothing is sent when the result has no PATH extra.
        if (path != null) {
            logic_SendInfo.sendGraffiti(userId, path, sqlData);
            i366Detail_Info.notifyInfoDataChange(true);
        }
    }

}
