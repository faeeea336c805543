/*
 * Receives the outcome of an image download together with its target view.
 */
package org.i366.picopreate;

import android.view.View;

public interface ImageLoadCallBack {
    public void imageLoad(boolean isLoadsuccess, String filePath, View view);
}
