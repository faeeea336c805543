/*
 * Chooses a camera preview size from the supported list, preferring a few small sizes and
 * otherwise a size at least 352*288.
 */
package com.i366.com.video_audio;

import android.hardware.Camera;

import java.util.List;

public class I366Camera_Logic {

    /**
     * An empty list throws on get(0). When no size matches and none is at least 352*288, the first
     * entry is returned.
     */
    public Camera.Size getMinSupportPreviewSize(List<Camera.Size> temp) {
		/*
         * 优先返回 240*160、360*240、480*320；
         * 否则取不小于 352*288 的最小尺寸
		 * */
        Camera.Size prviewSize = temp.get(0);
        for (Camera.Size size : temp) {
			/*能够支持 比较小的 发送尺寸*/
            if (
                    (size.height == 160
                            &&
                            size.width == 240
                    )
                            ||
                            (
                                    size.height == 240
                                            &&
                                            size.width == 360
                            )
                            ||
                            (
                                    size.height == 320
                                            &&
                                            size.width == 480
                            )
                    ) {
                // The first preferred size found in list order wins, whichever of the three it is.
                prviewSize = size;
                break;
            }
            // A size wins if either side is smaller, or if the current pick is below 352*288,
            // so the result depends on list order.
            if ((size.height < prviewSize.height
                    ||
                    size.width < prviewSize.width
                    ||
                    prviewSize.height < 288
                    ||
                    prviewSize.width < 352
            )
                    &&
                    (size.height >= 288
                            &&
                            size.width >= 352
                    )) {
                // Example: [176*144, 640*480, 352*288] starts at 176*144. 640*480 replaces it
                // because that pick is below 288, and 352*288 replaces 640*480 because it is
                // smaller, so the result is 352*288.
                prviewSize = size;
            }
        }
        return prviewSize;
    }
}
