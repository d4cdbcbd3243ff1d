/*
 * Abstract step carrying a level and a count, with subclasses defining how it applies to an
 * ActionTarget.
 */
package action;

import target.ActionTarget;

public abstract class ActionStep {
  public final int level;
  public final int count;

  public abstract void apply(ActionTarget player);

  public ActionStep(int level, int count) {
    this.level = level;
    this.count = count;
  }
}
