/*
 * RecyclerView adapter for course cells showing a name, an image, a lock state and chapter
 * progress. setList adopts the caller's list and reloads each course's finish count from
 * ExecuteSection. addList appends and setCourseFinish marks one course complete, and each of these
 * redraws through notifyDataSetChanged. Taps reach the OnItemClickListener only for unlocked
 * courses.
 */
package com.obveza.driver.main.home.classfy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloudcar.yunchexing.com.cloudlibrary.CXImageLoader;

import com.obveza.driver.R;
import com.obveza.driver.daotest.ExecuteSection;
import com.obveza.driver.model.publicclass.Course;
import com.obveza.driver.utils.PixelUtil;
import com.obveza.driver.utils.widget.TopRoundImageView;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {
    private ArrayList<Course> list = new ArrayList<>();
    private Context context;

    public HomeAdapter(Context context) {
        this.context = context;
        executeSection = new ExecuteSection(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        screenWidth = width;
    }

    private int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_home_new, parent, false));
        // Two cells per row with 20 dp of total margin, at 345:200. A 1080 px screen at density 3
        // gives (1080 - 60) / 2 = 510 px wide by 510 * 200 / 345 = 295 px high. The overlay gets
        // the same size so it covers the image exactly.
        int width = ((screenWidth - PixelUtil.dp2px(20, context)) / 2);
        int height = width * 200 / 345;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        viewHolder.imageView.setLayoutParams(lp);
        viewHolder.ivGridView_bg.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Course c = list.get(position);
        viewHolder.textView.setText(c.getCourseName());
        CXImageLoader.getInstance().displayImage(c.getImageUrl(), viewHolder.imageView);
        // Lock status 0 shows the lock icon and the overlay; any other value hides both.
        if (c.getLockStatus() == 0) {
            viewHolder.iv_lock.setVisibility(View.VISIBLE);
            viewHolder.ivGridView_bg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_lock.setVisibility(View.GONE);
            viewHolder.ivGridView_bg.setVisibility(View.GONE);
        }
        // Set on every bind with that bind's position. Each mutator here calls
        // notifyDataSetChanged, which rebinds visible rows with fresh positions.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock visibility set just above decides the click, so locked courses ignore
                // taps.
                if (viewHolder.iv_lock.getVisibility() == View.GONE && onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        int count = c.getChapterFinishCount();
        // Unlike CategoryAdapter, a complete course still shows the count form, e.g. "10/10".
        viewHolder.tvProgress.setText(count + "/" + c.getChapterCount() + "完成");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    private ExecuteSection executeSection;

    public void setList(ArrayList<Course> list) {
        if (list != null) {
            this.list = list;
            //改变下完成情况
            chapterChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list; changes made through it are not shown until something calls
     * notifyDataSetChanged.
     */
    public ArrayList<Course> getList(){
        return  list;
    }

    public void chapterChanged() {
        for (int i = 0; i < list.size(); i++) {
            Course course = list.get(i);
            int count = executeSection.finishCountByCourseId(course.getCourseId());
            course.setChapterFinishCount(count);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the first course whose id equals the given id as fully finished, then redraws. The id
     * must be non-null, and with no match the method only redraws.
     */
    public void setCourseFinish(String id) {
        for (int i = 0; i < list.size(); i++) {
            Course c = list.get(i);
            if (id.equals(c.getCourseId())) {
                c.setChapterFinishCount(c.getChapterCount());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appended courses keep the finish counts they already carry, because chapterChanged is not
     * rerun.
     */
    public void addList(ArrayList<Course> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        public TextView textView;
        public TopRoundImageView imageView;
        public TopRoundImageView ivGridView_bg;
        public TextView tvProgress;
        private ImageView iv_lock;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_home);
            textView = (TextView) itemView.findViewById(R.id.tvGridView);
            imageView = (TopRoundImageView) itemView.findViewById(R.id.ivGridView);
            ivGridView_bg = (TopRoundImageView) itemView.findViewById(R.id.ivGridView_bg);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            iv_lock = (ImageView) itemView.findViewById(R.id.iv_lock);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }
}
