/*
 * Finds and builds the data binding object for an inflated layout by checking the root view's tag
 * against the tag each known layout is expected to carry. getDataBinder turns the layout resource
 * id into a small internal id through layoutIds, checks the root tag, and for the backup and
 * progress layouts gathers the child views into a slot array with mapBindings before constructing
 * the binding. The binding is then stored on the root under R.id.dataBinding and fully
 * invalidated. getLayoutId maps a root tag back to its layout, convertBrIdToString maps field ids
 * to names, and collectDependencies adds one further mapper from the binding library's base
 * adapters.
 */
package com.bravovel.elegantteleprompter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.progress.BackupPanelBinding;
import app.progress.ProgressStatsBinding;
import app.progress.ProgressStatsPanelBinding;
import app.progress.RestorePanelBinding;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resources to the internal ids used below.
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.fragment_backup, 1);
    layoutIds.put(R.layout.fragment_restore, 2);
    layoutIds.put(R.layout.progress_view, 3);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not in layoutIds gives 0 and
    // falls to the final null return; this is why the internal ids start at 1.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected tag, so it
      // fails here instead of binding the wrong views.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }

      switch(localizedLayoutId) {
      case 1:
        if ("layout/fragment_backup_0".equals(tag)) {
          var includes = BackupPanelBinding.INCLUDE_LAYOUTS;
          SparseIntArray viewsWithIds = BackupPanelBinding.VIEW_IDS;
          // mapBindings fills views into slots by index, so the array must cover the highest slot
          // of the layout (5).
          Object[] bindings = new Object[6];
          bindings = BackupPanelBinding.mapBindings(component, view, bindings.length, includes, viewsWithIds);
          Button confirmButton = (Button) bindings[3];
          Button skipButton = (Button) bindings[2];
          // Slot 4 holds the binding of an included layout, not a plain view, which is why it is
          // cast to ProgressStatsBinding.
          ProgressStatsBinding progressBinding = (ProgressStatsBinding) bindings[4];
          ScrollView scrollView = (ScrollView) bindings[1];
          BackupPanelBinding binding = new BackupPanelBinding(component, view, confirmButton, skipButton, progressBinding, scrollView);
          // -1L sets every bit, so every bindable field starts out marked dirty.
          binding.dirtyFlags = -1L;
          // The tags that mapBindings read are reset on each mapped view before the binding itself
          // is stored on the root under a keyed tag.
          binding.backupButton.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.nextButton.setTag(null);
          ViewDataBinding included = binding.progressBinding;
          if (included != null) {
            // The include slot can be empty, and a missing included binding is not registered as a
            // child.
            binding.setContainedBinding(included);
          }
          binding.scrollView.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          // Requests a rebind, so the first pass evaluates every expression against the all-dirty
          // flags.
          binding.invalidateAll();
          return binding;
        }

        // A mismatched tag throws here, so control never falls through into the next case.
        throw new IllegalArgumentException("The tag for fragment_backup is invalid. Received: " + tag);
      case 2:
        if ("layout/fragment_restore_0".equals(tag)) {
          return new RestorePanelBinding(component, view);
        }

        throw new IllegalArgumentException("The tag for fragment_restore is invalid. Received: " + tag);
      case 3:
        if ("layout/progress_view_0".equals(tag)) {
          SparseIntArray viewsWithIds = ProgressStatsPanelBinding.VIEW_IDS;
          Object[] bindings = new Object[6];
          // This layout has no included layouts, so null is passed in place of an include table.
          bindings = ProgressStatsPanelBinding.mapBindings(component, view, bindings.length, null, viewsWithIds);
          ProgressBar progressBar = (ProgressBar) bindings[2];
          TextView progressText = (TextView) bindings[3];
          TextView labelText = (TextView) bindings[1];
          TextView maxText = (TextView) bindings[4];
          ProgressStatsPanelBinding binding = new ProgressStatsPanelBinding(component, view, progressBar, progressText, labelText, maxText);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.progressBar.setTag(null);
          binding.progressText.setTag(null);
          binding.labelText.setTag(null);
          binding.maxText.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }

        throw new IllegalArgumentException("The tag for progress_view is invalid. Received: " + tag);
      // Only ids without a case reach this branch; the three entries in layoutIds, ids 1 to 3,
      // each have one.
      default:
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload returns null for every input; for a known layout it still throws first if the
    // first root view has no tag.
    if (views.length != 0) {
      int localizedLayoutId = layoutIds.get(layoutId);
      if (localizedLayoutId > 0) {
        Object tag = views[0].getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }

      return null;
    } else {
      return null;
    }
  }

  @Override
  public final int getLayoutId(String tag) {
    // The root tag of each layout, as mapBindings reads it; tags of other layouts give 0.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_backup_0":
        return R.layout.fragment_backup;
      case "layout/fragment_restore_0":
        return R.layout.fragment_restore;
      case "layout/progress_view_0":
        return R.layout.progress_view;
      default:
        return 0;
    }
  }

  // Names of the bindable fields by their BR id, as the bindings above number them.
  public static final String[] BR_NAMES = {"_all", "done", "progressState", "label", "max", "viewModel"};

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids outside the table give null: for example, 5 gives "viewModel" and 6 gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
