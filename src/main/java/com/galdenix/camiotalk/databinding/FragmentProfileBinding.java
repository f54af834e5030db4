/*
 * Holds typed references to the twenty views of the fragment_profile layout and provides static
 * ways to obtain them. The inflate overloads without a component supply DataBindingUtil's default
 * component to the deprecated overloads. Those overloads inflate R.layout.fragment_profile through
 * ViewDataBinding. The bind pair does the same for a root that was already inflated. Screens read
 * and set these fields directly, because the binding itself carries no values.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the fragment_profile layout: the profile header, the wallet and the menu rows of
 * the profile tab.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout contact;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final LinearLayout faqUser;

  @NonNull
  public final TextView friendRequests;

  @NonNull
  public final TextView labelCoin;

  @NonNull
  public final TextView myBalance;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notification;

  /**
   * A CircleImageView from the de.hdodenhof library, which draws its image clipped to a circle; it
   * is the only view here that is not a platform widget.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final LinearLayout rateus;

  @NonNull
  public final TextView requestsSent;

  @NonNull
  public final TextView settings;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LinearLayout support;

  @NonNull
  public final LinearLayout trans;

  @NonNull
  public final TextView transText;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final TextView yourFriends;

  /**
   * The view parameters come in alphabetical order of the field names, so callers must pass views
   * in exactly this order. Swapping two of the same type, such as two TextViews, would still
   * compile but bind the wrong views.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coinIcon, LinearLayout contact, TextView editButton, LinearLayout faqUser,
      TextView friendRequests, TextView labelCoin, TextView myBalance, TextView name,
      TextView notification, CircleImageView profileImage, LinearLayout rateus,
      TextView requestsSent, TextView settings, LinearLayout share, LinearLayout support,
      LinearLayout trans, TextView transText, TextView userId, ImageView walletIcon,
      TextView yourFriends) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinIcon = coinIcon;
    this.contact = contact;
    this.editButton = editButton;
    this.faqUser = faqUser;
    this.friendRequests = friendRequests;
    this.labelCoin = labelCoin;
    this.myBalance = myBalance;
    this.name = name;
    this.notification = notification;
    this.profileImage = profileImage;
    this.rateus = rateus;
    this.requestsSent = requestsSent;
    this.settings = settings;
    this.share = share;
    this.support = support;
    this.trans = trans;
    this.transText = transText;
    this.userId = userId;
    this.walletIcon = walletIcon;
    this.yourFriends = yourFriends;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_profile and adds the root to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching, so the caller adds the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component; the view must be a root inflated from
    // fragment_profile.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding result for R.layout.fragment_profile is cast to this type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
