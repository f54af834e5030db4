package com.galdenix.camiotalk.model;

/**
 * A feedback option of the call summary; selected toggles when the user taps it.
 */
public class FeedBackModel {

    private String name;
    private boolean selected;

    public FeedBackModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection is the only mutable state; name is fixed at construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
