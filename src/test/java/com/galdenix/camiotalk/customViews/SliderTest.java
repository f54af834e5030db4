/*
 * Checks that a Slider over three image URLs wraps around on the pager. Each page selection is
 * recorded, the test waits for three of them, then stops the slider and expects positions 1, 2,
 * then 0.
 */
package com.galdenix.camiotalk.customViews;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.galdenix.camiotalk.LaunchSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    @Test
    public void afterTheLastPageTheSliderWrapsToTheFirst() {
        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(LaunchSupport.context());
        List<Integer> shown = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shown.add(position);
            }
        });
        Slider slider = new Slider(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"));
        slider.initiateOnlineSlider(pager, 0, 20);
        // Page changes come from the slider's own scheduled steps, so the test polls rather than
        // advancing the looper.
        waitFor(() -> shown.size() >= 3, 10);
        // The slider is stopped before asserting, and only the first three recorded positions are
        // compared, since more may be added before the stop.
        slider.removeRunnable();
        assertEquals(Arrays.asList(1, 2, 0), shown.subList(0, 3));
    }
}
