/*
 * Base list adapter over a list of items that leaves building each row to the subclass's initView.
 * A null list counts as zero rows, and each row's id is simply its position.
 */
package com.obveza.driver.mvp.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build each row in initView.
 */
public abstract class BaseYCXAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;
    /**
     * Built once from the context in the constructor and reused for every row.
     */
    protected LayoutInflater inflater;

    public BaseYCXAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract View initView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list view asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }
}
