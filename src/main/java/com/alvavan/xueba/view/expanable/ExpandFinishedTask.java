package com.alvavan.xueba.view.expanable;

/**
 * Runs when the expand animation of a list item is over: it may be opened or closed again.
 */
final class ExpandFinishedTask implements Runnable {
    final ExpandableLayoutItem item;

    ExpandFinishedTask(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.expanded = false;
    }
}
