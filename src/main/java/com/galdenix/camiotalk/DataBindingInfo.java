/*
 * Empty class with no members; nothing in the shown code refers to it.
 */
package com.galdenix.camiotalk;

public class DataBindingInfo {}
