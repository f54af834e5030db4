/*
 * Auto-advances a ViewPager through images loaded from the URL list, one page per timer tick. A
 * java.util.Timer fires on its own background thread and posts the Update runnable to a Handler,
 * so page changes run on the thread that called initiateOnlineSlider, which needs a Looper, such
 * as the main thread. removeRunnable stops both the pending posts and the timer.
 */
package com.galdenix.camiotalk.customViews;

import android.os.Handler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Slider {
    private SliderAdapter sliderAdapter;
    int currentPage, NUM_PAGES;
    Timer swipeTimer;
    Handler handler;
    Runnable Update;
    private List<String> url;

    public Slider(List<String> url) {
        this.url = url;
    }

    public void initiateOnlineSlider(final WrapContentHeightViewPager viewPager, int startDelay, int timeInterval) {

        //initializing the variables
        currentPage = 0;
        NUM_PAGES = 0;

        //initializing the handler
        handler = new Handler();

        //setting the adapter to the ViewPager
        sliderAdapter = new SliderAdapter(viewPager.getContext(), url);
        viewPager.setAdapter(sliderAdapter);

        // The page count is fixed when the slider starts, so later changes to the list size do not
        // move the wrap point.
        final int finalNUM_PAGES = NUM_PAGES=url.size();
        //this function will be responsible for running the Slider on the viewPager with animation
        Update = new Runnable() {
            public void run() {
                // With three URLs the ticks show pages 0, 1 and 2, then currentPage reaches 3 and
                // wraps back to 0.
                if (currentPage == finalNUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, startDelay, timeInterval);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void removeRunnable() {
        if (handler!=null)
            handler.removeCallbacks(Update);
        if (swipeTimer!=null){
            // A cancelled Timer cannot be scheduled again, so the next initiateOnlineSlider call
            // creates a new one.
            swipeTimer.cancel();
            swipeTimer.purge();
        }
    }

}
