package o;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the media viewer's
 * image gallery, one page per picture. A gallery is a JSON array of items whose "contentURL" names
 * the picture: a path in the app's assets after "localhost/", or any address an ImageView opens.
 */
public class MediaGalleryView extends ViewPager {
    public final Context context;
    public MediaLoadListener mediaViewListener;

    public MediaGalleryView(Context context) {
        super(context);
        this.context = context;
    }

    public void setMediaViewListener(MediaLoadListener listener) {
        this.mediaViewListener = listener;
    }

    /** The pictures' addresses of a gallery's JSON, in order. */
    public static List<String> parseItems(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<String> items = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i).getString("contentURL"));
        }
        return items;
    }

    /** Shows one picture a page. */
    public class GalleryAdapter extends PagerAdapter {
        private final List<String> items;

        public GalleryAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            String item = items.get(position);
            if (item.startsWith("localhost/")) {
                try (InputStream stream = context.getAssets().open(item.substring("localhost/".length()))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
                } catch (IOException e) {
                    imageView.setImageDrawable(null);
                }
            } else {
                imageView.setImageURI(Uri.parse(item));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
