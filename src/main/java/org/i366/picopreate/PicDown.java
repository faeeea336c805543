/*
 * Downloads images through StartDown and passes each result, success or failure, to an
 * ImageLoadCallBack together with the view it was requested for. Views are stored per download id
 * and removed when a callback for that id arrives, so each stored view is reported once.
 */
package org.i366.picopreate;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.i366.downtool.IDownLoad;
import org.i366.downtool.StartDown;

public class PicDown {
    private View view;
    private ImageLoadCallBack callBack;
    private StartDown startDown;
    /**
     * Synchronized so that puts from down and removals from the download callbacks do not corrupt
     * the map if they run on different threads.
     */
    private final Map<Integer, View> views = Collections.synchronizedMap(new HashMap<Integer, View>());

    public PicDown(ImageLoadCallBack _callback) {
        callBack = _callback;
        startDown = new StartDown(new MyDownLoadCallBack());
    }

    public void down(int downId, String url, String filePath, View _view) {
        // The async callbacks look up the view by download id, so overlapping downloads each
        // report their own view.
        view = _view;
        views.put(downId, _view);
        int b = startDown.prepareDown(downId, url, filePath);
        // A nonzero result is treated as an immediate failure. The mapping is dropped and the
        // failure is reported with the view passed in.
        if (0 != b) {
            views.remove(downId);
        }
        if (null != callBack && 0 != b) {
            callBack.imageLoad(false, filePath, _view);
        }
    }

    public void stopDown() {
        startDown.stopDown();
    }

    /**
     * Removing the entry means a later callback for the same id falls back to the view field,
     * which holds the view from the latest down call. For example, after down(1, a) and then
     * down(2, b), a second callback for id 1 gets b.
     */
    private View viewFor(int downId) {
        View v = views.remove(downId);
        return null != v ? v : view;
    }

    private class MyDownLoadCallBack implements IDownLoad {
        @Override
        public void stop(String filePath, int downId) {
            View v = viewFor(downId);
            if (null != callBack) {
                callBack.imageLoad(false, filePath, v);
            }
        }

        @Override
        public void downError(String filePath, int downId) {
            View v = viewFor(downId);
            if (null != callBack) {
                callBack.imageLoad(false, filePath, v);
            }
        }

        @Override
        public void downLength(String filePath, int len, int downLen,
                               int size, int downId) {

        }

        @Override
        public void downComplete(String filePath, int downId) {
            View v = viewFor(downId);
            if (null != callBack) {
                callBack.imageLoad(true, filePath, v);
            }
        }
    }
}
