/*
 * Adapts a list of courses to grid-style rows for a ListView, each showing a name, an image and
 * chapter progress. setList adopts the caller's list without copying it. It then refreshes each
 * course's finished-chapter count from ExecuteSection, writing the count into the Course objects,
 * and getView renders those counts. Row clicks are forwarded as the row's adapter position to an
 * optional ItemClickListener.
 */
package com.obveza.driver.main.home.classfy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloudcar.yunchexing.com.cloudlibrary.CXImageLoader;

import com.obveza.driver.R;
import com.obveza.driver.daotest.ExecuteSection;
import com.obveza.driver.model.publicclass.Course;
import com.obveza.driver.utils.PixelUtil;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.TopRoundImageView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Course> list = new ArrayList<>();
    private Context context;

    /**
     * Screen width is read once here and used by getView to size every row image.
     */
    public CategoryAdapter(Context context) {
        this.context = context;
        executeSection = new ExecuteSection(context);
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        screenWidth = width;
    }

    private int screenWidth;

    /**
     * A null list is ignored and the current list stays.
     */
    public void setList(ArrayList<Course> list) {
        if (list != null) {
            this.list = list;
            //改变下完成情况
            chapterChanged();
            notifyDataSetChanged();
        }
    }

    private ExecuteSection executeSection;

    /**
     * Rereads every course's finish count and redraws; it can be called from outside whenever
     * progress may have changed.
     */
    public void chapterChanged() {
        for (int i = 0; i < list.size(); i++) {
            Course course = list.get(i);
            int count = executeSection.finishCountByCourseId(course.getCourseId());
            Logger.i("lxm", "course finish count = " + count);
            course.setChapterFinishCount(count);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_new, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_home);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tvGridView);
            viewHolder.imageView = (TopRoundImageView) convertView.findViewById(R.id.ivGridView);
            viewHolder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);

            // Two cells per row with 30 dp of total margin, at a 345:200 aspect. Example: a 1080
            // px screen at density 3 gives (1080 - 90) / 2 = 495 px wide and 495 * 200 / 345 = 286
            // px high, since integer division drops the fraction.
            int width = ((screenWidth - PixelUtil.dp2px(30, context)) / 2);
            int height = width * 200 / 345;
            // The row layout is shared with HomeAdapter, whose image sits in a FrameLayout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

            viewHolder.imageView.setLayoutParams(lp);
            viewHolder.imageView.setLayoutParams(lp);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Course c = list.get(position);
        // onClick rereads this position tag, so one listener instance serves all rows.
        viewHolder.linearLayout.setTag(position);
        viewHolder.linearLayout.setOnClickListener(this);
        viewHolder.textView.setText(c.getCourseName());
        CXImageLoader.getInstance().displayImage(c.getImageUrl(), viewHolder.imageView);

        int count = c.getChapterFinishCount();
        // Example: 10 of 10 chapters shows the done text alone, while 3 of 10 shows "3/10"
        // followed by it.
        if (count == c.getChapterCount()) {
            viewHolder.tvProgress.setText("完成");
        } else {
            viewHolder.tvProgress.setText(count + "/" + c.getChapterCount() + "完成");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position set in getView, so a list header row does not shift it.
        int position = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onClick(position);
        }
    }

    public static class ViewHolder {
        private LinearLayout linearLayout;
        public TextView textView;
        public TopRoundImageView imageView;
        public TextView tvProgress;
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }
}
