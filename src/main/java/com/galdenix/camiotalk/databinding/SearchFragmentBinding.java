/*
 * Gives typed access to twelve views of the search_fragment layout, from plain layouts and image
 * views to an animation view, a floating action button, a labelled switch and a bold custom text
 * view. Static entry points inflate that layout or attach to a view already inflated from it.
 * Every entry point funnels into ViewDataBinding, which builds the concrete subclass and passes
 * the views into the protected constructor in a fixed order. No variables are declared, so the
 * binding only exposes views for callers to set up in code.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adsSearch;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final ImageView followersFab;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ImageView random;

  @NonNull
  public final FloatingActionButton recentCallsFab;

  /**
   * Held as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View searchView;

  @NonNull
  public final LabeledSwitch switchWidget;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final CustomTextViewBold tvContactUs;

  /**
   * Arguments are matched to fields purely by position; several share a type, such as the three
   * LinearLayouts, so a swap in the subclass would compile and bind the wrong widgets.
   */
  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adsSearch, FrameLayout cameraPreview, ImageView followersFab,
      LinearLayout linearLayout, LinearLayout llSupport, LottieAnimationView lottieAnimationView,
      ImageView random, FloatingActionButton recentCallsFab, View searchView,
      LabeledSwitch switchWidget, TextView textView10, CustomTextViewBold tvContactUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsSearch = adsSearch;
    this.cameraPreview = cameraPreview;
    this.followersFab = followersFab;
    this.linearLayout = linearLayout;
    this.llSupport = llSupport;
    this.lottieAnimationView = lottieAnimationView;
    this.random = random;
    this.recentCallsFab = recentCallsFab;
    this.searchView = searchView;
    this.switchWidget = switchWidget;
    this.textView10 = textView10;
    this.tvContactUs = tvContactUs;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so ordinary callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must add to
    // its container.
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, null, false, component);
  }

  public static SearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from search_fragment.
    return (SearchFragmentBinding)bind(component, view, R.layout.search_fragment);
  }
}
