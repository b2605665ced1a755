/*
 * Stand-in for the private cloud library's image loader: it hands every call on to
 * Universal Image Loader, set up with its defaults on first use.
 */
package cloudcar.yunchexing.com.cloudlibrary;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CXImageLoader {

    private static CXImageLoader instance;
    private final ImageLoader loader = ImageLoader.getInstance();

    public static CXImageLoader getInstance() {
        if (instance == null) {
            instance = new CXImageLoader();
        }
        return instance;
    }

    private ImageLoader loader(ImageView view) {
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }

    public void displayImage(String url, ImageView view) {
        loader(view).displayImage(url, view);
    }

    public void displayImage(String url, ImageView view, DisplayImageOptions options) {
        loader(view).displayImage(url, view, options);
    }

    public void displayImageCallback(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        loader(view).displayImage(url, view, options, listener);
    }
}
