/*
 * Fills the list and loading view fields of a DataSourceActivity from a given root view; unbind
 * leaves them set.
 */
package com.meizu.net.pedometer.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.meizu.common.widget.LoadingView;
import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;

public class DataSourceActivity_ViewBinding implements Unbinder {
  private DataSourceActivity target;

  public static ChangeQuickRedirect changeQuickRedirect;

  public DataSourceActivity_ViewBinding(DataSourceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout without these views fails here.
    target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pedometer_add_data_source_list_view, "field 'mListView'", ListView.class);
    target.mLoadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pedometer_add_data_source_loading, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {

  }
}
