/*
 * Previews a picture from the gallery or the camera, lets the user rotate it, and uploads it to
 * the hot line album in steps driven by server replies. Pressing send locks the buttons and queues
 * a request for new picture names. Message 368 carries those names, and then a 150x150 thumbnail
 * and a larger copy are written to the temp folder and handed to HotLine_Pic_UpLoad. That
 * uploader's callback either cleans up on failure or queues the uploadConsultantPhoto packet,
 * whose status arrives as message 930. On success the names and photo id go into the static
 * I366Main_HotLine_UpLoad_Pic.upload_PhotoData and the screen closes; the failure paths delete the
 * written files and unlock the buttons.
 */
package com.i366.com.uploadpic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.hotline.data.I366Main_HotLine_UpLoad_Pic;
import com.i366.com.hotline.data.I366Main_Hotline_Photo_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqUploadConsultantPhoto;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;

/**
 *
 * 热线相册中的发送图片界面
 *
 */
public class I366HotLine_Pic_Upload_Preview extends MyActivity implements View.OnClickListener {

    /**
     * Intent extra key; a missing value defaults to Pic_Type_Photo in setDisplayView.
     */
    public static final String Pic_Type = "Pic_Type";

    public static final int Pic_Type_Picture = 0;// 用于相册图片

    public static final int Pic_Type_Photo = 1;// 用于照相图片

    private I366Take_Photo_Handler handler;// 消息句柄

    private HandlerManager handlerManager;// 消息管理类

    private I366_Data i366Data;// 应用程序类

    private ImageView backBt;// 返回

    private Button sendBt;// 发送

    private ImageView bitImage;// 要发送的图片

    private Bitmap bgBitmap;// 要发送图片的Bitmap

    private I366Logic_Picture i366LogicPicture;// 图片发送辅助类

    private HotLine_Pic_UpLoad i366_Pic_UpLoad;// 热线上传图片类

    private I366_ProgressDialog progressDialog; // 上传进度框

