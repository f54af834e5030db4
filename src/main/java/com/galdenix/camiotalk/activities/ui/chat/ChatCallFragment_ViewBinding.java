/*
 * Wires ChatCallFragment's tab layout and view pager fields to views found in the given source
 * view, and clears them again on unbind.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.google.android.material.tabs.TabLayout;

public class ChatCallFragment_ViewBinding implements Unbinder {
  private ChatCallFragment target;

  @UiThread
  public ChatCallFragment_ViewBinding(ChatCallFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.simpleViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCallFragment target = this.target;
    // A second unbind throws, since the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
