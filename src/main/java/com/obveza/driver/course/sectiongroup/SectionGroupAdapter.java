/*
 * Supplies the section list from a list of groups. Group 0 shows section names with finished or
 * unfinished icons; group 1 draws fixed rows for the course test, the wrong questions and the
 * collected questions from adapter state, not from list content; group 2 shows section names only.
 * Finished flags come from section.isFinishedByChapterId while testStatus is STATUS_NO_PASS, and
 * are forced to true for any other status. The activity drives it through setChildArray,
 * chapterStatusChanged, courseStatusChanged and setQuestionWrongCount, and each ends with
 * notifyDataSetChanged.
 */
package com.obveza.driver.course.sectiongroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.daotest.ExecuteSection;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.utils.PixelUtil;

import java.util.ArrayList;

public class SectionGroupAdapter extends BaseExpandableListAdapter {

    /**
     * 本课测试 小节列表
     */
    private ArrayList<ArrayList<Chapter>> childArray = new ArrayList<>();

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 错题和本课测试图标
     */
    private Drawable drawableExercise;
    private Drawable drawableError;
    private Drawable drawableCollect;

    /**
     * Source of each group-0 section's finished state.
     */
    private ExecuteSection section;

    /**
     * 本课错题数
     */
    private int wrongCount;
    /**
     * 　本课测试状态
     */
    private int testStatus;

    /**
     * 未通过
     */
    public static final int STATUS_NO_PASS = 0;
    /**
     * 已通过
     */
    public static final int STATUS_PASS = 1;
    /**
     * 已测试
     */
    public static final int STATUS_DONE = 2;

    /**
     * Bounds are set on each icon because setCompoundDrawables draws a drawable at its existing
     * bounds; with empty bounds the icons in group 1 would not show.
     */
    public SectionGroupAdapter(Context context) {
        mContext = context;
        section = new ExecuteSection(context);

        drawableExercise = mContext.getResources().getDrawable(R.drawable.icon_exercise);
        drawableExercise.setBounds(0, 0, drawableExercise.getMinimumWidth(), drawableExercise.getMinimumHeight());

        drawableError = mContext.getResources().getDrawable(R.drawable.icon_group_error);
        drawableError.setBounds(0, 0, drawableError.getMinimumWidth(), drawableError.getMinimumHeight());

        drawableCollect = mContext.getResources().getDrawable(R.drawable.icon_group_collect);
        drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
    }

    public ArrayList<ArrayList<Chapter>> getChildArray() {
        return childArray;
    }

    public void setChildArray(ArrayList<ArrayList<Chapter>> childArray) {
        // A null or empty list is ignored and the previous data stays. Flags are applied before
        // the list is stored, so the first draw already shows them; group 0 must be present.
        if (childArray == null || childArray.size() == 0) return;
        //处理学完的小节和小节状态
        ArrayList<Chapter> listOne = childArray.get(0);
        for (int i = 0; i < listOne.size(); i++) {
            Chapter c = listOne.get(i);
            boolean isFinished = section.isFinishedByChapterId(c.getChapterId());
            // If a non-failing status arrived before the data, every section shows as finished
            // without a lookup.
            if (testStatus == STATUS_NO_PASS) {
                c.setFinished(isFinished);
            } else {
                c.setFinished(true);
            }
        }

        this.childArray = childArray;
        notifyDataSetChanged();
    }

    /**
     * 获取本课的测试状态
     *
     * @return
     */
    public int getTestStatus() {
        return testStatus;
    }

    /**
     * 小节测试完以后
     */
    public void chapterStatusChanged() {
        // Before any data has arrived there is nothing to refresh.
        if (childArray == null || childArray.size() == 0) {
            return;
        }

        setChapterFinishedStatus();

        notifyDataSetChanged();
    }

