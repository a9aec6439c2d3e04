/*
 * Decodes downloaded bytes into a new FrameSequence stored straight on the task's result field;
 * get returns null, so callers read task.result instead.
 */
package com.calvorix.android.imagecache;

import com.calvorix.android.util.FrameSequence;
import com.calvorix.android.util.ResultSupplier;

import java.io.ByteArrayInputStream;

class DecodeCallable  implements ResultSupplier {
	final LoadTask task;
	final byte[] data;

	DecodeCallable(LoadTask loadTask, byte[] data) {
		this.task = loadTask;
		this.data=data;
	}

	@Override
	public Object get() {
		this.task.result = new FrameSequence();
		this.task.result.load(new ByteArrayInputStream(data));
		return null;		
	}
}
