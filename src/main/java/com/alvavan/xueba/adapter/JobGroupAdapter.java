package com.alvavan.xueba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.task.Job;
import com.alvavan.xueba.bean.task.JobGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Job groups laid out flat: each group's header row, then one row per job. A header is tagged
 * with its group id (positive, where tapping it leads); a done job's button is tagged
 * -(position + 1). Both go to the click listener.
 */
public class JobGroupAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener listener;
    private final List<JobGroup> groups;
    private final List<Object> rows = new ArrayList<Object>();

    public JobGroupAdapter(BaseActivity activity, ArrayList<JobGroup> groups) {
        this(activity, activity, groups);
    }

    public JobGroupAdapter(Context context, View.OnClickListener listener, ArrayList<JobGroup> groups) {
        this.context = context;
        this.listener = listener;
        this.groups = groups;
        flatten();
    }

    private void flatten() {
        rows.clear();
        for (JobGroup group : groups) {
            rows.add(group);
            if (group.getJobs() != null) {
                rows.addAll(group.getJobs());
            }
        }
    }

    /**
     * Re-reads the groups, so jobs removed from them leave the list.
     */
    @Override
    public void notifyDataSetChanged() {
        flatten();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /**
     * A JobGroup for a header row, a Job for a job row.
     */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Object item = rows.get(position);
        if (item instanceof JobGroup) {
            JobGroup group = (JobGroup) item;
            text.setText("任务组 " + group.getId());
            row.setTag(group.getId());
            row.setOnClickListener(listener);
        } else {
            Job job = (Job) item;
            text.setText("任务 " + job.getId() + (job.getStatus() != 0 ? "  已完成" : "  未完成"));
            if (job.getStatus() != 0) {
                Button button = new Button(context);
                button.setText("领取");
                button.setTag(-(position + 1));
                button.setOnClickListener(listener);
                row.addView(button);
            }
        }
        return row;
    }
}
