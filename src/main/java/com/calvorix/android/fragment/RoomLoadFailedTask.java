package com.calvorix.android.fragment;

/**
 * Runnable that tells the task's fragment that the rooms could not be loaded; it reaches the
 * fragment through the task, not through a reference of its own.
 */
class RoomLoadFailedTask implements Runnable {
    final LoadRoomsTask task;

    RoomLoadFailedTask(LoadRoomsTask loadRoomsTask) {
        this.task = loadRoomsTask;
    }

    @Override
    public void run() {
        // task.owner is read when run executes, so the owner the task holds at that moment is
        // told.
        this.task.owner.onGettingRoomsFailed();
    }
}
