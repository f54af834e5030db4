/*
 * Callbacks for a list item's actions, each receiving the item's id.
 */
package com.galdenix.camiotalk.callbacks;

public interface SeeAllCallBack {
    void handleVideoCall(String id);
    void handleAddFriend(String id);
    void handleChat(String id);
}
