package com.galdenix.camiotalk.model.userinfo;

/**
 * The "publish" block that every envelope may carry. The app reads nothing from it.
 */
public class Publish {
}
