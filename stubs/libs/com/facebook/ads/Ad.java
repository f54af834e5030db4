// Stand-in for Facebook Audience Network's Ad (a marker type for the listener callbacks).
package com.facebook.ads;

public interface Ad {
}
