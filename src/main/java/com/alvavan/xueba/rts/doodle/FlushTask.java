package com.alvavan.xueba.rts.doodle;

class FlushTask implements Runnable {
	final DoodleUploader owner;

	FlushTask(DoodleUploader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.removeCallbacks(owner.flushTask);
		if (owner.points.size() > 0) {
			owner.flushPoints();
		}
		owner.sendScroll();
		// Reschedule itself so pending points and scrolling are sent periodically
		owner.handler.postDelayed(owner.flushTask, 100);
	}
}
