package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper DataBindingUtil starts from, as the data-binding compiler generates it: it merges the
 * app's com.galdenix.camiotalk.DataBinderMapperImpl (which brings in the base adapters' mapper).
 * That class names the bindings of all its layouts and is built once they are all in; until then
 * layouts are bound by the rule it follows: a root tagged "layout/&lt;name&gt;_0" is bound by
 * com.galdenix.camiotalk.databinding.&lt;Name&gt;BindingImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String APP_MAPPER = "com.galdenix.camiotalk.DataBinderMapperImpl";

  DataBinderMapperImpl() {
    try {
      addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      addMapper(new LayoutTagMapper());
    }
  }

  private static class LayoutTagMapper extends DataBinderMapper {
    private static final String BINDING_PACKAGE = "com.galdenix.camiotalk.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      String name = view.getResources().getResourceEntryName(layoutId);
      Class<?> impl;
      try {
        impl = Class.forName(BINDING_PACKAGE + className(name) + "BindingImpl");
      } catch (ClassNotFoundException e) {
        return null;
      }
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (!("layout/" + name + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
      }
      try {
        return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class)
            .newInstance(component, view);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot bind " + name, e);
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
        return com.galdenix.camiotalk.R.layout.class
            .getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
      } catch (ReflectiveOperationException e) {
        return 0;
      }
    }

    @Override
    public String convertBrIdToString(int localId) {
      return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
    }

    /** "chat_list_item" gives "ChatListItem". */
    private static String className(String layoutName) {
      StringBuilder builder = new StringBuilder();
      for (String part : layoutName.split("_")) {
        if (!part.isEmpty()) {
          builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
      }
      return builder.toString();
    }
  }
}
