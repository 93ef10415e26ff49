/*
 * Maps layout resource ids and view tags to data-binding classes for the five layouts of this
 * module. getDataBinder turns a layout id into an internal number, checks the root view's tag, and
 * builds the matching binding. getLayoutId and convertBrIdToString do the reverse lookups, by tag
 * and by binding variable id, and collectDependencies adds the base adapters mapper.
 */
package com.beldetro.pro.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.databinding.ActivityBeldetroForwardMessageBindingImpl;
import com.beldetro.pro.uikit.databinding.ActivityBeldetroUnifiedBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroCallHistoryRowBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroCallListRowBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroConversationListRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0
   * means the layout is not one of these five.
   */
  private static final int LAYOUT_ACTIVITYBELDETROFORWARDMESSAGE = 1;

  private static final int LAYOUT_ACTIVITYBELDETROUNIFIED = 2;

  private static final int LAYOUT_BELDETROCALLHISTORYROW = 3;

  private static final int LAYOUT_BELDETROCALLLISTROW = 4;

  private static final int LAYOUT_BELDETROCONVERSATIONLISTROW = 5;

  /**
   * Filled once in the static block below, mapping each resource id to its internal number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beldetro_forward_message, LAYOUT_ACTIVITYBELDETROFORWARDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beldetro_unified, LAYOUT_ACTIVITYBELDETROUNIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_call_history_row, LAYOUT_BELDETROCALLHISTORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_call_list_row, LAYOUT_BELDETROCALLLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_conversation_list_row, LAYOUT_BELDETROCONVERSATIONLISTROW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. R.layout.beldetro_call_list_row gives 4. A layout that is not in the table gives 0,
    // skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant, e.g. layout/beldetro_call_list_row_0; a
      // missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBELDETROFORWARDMESSAGE: {
          // A tag from another layout or variant throws instead of returning null, so a mismatch
          // between the layout id and the view shows up at once.
          if ("layout/activity_beldetro_forward_message_0".equals(tag)) {
            return new ActivityBeldetroForwardMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_beldetro_forward_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBELDETROUNIFIED: {
          if ("layout/activity_beldetro_unified_0".equals(tag)) {
            return new ActivityBeldetroUnifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_beldetro_unified is invalid. Received: " + tag);
        }
        case  LAYOUT_BELDETROCALLHISTORYROW: {
          if ("layout/beldetro_call_history_row_0".equals(tag)) {
            return new BeldetroCallHistoryRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_call_history_row is invalid. Received: " + tag);
        }
        case  LAYOUT_BELDETROCALLLISTROW: {
          if ("layout/beldetro_call_list_row_0".equals(tag)) {
            return new BeldetroCallListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_call_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_BELDETROCONVERSATIONLISTROW: {
          if ("layout/beldetro_conversation_list_row_0".equals(tag)) {
            return new BeldetroConversationListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_conversation_list_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id that is not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the multi-root form; null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every known layout still ends at null here once the tag check
      // passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // E.g. "layout/activity_beldetro_unified_0" gives R.layout.activity_beldetro_unified; the keys
    // match the tags that getDataBinder checks.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id that is not in the table, e.g. 9.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper of the data-binding library's base adapters, so lookups can also go through it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 8 mapped to their names, with 0 as _all; 10 is only the initial
     * capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "call");
      sKeys.put(2, "userList");
      sKeys.put(3, "ItemClicklistener");
      sKeys.put(4, "conversationList");
      sKeys.put(5, "user");
      sKeys.put(6, "conversation");
      sKeys.put(7, "group");
      sKeys.put(8, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag to its layout resource id, the reverse of the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_beldetro_forward_message_0", R.layout.activity_beldetro_forward_message);
      sKeys.put("layout/activity_beldetro_unified_0", R.layout.activity_beldetro_unified);
      sKeys.put("layout/beldetro_call_history_row_0", R.layout.beldetro_call_history_row);
      sKeys.put("layout/beldetro_call_list_row_0", R.layout.beldetro_call_list_row);
      sKeys.put("layout/beldetro_conversation_list_row_0", R.layout.beldetro_conversation_list_row);
    }
  }
}
