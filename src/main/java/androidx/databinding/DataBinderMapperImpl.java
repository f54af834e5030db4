package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * The mapper the data-binding compiler generates for the app: DataBindingUtil builds every binding
 * through it. It merges the app's own mapper, com.galdenix.camiotalk.DataBinderMapperImpl, which
 * is loaded by name once it compiles (it names the binding of every data-binding layout, so it
 * comes in with the last of them). Until then the layouts are mapped by their root tag
 * "layout/&lt;name&gt;_0" to com.galdenix.camiotalk.databinding.&lt;Name&gt;BindingImpl, the same
 * pairs the app's mapper lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.galdenix.camiotalk.DataBinderMapperImpl");
        addMapper(new LayoutTagMapper());
    }

    static class LayoutTagMapper extends DataBinderMapper {
        private static final String TAG = "LayoutTagMapper";
        private static final String APP_PACKAGE = "com.galdenix.camiotalk";

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Object tag = view.getTag();
            if (!(tag instanceof String) || !((String) tag).startsWith("layout/") || !((String) tag).endsWith("_0")) {
                return null;
            }
            String name = ((String) tag).substring("layout/".length(), ((String) tag).length() - 2);
            StringBuilder className = new StringBuilder(APP_PACKAGE + ".databinding.");
            for (String part : name.split("_")) {
                if (!part.isEmpty()) {
                    className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            className.append("BindingImpl");
            try {
                Constructor<?> constructor = Class.forName(className.toString())
                        .getConstructor(DataBindingComponent.class, View.class);
                return (ViewDataBinding) constructor.newInstance(component, view);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "No binding for " + tag, e);
                return null;
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
                return 0;
            }
            try {
                return Class.forName(APP_PACKAGE + ".R$layout")
                        .getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
            } catch (ReflectiveOperationException e) {
                return 0;
            }
        }

        @Override
        public String convertBrIdToString(int localId) {
            try {
                for (java.lang.reflect.Field field : Class.forName(APP_PACKAGE + ".BR").getFields()) {
                    if (field.getInt(null) == localId) {
                        return field.getName();
                    }
                }
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "No BR", e);
            }
            return null;
        }
    }
}
