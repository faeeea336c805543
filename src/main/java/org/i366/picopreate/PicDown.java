package org.i366.picopreate;

import android.view.View;

import org.i366.downtool.IDownLoad;
import org.i366.downtool.StartDown;

/**
 * Downloads an image for a view. Stop and error both report failure, and progress updates are
 * ignored.
 */
public class PicDown {
    private View view;
    private ImageLoadCallBack callBack;
    private StartDown startDown;

    public PicDown(ImageLoadCallBack _callback) {
        callBack = _callback;
        startDown = new StartDown(new MyDownLoadCallBack());
    }

    public void down(int downId, String url, String filePath, View _view) {
        // The async callbacks read this field, so overlapping downloads all report the most recent
        // view.
        view = _view;
        int b = startDown.prepareDown(downId, url, filePath);
        // A non-zero prepareDown result is reported immediately, with the view passed to this
        // call.
        if (null != callBack && 0 != b) {
            callBack.imageLoad(false, filePath, _view);
        }
    }

    public void stopDown() {
        startDown.stopDown();
    }

    private class MyDownLoadCallBack implements IDownLoad {
        @Override
        public void stop(String filePath, int downId) {
            if (null != callBack) {
                callBack.imageLoad(false, filePath, view);
            }
        }

        @Override
        public void downError(String filePath, int downId) {
            if (null != callBack) {
                callBack.imageLoad(false, filePath, view);
            }
        }

        @Override
        public void downLength(String filePath, int len, int downLen,
                               int size, int downId) {

        }

        @Override
        public void downComplete(String filePath, int downId) {
            if (null != callBack) {
                callBack.imageLoad(true, filePath, view);
            }
        }
    }
}
