/*
 * Builds the task page of TaskFragment from a TaskInfor reply. The first item becomes mTaskCard,
 * every task of every group is inflated into ll_task, and the row count decides between the
 * no-task view and the task views. When some task is unfinished and isShowTag is set, the host is
 * told once. onFinish clears the loading flag and hides the loading view.
 */
package com.alvavan.xueba.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.alvavan.xueba.bean.task.TaskEntity;
import com.alvavan.xueba.bean.task.TaskGroup;
import com.alvavan.xueba.bean.task.TaskInfor;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class TaskListHandler extends ResponseHandler<TaskInfor> {
    final TaskFragment fragment;

    TaskListHandler(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, TaskInfor data) {
        // A detached fragment drops the reply, and onFinish still clears the loading.
        if (!fragment.isAdded()) {
            return;
        }
        // The first card is the one card 1 opens; each task of each group gets a row.
        fragment.mTaskCard = data == null || data.getItems() == null || data.getItems().isEmpty()
                ? null : data.getItems().get(0);
        // Old rows are removed first, so a refresh never doubles the list.
        fragment.ll_task.removeAllViews();
        boolean unfinished = false;
        if (data != null && data.getTasks() != null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.mActivity);
            for (TaskGroup group : data.getTasks()) {
                // Groups without a task list are skipped.
                if (group.getTasks() == null) {
                    continue;
                }
                for (TaskEntity task : group.getTasks()) {
                    fragment.ll_task.addView(fragment.createTaskView(inflater, task));
                    // A task is unfinished when its learning status is 1 or lower; tasks without
                    // learning data never count. For example, statuses 2, 2 and 1 give true, while
                    // 2 and a task with no learning data give false.
                    unfinished |= task.getLearning() != null && task.getLearning().getStatus() <= 1;
                }
            }
        }
        // Emptiness counts the rows actually added, so a reply whose groups all lack tasks also
        // shows rl_no.
        boolean empty = fragment.ll_task.getChildCount() == 0;
        fragment.rl_no.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.ll_have.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.ll_task.setVisibility(View.VISIBLE);
        // The tab's tag tells once that tasks wait to be done.
        if (unfinished && fragment.isShowTag) {
            fragment.mActivity.handleCommand(null, 6);
            // Clearing the flag keeps later refreshes from telling the host again.
            TaskFragment.clearShowTag(fragment);
        }
    }

    @Override
    public void onFinish() {
        TaskFragment.clearLoading(fragment);
        if (fragment.ll_load != null) {
            fragment.ll_load.setVisibility(View.GONE);
        }
    }
}
