package com.galdenix.camiotalk.customViews;

/**
 * Style of a native-ad template; built with its Builder.
 */
public class NativeTemplateStyle {

    public static class Builder {
        private NativeTemplateStyle styles = new NativeTemplateStyle();

        /**
         * Returns the same instance on every call, so two builds share one style object.
         */
        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
