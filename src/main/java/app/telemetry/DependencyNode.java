/*
 * Tracks a solver variable, its value and the ArrayRow objects that depend on it, so that fixing
 * the value in resolve, or changing a row in updateDependents, reaches each listed row before the
 * list is emptied; reset returns the fields to their start values so the node can be reused.
 */
package app.telemetry;

import java.util.Arrays;

public class DependencyNode implements Comparable {

	public static int nextId = 1;

	/**
	 * Priority of the variable
	 */
	public int priority = -1;

	public int order = -1;

	public int state = 0;
	public boolean updated = false;

	/**
	 * Current value
	 */
	public float value;

	public float[] outputValues = new float[9];

	public float[] workValues = new float[9];

	/**
	 * Rows that depend on this node
	 */
	public ArrayRow[] dependents = new ArrayRow[16];

	public int dependentCount = 0;

	public int pendingCount = 0;

	public boolean resolved;

	public int kind;

	public DependencyNode(int kind) {
		this.kind = kind;
	}

	/**
	 * Rows are compared by reference, so adding the same row twice lists it once; a full array
	 * doubles, so the seventeenth row grows 16 slots to 32.
	 */
	public final void addDependent(ArrayRow row) {
		for (int i = 0; i < dependentCount; i++) {
			if (dependents[i] == row)
				return;
		}
		if (dependentCount >= dependents.length) {
			dependents = Arrays.copyOf(dependents, dependents.length * 2);
		}

		dependents[dependentCount] = row;
		dependentCount++;

	}

	public final void removeDependent(ArrayRow row) {
		int count = this.dependentCount;
		for (int index = 0; index < count; index++) {
			if (dependents[index] == row) {
				// Shifting later entries left keeps the remaining rows in order; a row that is not
				// found leaves the list unchanged.
				for (int j = index; j < count - 1; j++) {
					dependents[j] = dependents[j + 1];
				}
				dependentCount--;
				return;
			}
		}
	}

	@Override
	public int compareTo(Object o) {
		// Sorts ascending by priority, so priority 2 comes before priority 7.
		return priority - ((DependencyNode) o).priority;
	}

	public void reset() {
		this.kind = 5;
		state = 0;
		priority = -1;
		order = -1;
		value = 0;
		updated = false;

		int count = dependentCount;
		for (int i = 0; i < count; i++) {
			dependents[i] = null;
		}
		dependentCount = 0;
		pendingCount = 0;
		resolved = false;
		Arrays.fill(workValues, 0f);
	}

	// Fixes the value and lets every dependent row take it in
	public void resolve(Solver solver, float value) {
		this.value = value;
		updated = true;

		int count = dependentCount;
		order = -1;
		for (int i = 0; i < count; i++) {
			dependents[i].updateFromResolvedNode(solver, this, false);
		}
		// The list is emptied only after the loop, so the next resolve or updateDependents reaches
		// only rows added since then.
		dependentCount = 0;
	}

	public final void updateDependents(Solver solver, ArrayRow row) {
		int count = dependentCount;
		for (int i = 0; i < count; i++) {
			dependents[i].updateFromRow(solver, row, false);
		}
		dependentCount = 0;
	}

	@Override
	public String toString() {
		return new StringBuilder("").append(priority).toString();
	}
}
