package ll.formwork.interfaces;

import android.graphics.Bitmap;

/**
 * 	功能：图片加载接口
 *  Register OnImageLoadListener for when images download done
 */

public interface OnImageLoadListener {
    /**
     * The position is boxed, so a listener can receive null and must not unbox it without a check.
     */
    void onImageLoaded(Integer position, Bitmap bitmap);
    void onImageLoadFailed(Integer position);
}
