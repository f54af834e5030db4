/*
 * Shows a user feed as a list with native ads mixed in between the feed entries. dataList holds
 * both UserFeedBean items and NativeAd objects, and getItemViewType tells them apart by their
 * type, so creating and binding a row both follow from what sits at that index. initNativeAds
 * starts the ads SDK and requests a batch of ads. Once the loader reports it is no longer loading,
 * it hands every collected ad to addNativeAd, which records the ad in nativeAdList and splices it
 * into dataList at every second index. Feed rows forward taps to whichever of the known host
 * fragment types the adapter was built with.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.home.CallHistoryFragment;
import com.galdenix.camiotalk.activities.ui.home.DiscoverFragment;
import com.galdenix.camiotalk.activities.ui.home.FriendsFragment;
import com.galdenix.camiotalk.activities.ui.home.MatchHistoryFragment;
import com.galdenix.camiotalk.activities.ui.home.PopularFragment;
import com.galdenix.camiotalk.customViews.NativeTemplateStyle;
import com.galdenix.camiotalk.customViews.TemplateView;
import com.galdenix.camiotalk.model.userfeed.UserFeedModel;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.SessionManger;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Example";
    private final Context mContext;
    private final SessionManger mSessionManager;
    private final Fragment mFragment;
    private static final String FB_NATIVE_AD_ID = "YOUR_FB_NATIVE_AD_ID";
    /**
     * View types returned by getItemViewType; any viewType other than ITEM_TYPE_AD is inflated as
     * a feed row.
     */
    private final int ITEM_TYPE_DATA = 0;
    private final int ITEM_TYPE_AD = 1;
    private final int AD_POSITION = 1;
    /**
     * With spacing 2 the ad for slot n goes to index 2n+1: slot 0 at 1, slot 1 at 3, slot 2 at 5,
     * so the list reads entry, ad, entry, ad.
     */
    private final int AD_POSITION_EVERY_COUNT = 2; // spacing between inserted ads
    /**
     * Holds feed beans and NativeAd objects in display order; the constructor stores the caller's
     * list itself, so inserts and removes here change that list.
     */
    private ArrayList<Object> dataList;
    /**
     * The ad for each slot index, in slot order; an ad can be recorded here even when dataList was
     * too short to show it.
     */
    private ArrayList<NativeAd> nativeAdList = new ArrayList<>();

    public NativeAdRecyclerAdapter(Context context, ArrayList<Object> arrayList, Fragment fragment) {
        dataList = arrayList;
        mContext = context;
        mFragment = fragment;
        mSessionManager = new SessionManger(mContext);
    }


    public void initNativeAds() {
        // Holds the loader so that the callbacks below can ask whether the batch is still loading.
        AdClass adClass = new AdClass();
        // Collects every ad delivered in this batch; the slot indexes come from positions in this
        // list.
        List<NativeAd> tempAdsList = new ArrayList<>();
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "Google SDK Initialized");
                AdLoader.Builder builder = new AdLoader.Builder(mContext, "ca-app-pub-");
                AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.d(TAG, "Native Ad Loaded" + nativeAd.getPrice());
                                // While more ads of the batch are pending, the ad is only
                                // collected.
                                if (adClass.getAdLoader().isLoading()) {
                                    Log.d(TAG, "Loadi Added");
                                    tempAdsList.add(nativeAd);
                                } else {

                                    Log.d(TAG, "Loadi Added else");
                                    // This is the last delivery of the batch: every collected ad
                                    // is placed into slots 0, 1, 2 and so on in arrival order,
                                    // replacing whatever each slot held.
                                    tempAdsList.add(nativeAd);
                                    Log.d(TAG, "Loadi Added size" + nativeAdList.size());

                                    for (int i = 0; i < tempAdsList.size(); i++) {
                                        addNativeAd(i, tempAdsList.get(i));
                                    }
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d(TAG, "Native Ad Failed To Load");
                                // A failure can end the batch too: the ads collected so far are placed.
                                if (!adClass.getAdLoader().isLoading()) {
                                    for (int i = 0; i < tempAdsList.size(); i++) {
                                        addNativeAd(i, tempAdsList.get(i));
                                    }
                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                        .build();

                // Requests up to five ads in one batch; each one arrives through onNativeAdLoaded.
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
                adClass.setAdLoader(adLoader);

            }
        });
    }


    /**
     * Places one ad in slot position and ignores a null ad. position must not exceed
     * nativeAdList.size(), because ArrayList.add throws otherwise; the batch loop in initNativeAds
     * keeps this rule by filling slots from 0 upward.
     */
    public void addNativeAd(int position, NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        // If the slot is already filled, its old ad leaves the list (if it was ever placed there)
        // and the slot, before the new ad goes in.
        if (nativeAdList.size() > position) {
            if (nativeAdList.get(position) != null) {
                Log.d(TAG, "Nulling" + nativeAdList.size());
                // Removes the first dataList entry equal to the old ad, so the entries after it
                // shift back one index before the new ad is spliced in.
                this.dataList.remove(nativeAdList.get(position));
                this.nativeAdList.remove(position);
                notifyDataSetChanged();
            }
        }


        // Recorded even when the insert below is skipped, so the slot counts as filled on the next
        // batch.
        this.nativeAdList.add(position, nativeAd);

        // Slot 2 targets index 5, which is used only if dataList, counting ads already placed, has
        // at least six entries at this point.
        if (dataList.size() > position * AD_POSITION_EVERY_COUNT + 1) {
            // only insert where an item follows, so an ad is never the last entry
            this.dataList.add(position * AD_POSITION_EVERY_COUNT + 1, nativeAd);
            notifyItemInserted(position * AD_POSITION_EVERY_COUNT + 1);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_AD:
                View nativeAdLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ad_card_view, parent, false);
                return new AdViewHolder(nativeAdLayout);
            case ITEM_TYPE_DATA:
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_feed, parent, false);
                return new myHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Takes the type again from the entry at this index, so the cast below matches the holder
        // made in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_DATA:
                myHolder holder = (myHolder) viewHolder;
                UserFeedModel.ResponseBean.DatasetBean.UserFeedBean mDataBean = (UserFeedModel.ResponseBean.DatasetBean.UserFeedBean) dataList.get(position);
                String mName = AppUtils.capitalize(mDataBean.getName());
                String name;
                // A name longer than 12 characters is cut to 12 and ends in two dots, so a
                // 15-character name shows its first 12 characters plus "..".
                if (mName.length() > 12) {
                    name = mName.substring(0, 12) + "..";
                } else {
                    name = mName;
                }
                holder.location.setText(mDataBean.getCountry());
                holder.tv_name.setText(String.format("%s", name));
                Glide.with(mContext).load(mDataBean.getAvatar().getThumb_url()).into(holder.iv_avtar);
                try {
                    int coins = mDataBean.getUser_coins();
                    // From 1000 up the label takes thousands and the hundreds digit, e.g. 2050
                    // gives "2. 0 k"; below 1000 it is the count itself.
                    if (coins >= 1000) {
                        int thousands = coins / 1000;
                        // For a count of 1000 or more, coins % 1000 / 100 is a single digit, so
                        // index 0 is that digit; 1999 gives 1 thousand and digit 9, shown as "1. 9
                        // k".
                        char[] numberRemaining = String.valueOf(coins % 1000 / 100).toCharArray();
                        holder.coins.setText(thousands + ". " + numberRemaining[0] + " k");
                    } else {
                        holder.coins.setText(String.valueOf(coins));
                    }
                } catch (Exception e) {
                    // Any exception while formatting the balance is reported to Crashlytics, and
                    // the rest of the row is still bound.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Depends on the signed-in user's type from the session, not on the feed entry: a
                // PREMIUM viewer has the coin balance hidden.
                if (this.mSessionManager.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
                    holder.coinsLayout.setVisibility(View.GONE);
                }

                if (mDataBean.isIs_online()) {
                    holder.iv_online.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_dot));
                    holder.text_online.setText("Online");
                } else {
                    holder.iv_online.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_dot_gray));
                    holder.text_online.setText("Offline");
                }
                // Dispatches on the runtime type of the host fragment; a host of any other type
                // makes the tap do nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFragment instanceof DiscoverFragment) {
                            ((DiscoverFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                        }

                        if (mFragment instanceof PopularFragment) {
                            ((PopularFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                        }
                        if (mFragment instanceof FriendsFragment) {
                            ((FriendsFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                        }
                        if (mFragment instanceof CallHistoryFragment) {
                            ((CallHistoryFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                        }
                        if (mFragment instanceof MatchHistoryFragment) {
                            ((MatchHistoryFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                        }
                    }
                });

                // Starts the host fragment's video-call check with this entry's id, its raw name
                // and its avatar thumbnail URL, following the same dispatch rule as the row tap.
                holder.iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFragment instanceof DiscoverFragment) {
                            ((DiscoverFragment) mFragment).videoCallValidation(mDataBean.getUser_id(), mDataBean.getName(), mDataBean.getAvatar().getThumb_url());
                        }
                        if (mFragment instanceof PopularFragment) {
                            ((PopularFragment) mFragment).videoCallValidation(mDataBean.getUser_id(), mDataBean.getName(), mDataBean.getAvatar().getThumb_url());
                        }
                        if (mFragment instanceof FriendsFragment) {
                            ((FriendsFragment) mFragment).videoCallValidation(mDataBean.getUser_id(), mDataBean.getName(), mDataBean.getAvatar().getThumb_url());
                        }
                        if (mFragment instanceof CallHistoryFragment) {
                            ((CallHistoryFragment) mFragment).videoCallValidation(mDataBean.getUser_id(), mDataBean.getName(), mDataBean.getAvatar().getThumb_url());
                        }

                        if (mFragment instanceof MatchHistoryFragment) {
                            ((MatchHistoryFragment) mFragment).videoCallValidation(mDataBean.getUser_id(), mDataBean.getName(), mDataBean.getAvatar().getThumb_url());
                        }
                    }
                });
                break;
            case ITEM_TYPE_AD:
                AdViewHolder adHolder = (AdViewHolder) viewHolder;
                // The entry at this index is the NativeAd object itself, which is handed to the
                // template view.
                adHolder.setNativeAd((NativeAd) this.dataList.get(position));

        }


    }

    /**
     * Resolves a drawable resource by name within this app's package; getIdentifier returns 0 when
     * no such resource exists.
     */
    public int getDrawableId(String mName) {
        return mContext.getResources().getIdentifier(mName, "drawable", mContext.getPackageName());
    }

    @Override
    public int getItemCount() {
        if (dataList == null) return 0;
        else return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a NativeAd is treated as a feed bean, which onBindViewHolder then
        // casts to UserFeedBean.
        return dataList.get(position) instanceof NativeAd ? ITEM_TYPE_AD : ITEM_TYPE_DATA;
    }


    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public TemplateView template;


        /**
         * Applies a default-built template style once per holder, so each bind only swaps the ad.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            template = itemView.findViewById(R.id.id_ad_template_view);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            template.setStyles(styles);

        }

        public void setNativeAd(NativeAd nativeAd) {
            template.setNativeAd(nativeAd);
        }
    }


    /**
     * Looks up the same row views as myHolder, plus the itemWrapper layout.
     */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutWrapper;
        ImageView iv_avtar, iv_video_call, iv_call, iv_online;
        TextView tv_name, text_online, location, coins;
        LinearLayout coinsLayout;

        TargetViewHolder(View itemView) {
            super(itemView);
            layoutWrapper = itemView.findViewById(R.id.itemWrapper);
            coins = itemView.findViewById(R.id.coins_balance);
            coinsLayout = itemView.findViewById(R.id.coinsLayout);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_video_call = itemView.findViewById(R.id.iv_video_call);
            iv_avtar = itemView.findViewById(R.id.iv_avtar);
            iv_online = itemView.findViewById(R.id.iv_online_user);
            text_online = itemView.findViewById(R.id.text_online);
            location = itemView.findViewById(R.id.location);
            iv_call = itemView.findViewById(R.id.iv_call);
        }

    }

    /**
     * Holder for feed rows; its fields are found once in item_user_feed and reused on every bind.
     */
    public class myHolder extends RecyclerView.ViewHolder  {

        ImageView iv_avtar, iv_video_call, iv_call, iv_online;
        TextView tv_name, text_online, location, coins;
        LinearLayout coinsLayout;


        public myHolder(View itemView) {

            super(itemView);
            coins = itemView.findViewById(R.id.coins_balance);
            coinsLayout = itemView.findViewById(R.id.coinsLayout);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_video_call = itemView.findViewById(R.id.iv_video_call);
            iv_avtar = itemView.findViewById(R.id.iv_avtar);
            iv_online = itemView.findViewById(R.id.iv_online_user);
            text_online = itemView.findViewById(R.id.text_online);
            location = itemView.findViewById(R.id.location);
            iv_call = itemView.findViewById(R.id.iv_call);

        }
    }


}
