/*
 * Contract for supplying item views by index with a reusable convertView, the item count and an
 * empty placeholder view, plus registering DataSetObserver listeners for data changes.
 */
package io.dcloud.chengmei.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
