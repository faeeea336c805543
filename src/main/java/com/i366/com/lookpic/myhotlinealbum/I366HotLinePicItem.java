/*
 * One photo in the viewer: its server id, the file names of the large image and of the preview,
 * and a flag for whether the large image has loaded.
 */
package com.i366.com.lookpic.myhotlinealbum;

public class I366HotLinePicItem {

    private int     photoId     = 0;
    /** 大图的照片 **/
    private String  bigPhotoName        = "";
    /** 小图的照片 **/
    private String  picPhotoName        = "";
    /** 大图是否下载 **/
    private boolean isBigDown = false;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getBigPhotoName() {
        return bigPhotoName;
    }

    public void setBigPhotoName(String bigPhotoName) {
        this.bigPhotoName = bigPhotoName;
    }

    public String getPicPhotoName() {
        return picPhotoName;
    }

    public void setPicPhotoName(String picPhotoName) {
        this.picPhotoName = picPhotoName;
    }

    public boolean isBigDown() {
        return isBigDown;
    }

    /**
     * The adapter sets this to true once a large bitmap is obtained, and the share and save
     * actions only run when it is true.
     */
    public void setBigDown(boolean isBigDown) {
        this.isBigDown = isBigDown;
    }

}
