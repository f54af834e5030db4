// Stand-in for Unity Ads' BannerErrorInfo (a type only: the stand-in banner never fails).
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
