package com.alvavan.xueba.view.expanable;

/**
 * Runs when the collapse animation of a list item is over: it may be opened again.
 */
final class CollapseFinishedTask implements Runnable {
    final ExpandableLayoutItem item;

    CollapseFinishedTask(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.expanded = false;
        item.expandable = true;
    }
}
