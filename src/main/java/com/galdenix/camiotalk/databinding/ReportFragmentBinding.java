/*
 * Holds typed references to the six text views of the report_fragment layout, and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Each
 * entry point ends in ViewDataBinding, which builds the concrete subclass and passes the views to
 * the protected constructor. No variables are declared, so callers only read the public fields
 * instead of finding views by id.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;

public abstract class ReportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelReportButton;

  @NonNull
  public final TextView others;

  @NonNull
  public final TextView reportCheatTv;

  @NonNull
  public final TextView reportFakeGenderTv;

  @NonNull
  public final TextView reportLanguageTv;

  @NonNull
  public final TextView reportPornBehaveTv;

  /**
   * The views are matched to fields purely by position, and all six share the TextView type, so a
   * subclass passing two of them swapped would still compile but wire the wrong widgets.
   */
  protected ReportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelReportButton, TextView others, TextView reportCheatTv,
      TextView reportFakeGenderTv, TextView reportLanguageTv, TextView reportPornBehaveTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelReportButton = cancelReportButton;
    this.others = others;
    this.reportCheatTv = reportCheatTv;
    this.reportFakeGenderTv = reportFakeGenderTv;
    this.reportLanguageTv = reportLanguageTv;
    this.reportPornBehaveTv = reportPornBehaveTv;
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so ordinary callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReportFragmentBinding>inflateInternal(inflater, R.layout.report_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must add to
    // its own container.
    return ViewDataBinding.<ReportFragmentBinding>inflateInternal(inflater, R.layout.report_fragment, null, false, component);
  }

  public static ReportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from report_fragment.
    return (ReportFragmentBinding)bind(component, view, R.layout.report_fragment);
  }
}
