/*
 * Sets a ListView's layout height to the summed measured height of every adapter row plus the
 * dividers between them, or to a fixed 100 pixels when no adapter is set.
 */
package com.almelix.constants;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Helper {


    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        int totalHeight = 0;
        if (myListAdapter == null) {
            totalHeight = 100;
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            params.height = totalHeight;
            myListView.setLayoutParams(params);
            Log.i("height of listItem:", String.valueOf(totalHeight));
        } else {

            for (int size = 0; size < myListAdapter.getCount(); size++) {
                View listItem = myListAdapter.getView(size, null, myListView);
                // Both measure specs are 0, which means UNSPECIFIED with no size, so each row
                // reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            // Dividers sit only between rows, so three rows of 50 pixels with a 2-pixel divider
            // give 150 + 2 × 2 = 154.
            params.height = totalHeight+ (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
            myListView.setLayoutParams(params);
            Log.i("height of listItem:", String.valueOf(totalHeight));
        }
    }
}
