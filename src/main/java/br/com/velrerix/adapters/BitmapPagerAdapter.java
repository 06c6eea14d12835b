/*
 * Shows a fixed array of bitmaps as swipeable ViewPager pages, one ImageView per page. The pager
 * calls instantiateItem to build and attach a page, isViewFromObject to match the returned key to
 * its view, and destroyItem to detach it. The page count is the array length. The page-change and
 * state callbacks are empty, so the adapter keeps no state beyond the context and the array it was
 * given.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BitmapPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private Bitmap[] bitmaps;

    public BitmapPagerAdapter(Context context, Bitmap[] bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built on every call and none are cached, so a page that is destroyed and
        // revisited is rebuilt from the same bitmap.
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(bitmaps[position]);
        ((ViewPager) container).addView(imageView, 0);
        // The ImageView is itself the key object, which is why isViewFromObject can compare by
        // identity.
        return imageView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public void startUpdate(View view) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView) object);
    }

    @Override
    public int getCount() {
        return bitmaps.length;
    }

    @Override
    public void finishUpdate(View view) {

    }
}
