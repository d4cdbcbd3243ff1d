/*
 * Holds an optional LruCache of SparseArray<Parcelable> values keyed by String, shaped by a mode
 * in a and a size limit in b; a() must run after either changes to apply them, and b() empties the
 * current cache.
 */
package androidx.leanback.widget;

import android.os.Parcelable;
import android.util.SparseArray;
import androidx.collection.LruCache;

public final class a0_2 {
	public int a;
	public LruCache<String, SparseArray<Parcelable>> c;
	public int b;

	public a0_2() {
		this.a = 0;
		this.b = 100;
	}

	public final void a() {
		int mode;
		// Mode 2 gives a cache bounded by b, modes 1 and 3 an effectively unbounded one, and any
		// other mode, including the default 0, drops it; an existing cache of the right size is
		// kept with its entries.
		if ((mode = this.a) == 2) {
			if (this.b <= 0) {
				throw new IllegalArgumentException();
			}
			LruCache<String, SparseArray<Parcelable>> current;
			if ((current = this.c) != null && current.maxSize() == this.b) {
				return;
			}
			this.c = new LruCache<String, SparseArray<Parcelable>>(this.b);
		} else {
			if (mode != 3 && mode != 1) {
				this.c = null;
				return;
			}
			LruCache<String, SparseArray<Parcelable>> current;
			if ((current = this.c) != null && current.maxSize() == Integer.MAX_VALUE) {
				return;
			}
			this.c = new LruCache<String, SparseArray<Parcelable>>(Integer.MAX_VALUE);
		}
	}

	public void b() {
		final LruCache<String, SparseArray<Parcelable>> current = this.c;
		if (current != null) {
			current.evictAll();
		}
	}
}
