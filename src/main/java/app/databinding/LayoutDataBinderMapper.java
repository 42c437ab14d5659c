/*
 * Turns a layout resource id and an inflated root view into the matching binding object.
 * layoutIdMap first narrows the layout id to a small local constant. The root view's tag then
 * picks the exact class, which lets the rest drive layout choose between two bindings by resource
 * folder. getLayoutId maps the same tags back to layout ids, collectDependencies adds the
 * library's base mapper, and convertBrIdToString finds a BR field name by its value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mwriter.moonwriter.R;

import app.binding.AboutAppActivityBindingImpl;
import app.binding.DropBoxBindingImpl;
import app.binding.EditorToolbarBinding;
import app.binding.GoogleDriveBindingImpl;
import app.binding.RestDriveAltBinding;
import app.binding.RestDriveBinding;
import app.binding.SupportDevBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYABOUTAPP = 1;
  private static final int LAYOUT_ACTIVITYDROPBOX = 2;
  private static final int LAYOUT_ACTIVITYGOOGLEDRIVE = 3;
  private static final int LAYOUT_ACTIVITYRESTDRIVE = 4;
  private static final int LAYOUT_ACTIVITYSUPPORTDEV = 5;
  private static final int LAYOUT_FRAGMENTEDITOR = 6;
  /**
   * The capacity of 6 matches the six layouts; any layout id not put here reads back as 0 from
   * get.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);
  static {
    layoutIdMap.put(R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
    layoutIdMap.put(R.layout.activity_drop_box, LAYOUT_ACTIVITYDROPBOX);
    layoutIdMap.put(R.layout.activity_google_drive, LAYOUT_ACTIVITYGOOGLEDRIVE);
    layoutIdMap.put(R.layout.activity_rest_drive, LAYOUT_ACTIVITYRESTDRIVE);
    layoutIdMap.put(R.layout.activity_support_dev, LAYOUT_ACTIVITYSUPPORTDEV);
    layoutIdMap.put(R.layout.fragment_editor, LAYOUT_FRAGMENTEDITOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The local constants start at 1, so 0 can only mean that the layout is not handled here, and
    // the method falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so the method fails
      // at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTAPP: {
          // The tag must equal the exact string for the layout and its folder; any other value for
          // a known layout throws IllegalArgumentException with the tag in the message.
          if ("layout/activity_about_app_0".equals(tag)) {
            return new AboutAppActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDROPBOX: {
          if ("layout/activity_drop_box_0".equals(tag)) {
            return new DropBoxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_drop_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEDRIVE: {
          if ("layout/activity_google_drive_0".equals(tag)) {
            return new GoogleDriveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_drive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTDRIVE: {
          // Two tags share one layout id: the plain layout folder gives RestDriveBinding, and the
          // layout-v23 folder, used on API level 23 and above, gives RestDriveAltBinding.
          if ("layout/activity_rest_drive_0".equals(tag)) {
            return new RestDriveBinding(bindingComponent, view);
          }
          if ("layout-v23/activity_rest_drive_0".equals(tag)) {
            return new RestDriveAltBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_rest_drive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTDEV: {
          if ("layout/activity_support_dev_0".equals(tag)) {
            return new SupportDevBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITOR: {
          if ("layout/fragment_editor_0".equals(tag)) {
            return new EditorToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_editor is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in layoutIdMap.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; when it is present, the method still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper from the library's base adapters module as a dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here, because a string switch on null would throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_about_app_0": return R.layout.activity_about_app;
      case "layout/activity_drop_box_0": return R.layout.activity_drop_box;
      case "layout/activity_google_drive_0": return R.layout.activity_google_drive;
      // Both rest drive tags map back to the single activity_rest_drive id.
      case "layout/activity_rest_drive_0":
      case "layout-v23/activity_rest_drive_0": return R.layout.activity_rest_drive;
      case "layout/activity_support_dev_0": return R.layout.activity_support_dev;
      case "layout/fragment_editor_0": return R.layout.fragment_editor;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Reads each public BR field with getInt(null) as a static value and returns the name of the
    // first field equal to localId, or null if none matches. An access failure ends the search
    // with null instead of trying the remaining fields.
    for (java.lang.reflect.Field field : app.model.BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }
}