    /**
     * Passed as both bounds to scalePhoto, and also sets the uploaded copy's 640x960 target
     * (960*2/3 = 640).
     */
    private final static int UPPic_SIZE = 960;// 上传图片尺寸

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new I366Take_Photo_Handler();// 消息句柄
        handlerManager = new HandlerManager();// 消息管理类
        handlerManager.pushHandler(handler);// 设置界面Handler
        setContentView(R.layout.takepicture);
        init();
        setDisplayView();
    }

    @Override
    protected void onDestroy() {
        // The handler is popped first so that no server reply reaches this screen after its
        // uploader is stopped and its bitmap freed.
        handlerManager.popHandler(handler);
        i366_Pic_UpLoad.onStop();
        // The view drops its reference before the bitmap is recycled, so a recycled bitmap is
        // never drawn.
        bitImage.setImageBitmap(null);
        if (bgBitmap != null) {
            bgBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        i366Data = (I366_Data) this.getApplication();
        progressDialog = new I366_ProgressDialog(I366HotLine_Pic_Upload_Preview.this, R.string.loadingdialog, 3);
        // Whenever the progress dialog is dismissed, sending is cancelled through onStopSend and
        // the buttons are unlocked.
        progressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                i366_Pic_UpLoad.onStopSend();
                allowClick();
            }
        });
        i366LogicPicture = new I366Logic_Picture();
        backBt = (ImageView) findViewById(R.id.takepicture_back);
        sendBt = (Button) findViewById(R.id.takepicture_send);
        bitImage = (ImageView) findViewById(R.id.takepicture_bgimage);
        backBt.setOnClickListener(this);
        sendBt.setOnClickListener(this);
        findViewById(R.id.takepicture_round1).setOnClickListener(this);
        findViewById(R.id.takepicture_round2).setOnClickListener(this);
        i366_Pic_UpLoad = new HotLine_Pic_UpLoad();
    }

    /**
     * 设置显示
     */
    private void setDisplayView() {
        Intent pictureIntent = getIntent();
        sendBt.setText(R.string.yes);
        // Gallery pictures arrive as the intent's data Uri, camera pictures as a "path" extra
        // naming a file.
        int Pic_Type_Flag = pictureIntent.getIntExtra(Pic_Type, Pic_Type_Photo);
        if (Pic_Type_Flag == Pic_Type_Picture) {// 相册
            bgBitmap = i366LogicPicture.scalePhoto(I366HotLine_Pic_Upload_Preview.this, pictureIntent.getData(), UPPic_SIZE, UPPic_SIZE);
            if (bgBitmap == null) {
                i366Data.getI366_Toast().showToast("文件无法加载");
                finish();
            }
        } else {// 照相机
            String path = pictureIntent.getStringExtra("path");
            File file = new File(path);
            bgBitmap = i366LogicPicture.scalePhoto(I366HotLine_Pic_Upload_Preview.this, Uri.fromFile(file), UPPic_SIZE, UPPic_SIZE);
            if (bgBitmap == null) {
                finish();
            }
            // The camera file is removed even when loading it failed.
            if (file.exists()) {
                file.delete();
            }
        }
        bitImage.setImageBitmap(bgBitmap);
    }

    /**
     * 发送图片到热线相册
     */
    private void uploadHotLineAlbum() {
        // This only asks the server for new picture names; the upload itself waits for the 368
        // reply handled in I366Take_Photo_Handler.
        OUT_REQUEST_DATA outData = i366Data.getPackage().getnewPicName(1);
        i366Data.getTcpManager().addDataItem(outData);
        progressDialog.startDialog();
    }

    private void limiteClick() {
        backBt.setClickable(false);
        sendBt.setClickable(false);
    }

    private void allowClick() {
        backBt.setClickable(true);
        sendBt.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takepicture_back://返回
                limiteClick();
                finish();
                break;

            case R.id.takepicture_round1://向左旋转
                bgBitmap = i366LogicPicture.rotatePicture(bgBitmap, -90f);
                bitImage.setImageBitmap(bgBitmap);
                break;

            case R.id.takepicture_round2://向右旋转
                bgBitmap = i366LogicPicture.rotatePicture(bgBitmap, 90f);
                bitImage.setImageBitmap(bgBitmap);
                break;

            case R.id.takepicture_send://发送照片
                // isClickable guards against a second send while one is running; limiteClick
                // clears it until a failure path or the dialog's dismiss calls allowClick.
                if (sendBt.isClickable()) {
                    limiteClick();
                    uploadHotLineAlbum();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by message 368: index 0 is the thumbnail and index 1 the larger picture, and the failure
     * paths delete every file listed here.
     */
    private String filePath[];// 文件路径列表

    private String fileName[];// 文件名列表

    /**
     * 上传图片
     */
    private void uploadPic() {
        // The index order is kept, so the thumbnail is passed first.
        i366_Pic_UpLoad.upLoadMyPic(fileName, filePath, new short[]{120, 125});
    }

    /**
     * 热线上传图片
     */
    class HotLine_Pic_UpLoad extends I366_Pic_UpLoad {

        @Override
        public void onRevMessage(boolean isUpLoad) {
            // On failure the files written to the temp folder are deleted and the buttons unlocked
            // so the user can retry.
            if (isUpLoad == false) {// 上传失败
                progressDialog.stopDialog();
                for (int i = 0; i < filePath.length; i++) {
                    File file = new File(filePath[i]);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                allowClick();
                i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_fail);
            } else {// 上传成功
                // The uploader reporting success only means the files are stored; the album entry
                // is requested by this packet, whose reply arrives as message 930.
                OUT_REQUEST_DATA outData = i366Data.getPackage().uploadConsultantPhoto(fileName[0], fileName[1]);// 上传热线消息包
                i366Data.getTcpManager().addDataItem(outData);
            }
        }
    }

    /**
     * 消息处理
     */
    class I366Take_Photo_Handler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 368:// 获得新图片名
                    String path = i366Data.getTempFileFolder();// 临时文件夹
                    V_C_ReqGetNewPicName picNames = (V_C_ReqGetNewPicName) msg.obj;
                    // bgBitmap, which holds any rotation, is replaced by a copy fitted to 640x960,
                    // and the thumbnail is made from that copy.
                    bgBitmap = i366LogicPicture.zoomSampleBitmap(bgBitmap, UPPic_SIZE * 2 / 3, UPPic_SIZE);
                    Bitmap bitmap = i366LogicPicture.zoomSampleBitmap(bgBitmap, 150, 150);
                    fileName = picNames.getArrPicName();
                    // With fewer than two names nothing is saved or uploaded, and only the
                    // thumbnail is recycled.
                    if (fileName.length >= 2)// 两个图片名
                    {
                        filePath = new String[2];
                        filePath[0] = i366LogicPicture.saveBitmapToFile(bitmap, path, fileName[0]);
                        filePath[1] = i366LogicPicture.saveBitmapToFile(bgBitmap, path, fileName[1]);
                        uploadPic();// 上传图片
                    }
                    // Only the thumbnail is recycled here, since bgBitmap is still shown and is
                    // freed in onDestroy.
                    bitmap.recycle();
                    break;
                case 930:// 上传热线图片
                    // The dialog closes on any 930 reply; a reply whose object is not an
                    // ST_V_C_ReqUploadConsultantPhoto changes nothing else.
                    progressDialog.stopDialog();
                    if (msg.obj instanceof ST_V_C_ReqUploadConsultantPhoto) {
                        ST_V_C_ReqUploadConsultantPhoto Va = (ST_V_C_ReqUploadConsultantPhoto) msg.obj;
                        // Status 0 is success: upload_PhotoData is created if absent and filled
                        // with the large name as photo, the thumbnail name as preview and the
                        // server's photo id.
                        if (Va.getStatus() == 0) {
                            i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_ok);
                            // 发送到热线相册
                            if (I366Main_HotLine_UpLoad_Pic.upload_PhotoData == null) {
                                I366Main_HotLine_UpLoad_Pic.upload_PhotoData = new I366Main_Hotline_Photo_Data();
                            }
                            I366Main_HotLine_UpLoad_Pic.upload_PhotoData.setPhoto(fileName[1]);
                            I366Main_HotLine_UpLoad_Pic.upload_PhotoData.setPrew_photo(fileName[0]);
                            I366Main_HotLine_UpLoad_Pic.upload_PhotoData.setPhoto_id(Va.getPhoto_id());
                            finish();
                        } else {
                            i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_fail);
                            for (int i = 0; i < filePath.length; i++) {
                                File file = new File(filePath[i]);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            allowClick();
                        }
                    }
                    break;

            }
        }
    }
}
