package com.galdenix.camiotalk.customViews;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galdenix.camiotalk.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pager adapter showing one image per URL, loaded with Picasso.
 */
public class SliderAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private List<String> urls;
    private Context context;

    /**
     * context : context of main activity
     * List<String> urls : a list of strings that holds the url for all images to show
     */
    public SliderAdapter(Context context, List<String> urls) {
        inflater = LayoutInflater.from(context);
        this.urls = urls;
        this.context = context;
    }
    /**
     * Leaves urls null, so getCount and instantiateItem throw with this constructor.
     */
    public SliderAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.slider_items, container, false);

        ImageView img = (ImageView) view.findViewById(R.id.itemImage);

        //setting the height of the Imageview
        img.setMaxHeight(1050);
        //loading the image
        Picasso.get().load(urls.get(position)).placeholder(R.drawable.placeholder).into(img);

        //adding the view to the container; only neighbouring pages are kept as children,
        //so the adapter position is not a valid child index
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from the URL list after recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
