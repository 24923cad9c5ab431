/*
 * Stand-in for ImageWatcher (byc.imagewatcher, not served), written from the app's calls: an
 * overlay that, on show(tapped, views, urls), shows the image URLs full screen (swipe between
 * them, starting at the tapped one; loaded with Glide) and closes on a tap or on
 * handleBackPressed(). Hidden until shown.
 */
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                Glide.with(container.getContext()).load(urls.get(position)).into(image);
                container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows urlList (parallel to imageGroupList) starting at the entry of the tapped view.
     */
    public void show(ImageView tapped, List<ImageView> imageGroupList, List<String> urlList) {
        urls.clear();
        urls.addAll(urlList);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(Math.max(imageGroupList.indexOf(tapped), 0), false);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /**
     * Closes the viewer when it is open. Returns whether it was open (the back press is used up).
     */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        close();
        return true;
    }

    private void close() {
        setVisibility(GONE);
    }
}
