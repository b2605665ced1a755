/*
 * Adapter that shows each string of its list as one line of text. It starts empty, and setList
 * swaps in a new list and refreshes the view.
 */
package com.obveza.driver.profile.ruleaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveza.driver.mvp.list.BaseYCXAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of text per score rule.
 */
public class AccountRuleAdapter extends BaseYCXAdapter<String> {

    public AccountRuleAdapter(Context context) {
        super(new ArrayList<String>(), context);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up after
     * the next refresh; a null list shows no rows.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; a new one is inflated only when none is given.
            // The root of this platform layout is a TextView, which is why it is cast to TextView
            // below.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
