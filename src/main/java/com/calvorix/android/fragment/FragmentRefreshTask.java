package com.calvorix.android.fragment;

/**
 * Runnable that asks the task's fragment to refresh its view; it reaches the fragment through the
 * task, not through a reference of its own.
 */
class FragmentRefreshTask implements Runnable {
    final LoadRoomsTask task;

    FragmentRefreshTask(LoadRoomsTask loadRoomsTask) {
        this.task = loadRoomsTask;
    }

    @Override
    public void run() {
        this.task.owner.onGettingRoomsFailed();
    }
}
