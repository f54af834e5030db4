/*
 * Maps this module's twenty layouts between resource ids, view tags and generated binding classes.
 * getDataBinder turns a resource id into a local code 1–20 through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against that layout's "layout/<name>_0" string, and builds the
 * matching binding, or returns null for an id it does not know. getLayoutId goes the other way,
 * from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns BR
 * ids into property names through InnerBrLookup. collectDependencies adds the base adapters mapper
 * as a second mapper. The id table, the switch and the tag table must list the same layouts with
 * the same tag strings, or a layout will resolve in one direction but not the other.
 */
package com.galdenix.camiotalk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.databinding.ActivityAccountBindingImpl;
import com.galdenix.camiotalk.databinding.ActivityBuyCoinsBindingImpl;
import com.galdenix.camiotalk.databinding.ActivityEarningHistBindingImpl;
import com.galdenix.camiotalk.databinding.ActivityRedeemHistoryBindingImpl;
import com.galdenix.camiotalk.databinding.ActivitySeeAllBindingImpl;
import com.galdenix.camiotalk.databinding.ActivitySettingBindingImpl;
import com.galdenix.camiotalk.databinding.ActivityTransactionBindingImpl;
import com.galdenix.camiotalk.databinding.ChatListItemBindingImpl;
import com.galdenix.camiotalk.databinding.ChatRoomFragmentBindingImpl;
import com.galdenix.camiotalk.databinding.CoinsListItemBindingImpl;
import com.galdenix.camiotalk.databinding.ErrorLayoutBindingImpl;
import com.galdenix.camiotalk.databinding.FragmentCallHistoryBindingImpl;
import com.galdenix.camiotalk.databinding.FragmentChatBindingImpl;
import com.galdenix.camiotalk.databinding.FragmentPremEarningHistBindingImpl;
import com.galdenix.camiotalk.databinding.FragmentPremGiftHistBindingImpl;
import com.galdenix.camiotalk.databinding.FragmentProfileBindingImpl;
import com.galdenix.camiotalk.databinding.HistoryFragmentBindingImpl;
import com.galdenix.camiotalk.databinding.HistoryListItemBindingImpl;
import com.galdenix.camiotalk.databinding.ReportFragmentBindingImpl;
import com.galdenix.camiotalk.databinding.SearchFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of these layouts"; each code must be unique and have its own case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYBUYCOINS = 2;

  private static final int LAYOUT_ACTIVITYEARNINGHIST = 3;

  private static final int LAYOUT_ACTIVITYREDEEMHISTORY = 4;

  private static final int LAYOUT_ACTIVITYSEEALL = 5;

  private static final int LAYOUT_ACTIVITYSETTING = 6;

  private static final int LAYOUT_ACTIVITYTRANSACTION = 7;

  private static final int LAYOUT_CHATLISTITEM = 8;

  private static final int LAYOUT_CHATROOMFRAGMENT = 9;

  private static final int LAYOUT_COINSLISTITEM = 10;

  private static final int LAYOUT_ERRORLAYOUT = 11;

  private static final int LAYOUT_FRAGMENTCALLHISTORY = 12;

  private static final int LAYOUT_FRAGMENTCHAT = 13;

  private static final int LAYOUT_FRAGMENTPREMEARNINGHIST = 14;

  private static final int LAYOUT_FRAGMENTPREMGIFTHIST = 15;

  private static final int LAYOUT_FRAGMENTPROFILE = 16;

  private static final int LAYOUT_HISTORYFRAGMENT = 17;

  private static final int LAYOUT_HISTORYLISTITEM = 18;

  private static final int LAYOUT_REPORTFRAGMENT = 19;

  private static final int LAYOUT_SEARCHFRAGMENT = 20;

  /**
   * Maps R.layout resource ids to the local codes above; the capacity of 20 matches the twenty
   * puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // A layout that has a case in the switch but no entry here never reaches that case:
    // getDataBinder gets 0 for it and returns null as if the layout were unknown.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_coins, LAYOUT_ACTIVITYBUYCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_earning_hist, LAYOUT_ACTIVITYEARNINGHIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_history, LAYOUT_ACTIVITYREDEEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_see_all, LAYOUT_ACTIVITYSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction, LAYOUT_ACTIVITYTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_item, LAYOUT_CHATLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_room_fragment, LAYOUT_CHATROOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coins_list_item, LAYOUT_COINSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_layout, LAYOUT_ERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_history, LAYOUT_FRAGMENTCALLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prem_earning_hist, LAYOUT_FRAGMENTPREMEARNINGHIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prem_gift_hist, LAYOUT_FRAGMENTPREMGIFTHIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_fragment, LAYOUT_HISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_list_item, LAYOUT_HISTORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_fragment, LAYOUT_REPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table, such as a layout from another module, gives 0, skips the switch and
    // ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A recognised layout whose view has no tag fails with a RuntimeException rather than null,
      // because the tag is the only thing checked before a binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local code 1–20 has a case, and each case either returns a binding or throws, so a
      // recognised id never falls out of the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNT: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the IllegalArgumentException instead of throwing
          // ClassCastException.
          if("layout/activity_account_0".equals(tag)) {
            return new ActivityAccountBindingImpl(component, view);
          }
          // Only the exact "_0" tag is accepted; a view tagged for a different layout, or with any
          // other suffix, is rejected, and the message shows the tag that was received.
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYCOINS: {
          if("layout/activity_buy_coins_0".equals(tag)) {
            return new ActivityBuyCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEARNINGHIST: {
          if("layout/activity_earning_hist_0".equals(tag)) {
            return new ActivityEarningHistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_earning_hist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEEMHISTORY: {
          if("layout/activity_redeem_history_0".equals(tag)) {
            return new ActivityRedeemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redeem_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEALL: {
          if("layout/activity_see_all_0".equals(tag)) {
            return new ActivitySeeAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSACTION: {
          if("layout/activity_transaction_0".equals(tag)) {
            return new ActivityTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTITEM: {
          if("layout/chat_list_item_0".equals(tag)) {
            return new ChatListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATROOMFRAGMENT: {
          if("layout/chat_room_fragment_0".equals(tag)) {
            return new ChatRoomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_room_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COINSLISTITEM: {
          if("layout/coins_list_item_0".equals(tag)) {
            return new CoinsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coins_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORLAYOUT: {
          if("layout/error_layout_0".equals(tag)) {
            return new ErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLHISTORY: {
          if("layout/fragment_call_history_0".equals(tag)) {
            return new FragmentCallHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMEARNINGHIST: {
          if("layout/fragment_prem_earning_hist_0".equals(tag)) {
            return new FragmentPremEarningHistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prem_earning_hist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMGIFTHIST: {
          if("layout/fragment_prem_gift_hist_0".equals(tag)) {
            return new FragmentPremGiftHistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prem_gift_hist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYFRAGMENT: {
          if("layout/history_fragment_0".equals(tag)) {
            return new HistoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYLISTITEM: {
          if("layout/history_list_item_0".equals(tag)) {
            return new HistoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTFRAGMENT: {
          if("layout/report_fragment_0".equals(tag)) {
            return new ReportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHFRAGMENT: {
          if("layout/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-view variant: no layout here has a case for it, so after the null, empty and tag checks
   * it returns null even for this module's own layout ids.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below, which would throw on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; with a known id and no tag it throws the same
      // RuntimeException as the single-view method, and otherwise the tag's value is not used.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    // Lookup uses the whole tag string, so "layout/fragment_chat_0" gives R.layout.fragment_chat,
    // while "fragment_chat" or "layout/fragment_chat_1" find nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because unboxing a missing value into the int result would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0–4; for example 2 gives "chatDataset" and 7
    // gives null, which is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Builds a new base adapters mapper on every call rather than keeping one; it is the only
    // dependency this mapper reports.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means its static block runs only when convertBrIdToString
   * first reads sKeys, because Java initialises a class on first use.
   */
  private static class InnerBrLookup {
    /**
     * Keys must equal the int values of the BR constants, since callers pass BR ids and expect
     * matching names back.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Entries 0–4 copy BR._all, chat, chatDataset, product and user with the same numbers; a BR
      // constant added without a line here converts to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "chat");
      sKeys.put(2, "chatDataset");
      sKeys.put(3, "product");
      sKeys.put(4, "user");
    }
  }

  /**
   * Reverse of the switch in getDataBinder: tag string to resource id, built lazily on the first
   * getLayoutId call by the same nested-class rule as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 20 matches the twenty tags; every key must be spelled exactly like the literal in
     * the switch case for its layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each value here must be the resource id whose entry in INTERNAL_LAYOUT_ID_LOOKUP leads to
      // the case expecting this same tag, so the two directions agree.
      sKeys.put("layout/activity_account_0", R.layout.activity_account);
      sKeys.put("layout/activity_buy_coins_0", R.layout.activity_buy_coins);
      sKeys.put("layout/activity_earning_hist_0", R.layout.activity_earning_hist);
      sKeys.put("layout/activity_redeem_history_0", R.layout.activity_redeem_history);
      sKeys.put("layout/activity_see_all_0", R.layout.activity_see_all);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_transaction_0", R.layout.activity_transaction);
      sKeys.put("layout/chat_list_item_0", R.layout.chat_list_item);
      sKeys.put("layout/chat_room_fragment_0", R.layout.chat_room_fragment);
      sKeys.put("layout/coins_list_item_0", R.layout.coins_list_item);
      sKeys.put("layout/error_layout_0", R.layout.error_layout);
      sKeys.put("layout/fragment_call_history_0", R.layout.fragment_call_history);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_prem_earning_hist_0", R.layout.fragment_prem_earning_hist);
      sKeys.put("layout/fragment_prem_gift_hist_0", R.layout.fragment_prem_gift_hist);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/history_fragment_0", R.layout.history_fragment);
      sKeys.put("layout/history_list_item_0", R.layout.history_list_item);
      sKeys.put("layout/report_fragment_0", R.layout.report_fragment);
      sKeys.put("layout/search_fragment_0", R.layout.search_fragment);
    }
  }
}
