// Stand-in for Facebook Audience Network's RewardData (user id and currency of a server-side reward; only its presence matters here).
package com.facebook.ads;

public class RewardData {
    public RewardData(String userId, String currency) {
    }
}
