package com.alvavan.xueba.fragment;

class HomeStartRunnable implements Runnable {
    final HomeFragment fragment;

    HomeStartRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The start picture fades in once the page is laid out.
        if (fragment.iv_start != null) {
            fragment.iv_start.setAlpha(0f);
            fragment.iv_start.animate().alpha(1f).setDuration(300L).start();
        }
    }
}