    /**
     * 设置小节的状态
     */
    private void setChapterFinishedStatus() {
        // Same rule as in setChildArray, applied to the list already held.
        ArrayList<Chapter> listOne = childArray.get(0);
        for (int i = 0; i < listOne.size(); i++) {
            Chapter c = listOne.get(i);
            boolean isFinished = section.isFinishedByChapterId(c.getChapterId());
            if (testStatus == STATUS_NO_PASS) {
                c.setFinished(isFinished);
            } else {
                c.setFinished(true);
            }
        }
    }

    /**
     * 本课错题
     *
     * @param count
     */
    public void setQuestionWrongCount(int count) {
        // Only the wrong-question row reads this count.
        this.wrongCount = count;
        notifyDataSetChanged();
    }

    /**
     * 课程测试状态发生变化
     *
     * @param courseFinished
     */
    public void courseStatusChanged(int courseFinished) {
        testStatus = courseFinished;
        // STATUS_NO_PASS leaves the flags as they are. Sections already shown as finished stay
        // that way until chapterStatusChanged or setChildArray re-reads them.
        if (testStatus != STATUS_NO_PASS && childArray.size() != 0) {
            //所有的小节更新为已学完
            ArrayList<Chapter> listOne = childArray.get(0);
            for (int i = 0; i < listOne.size(); i++) {
                Chapter c = listOne.get(i);
                c.setFinished(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return childArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 1 shows as many rows as its list holds. Position 0 is the test row, position 1 the
        // wrong-question row, and every later position draws the collection row.
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return childArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder holder = null;
        if (view == null) {
            holder = new GroupHolder();
            // Inflated without a parent, so the layout's root size attributes are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_section_group_header, null);
            holder.tvHeaderItemSectionGroup = (TextView) view.findViewById(R.id.tvHeaderItemSectionGroup);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        // The first group has no header; later groups show a blank text as a spacer between
        // blocks.
        if (groupPosition == 0) {
            holder.tvHeaderItemSectionGroup.setVisibility(View.GONE);
        } else {
            holder.tvHeaderItemSectionGroup.setVisibility(View.VISIBLE);
            holder.tvHeaderItemSectionGroup.setText(" ");
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        if (groupPosition == 0) {
            ChildHolderOne viewHolder = null;
            if (view == null) {
                viewHolder = new ChildHolderOne();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_section_group_one, null);
                // An explicit 60 dp row height, converted through PixelUtil.dip2px, replaces the
                // root size attributes lost by inflating without a parent.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(60, mContext));
                view.setLayoutParams(lp);
                viewHolder.tvItemSectionGroup = (TextView) view.findViewById(R.id.tvItemSectionGroup);
                viewHolder.ivItemSectionStatus = (ImageView) view.findViewById(R.id.ivItemSectionStatus);
                view.setTag(viewHolder);
            } else {//取出保存的View
                viewHolder = (ChildHolderOne) view.getTag();
            }

            Chapter c = childArray.get(groupPosition).get(childPosition);
            viewHolder.tvItemSectionGroup.setText(c.getChapterName());

            // The flag is not looked up here; it was set earlier by the status rules.
            if(c.isFinished()) {
                viewHolder.ivItemSectionStatus.setBackgroundResource(R.drawable.icon_finished);
            } else {
                viewHolder.ivItemSectionStatus.setBackgroundResource(R.drawable.icon_unfinished);
            }
        } else if (groupPosition == 1) {
            ChildHolderTwo viewHolder = null;
            if (view == null) {
                viewHolder = new ChildHolderTwo();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_section_group_two, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(60, mContext));
                view.setLayoutParams(lp);
                viewHolder.tvItemTwoSectionGroup = (TextView) view.findViewById(R.id.tvItemTwoSectionGroup);
                viewHolder.ivItemTwoSectionStatus = (ImageView) view.findViewById(R.id.ivItemTwoSectionStatus);
                viewHolder.tvItemTwoSection = (TextView) view.findViewById(R.id.tvItemTwoSection);
                view.setTag(viewHolder);
            } else {//取出保存的View
                viewHolder = (ChildHolderTwo) view.getTag();
            }

            if (childPosition == 0) {
                // Any status other than STATUS_NO_PASS and STATUS_PASS, STATUS_DONE included, gets
                // icon_done.
                if (testStatus == STATUS_NO_PASS) {//已学完 未通过
                    viewHolder.ivItemTwoSectionStatus.setBackgroundResource(R.drawable.icon_no_pass);
                } else if (testStatus == STATUS_PASS) {//已通过
                    viewHolder.ivItemTwoSectionStatus.setBackgroundResource(R.drawable.icon_pass);
                } else {//已通过 已测试
                    viewHolder.ivItemTwoSectionStatus.setBackgroundResource(R.drawable.icon_done);
                }

                viewHolder.tvItemTwoSectionGroup.setText("本课测试");
                viewHolder.tvItemTwoSectionGroup.setCompoundDrawables(drawableExercise, null, null, null);
                viewHolder.ivItemTwoSectionStatus.setVisibility(View.VISIBLE);
                viewHolder.tvItemTwoSection.setVisibility(View.GONE);
            } else if (childPosition == 1) {
                viewHolder.tvItemTwoSectionGroup.setText("本课错题");
                viewHolder.tvItemTwoSectionGroup.setCompoundDrawables(drawableError, null, null, null);
                viewHolder.ivItemTwoSectionStatus.setVisibility(View.GONE);
                viewHolder.tvItemTwoSection.setVisibility(View.VISIBLE);
                // Example: wrongCount 3 shows "3题" in color_error_more, while 0 shows "0题" in
                // color_error_zero.
                if (wrongCount == 0) {
                    viewHolder.tvItemTwoSection.setTextColor(mContext.getResources().getColor(R.color.color_error_zero));
                } else {
                    viewHolder.tvItemTwoSection.setTextColor(mContext.getResources().getColor(R.color.color_error_more));
                }
                viewHolder.tvItemTwoSection.setText(wrongCount + "题");
            } else {
                // Any position after 1 draws the collection row.
                viewHolder.tvItemTwoSectionGroup.setText("题目收藏");
                viewHolder.tvItemTwoSectionGroup.setCompoundDrawables(drawableCollect, null, null, null);
                viewHolder.ivItemTwoSectionStatus.setVisibility(View.GONE);
                viewHolder.tvItemTwoSection.setVisibility(View.GONE);
            }
        } else if (groupPosition == 2) {
            ChildHolderThree viewHolder = null;
            if (view == null) {
                viewHolder = new ChildHolderThree();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_section_group_three, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(60, mContext));
                view.setLayoutParams(lp);
                viewHolder.tvItemThreeSectionGroup = (TextView) view.findViewById(R.id.tvItemThreeSectionGroup);
                view.setTag(viewHolder);
            } else {//取出保存的View
                viewHolder = (ChildHolderThree) view.getTag();
            }

            ArrayList<Chapter> listThree = childArray.get(groupPosition);
            // With an empty list no text is set, so a recycled view keeps the name it showed
            // before.
            if (listThree != null && listThree.size() > 0) {
                Chapter c = listThree.get(childPosition);
                viewHolder.tvItemThreeSectionGroup.setText(c.getChapterName());
            }
        }
        return view;
    }

    /**
     * @param groupPosition 返回不同type的布局的id
     * @param childPosition
     * @return
     * @see #getChildTypeCount()
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Using the group index as the type makes the list reuse a child view only within its own
        // group, which the holder casts in getChildView rely on. The 3 types cover groups 0 to 2.
        return groupPosition;
    }

    /**
     * 根据有几种类型的child就改为几
     *
     * @return
     */
    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts clicks; SectionGroupActivity decides what each one does.
        return true;
    }

    class GroupHolder {
        public TextView tvHeaderItemSectionGroup;
    }

    class ChildHolderOne {
        public TextView tvItemSectionGroup;
        public ImageView ivItemSectionStatus;
    }

    class ChildHolderTwo {
        public TextView tvItemTwoSectionGroup;
        public ImageView ivItemTwoSectionStatus;
        public TextView tvItemTwoSection;
    }

    class ChildHolderThree {
        public TextView tvItemThreeSectionGroup;
    }
}
