/*
 * Positions a barrier line at the outermost edge of a set of widgets on the side that orientation
 * selects. solveBarrier computes the position directly when every counted widget is already
 * resolved on the barrier's axis: it takes the minimum left or top, or the maximum right or
 * bottom, adds margin and fixes both barrier edges there. addToSolver registers the barrier's
 * anchors and tries that direct path first, pinning the result. Otherwise it adds an inequality
 * row and a weighted equality for each widget and ties the barrier to its parent. The resolved
 * flag links the two methods and is cleared once addToSolver has used it.
 */
package app.constraint;

import app.telemetry.ArrayRow;
import app.telemetry.DependencyNode;
import app.telemetry.Solver;

public class Barrier2 extends ConstraintHelper {

    /**
     * Side index: 0 left, 1 right, 2 top, 3 bottom, matching the anchor order set in addToSolver;
     * addToSolver adds nothing for other values.
     */
    public int orientation = 0;
    /**
     * When true every widget counts; when false only widgets whose isEnabled returns true are
     * considered in both methods.
     */
    public boolean allowsSolve = true;
    /**
     * Offset added to the computed edge in solveBarrier and to each widget row's constant in
     * addToSolver.
     */
    public int margin = 0;
    /**
     * Set by solveBarrier and cleared by addToSolver after it pins the barrier, so a directly
     * computed position serves one solver pass only.
     */
    public boolean resolved = false;

    @Override
    public boolean isHorizontallyResolved() {
        return resolved;
    }

    @Override
    public boolean isVerticallyResolved() {
        return resolved;
    }

    public boolean solveBarrier() {
        // Local flag shadowing the field; the first pass only checks that each counted widget is
        // resolved on the axis the orientation selects, horizontal for 0 and 1, vertical for 2 and
        // 3.
        boolean resolved = true;
        int i = 0;
        int count;
        while (true) {
            count = this.widgetsCount;
            if (i >= count) {
                break;
            }
            ConstraintWidget constraintWidget = this.widgets[i];
            if (this.allowsSolve || constraintWidget.isEnabled()) {
                if ((this.orientation != 0 && this.orientation != 1) || constraintWidget.isHorizontallyResolved()) {
                    if ((this.orientation == 2 || this.orientation == 3) && !constraintWidget.isVerticallyResolved()) {
                        resolved = false;
                    }
                } else {
                    resolved = false;
                }
            }
            i++;
        }
        // No widgets, or any counted widget still unresolved, leaves the barrier to the solver. If
        // widgets exist but none is counted, value stays 0 and the barrier lands at margin.
        if (!resolved || count <= 0) {
            return false;
        }
        boolean foundBarrierResolver = false;
        int value = 0;
        for (int i3 = 0; i3 < this.widgetsCount; i3++) {
            ConstraintWidget constraintWidget2 = this.widgets[i3];
            if (this.allowsSolve || constraintWidget2.isEnabled()) {
                // The first counted widget seeds value so the min or max does not start from 0.
                // Example: left barrier, LEFT values 40 then 25, margin 8: seed 40, min 25, result
                // 33.
                if (!foundBarrierResolver) {
                    if (this.orientation == 0) {
                        value = constraintWidget2.getAnchor(ConstraintAnchor.Side.LEFT).getFinalValue();
                    } else if (this.orientation == 1) {
                        value = constraintWidget2.getAnchor(ConstraintAnchor.Side.RIGHT).getFinalValue();
                    } else if (this.orientation == 2) {
                        value = constraintWidget2.getAnchor(ConstraintAnchor.Side.TOP).getFinalValue();
                    } else if (this.orientation == 3) {
                        value = constraintWidget2.getAnchor(ConstraintAnchor.Side.BOTTOM).getFinalValue();
                    }
                    foundBarrierResolver = true;
                }
                if (this.orientation == 0) {
                    value = Math.min(value, constraintWidget2.getAnchor(ConstraintAnchor.Side.LEFT).getFinalValue());
                } else if (this.orientation == 1) {
                    value = Math.max(value, constraintWidget2.getAnchor(ConstraintAnchor.Side.RIGHT).getFinalValue());
                } else if (this.orientation == 2) {
                    value = Math.min(value, constraintWidget2.getAnchor(ConstraintAnchor.Side.TOP).getFinalValue());
                } else if (this.orientation == 3) {
                    value = Math.max(value, constraintWidget2.getAnchor(ConstraintAnchor.Side.BOTTOM).getFinalValue());
                }
            }
        }
        int value2 = value + this.margin;
        // Start and end get the same value, so the barrier has zero width on its axis.
        if (this.orientation == 0 || this.orientation == 1) {
            setFinalHorizontal(value2, value2);
        } else {
            setFinalVertical(value2, value2);
        }
        this.resolved = true;
        return true;
    }

    /**
     * Returns 0 for a barrier on the horizontal axis, 1 for the vertical axis and -1 for any other
     * orientation.
     */
    public int getBarrierSide() {
        if (this.orientation == 0 || this.orientation == 1) {
            return 0;
        }
        if (this.orientation == 2 || this.orientation == 3) {
            return 1;
        }
        return -1;
    }

    @Override
    public void addToSolver(Solver solver, boolean z) {
        boolean needsWidgetsSolver;
        boolean needsBarrierSolver;
        ArrayRow createRow;
        // The array is ordered left, right, top, bottom so anchors[orientation] picks the
        // barrier's own side; each anchor needs a solver variable before any row refers to it.
        this.anchors[0] = this.left;
        this.anchors[2] = this.top;
        this.anchors[1] = this.right;
        this.anchors[3] = this.bottom;
        for (int i = 0; i < this.anchors.length; i++) {
            this.anchors[i].solverVariable = solver.createObjectVariable(this.anchors[i]);
        }
        if (this.orientation >= 0 && this.orientation < 4) {
            ConstraintAnchor constraintAnchor = this.anchors[this.orientation];
            // Direct resolution is tried first; when it succeeds, no rows are emitted for the
            // widgets.
            if (!this.resolved) {
                solveBarrier();
            }
            if (this.resolved) {
                // already resolved: pin the barrier to its final position
                this.resolved = false;
                // Both edges on the axis are fixed to one coordinate, x for horizontal barriers
                // and y for vertical ones.
                if (this.orientation == 0 || this.orientation == 1) {
                    solver.addFixedValue(this.left.solverVariable, this.x);
                    solver.addFixedValue(this.right.solverVariable, this.x);
                    return;
                } else if (this.orientation == 2 || this.orientation == 3) {
                    solver.addFixedValue(this.top.solverVariable, this.y);
                    solver.addFixedValue(this.bottom.solverVariable, this.y);
                    return;
                } else {
                    return;
                }
            }
            // Looks for any counted widget whose behaviour on the barrier's axis is 3 and whose
            // two anchors on that axis both have targets; the scan stops at the first match.
            boolean hasWidgetsMatchingDimensions = false;
            int i2 = 0;
            while (true) {
                if (i2 >= this.widgetsCount) {
                    break;
                }
                ConstraintWidget constraintWidget = this.widgets[i2];
                if (this.allowsSolve || constraintWidget.isEnabled()) {
                    if (((this.orientation == 0 || this.orientation == 1) && constraintWidget.getHorizontalBehaviour() == 3 && constraintWidget.left.target != null && constraintWidget.right.target != null) || ((this.orientation == 2 || this.orientation == 3) && constraintWidget.getVerticalBehaviour() == 3 && constraintWidget.top.target != null && constraintWidget.bottom.target != null)) {
                        hasWidgetsMatchingDimensions = true;
                        break;
                    }
                }
                i2++;
            }
            boolean hasHorizontalAnchors = this.left.isConnected() || this.right.isConnected();
            boolean hasVerticalAnchors = this.top.isConnected() || this.bottom.isConnected();
            // True only when no such widget was found and the barrier itself has a connected
            // anchor on its axis; it raises the strength of each widget equality from 4 to 5.
            if ((hasWidgetsMatchingDimensions || (((this.orientation != 0 || !hasHorizontalAnchors) && !(this.orientation == 2 && hasVerticalAnchors) && ((this.orientation != 1 || !hasHorizontalAnchors) && (this.orientation != 3 || !hasVerticalAnchors))))) ? false : true) {
                needsWidgetsSolver = true;
            } else {
                needsWidgetsSolver = false;
            }
            if (needsWidgetsSolver) {
                needsBarrierSolver = true;
            } else {
                needsBarrierSolver = false;
            }
            for (int i3 = 0; i3 < this.widgetsCount; i3++) {
                ConstraintWidget constraintWidget2 = this.widgets[i3];
                if (this.allowsSolve || constraintWidget2.isEnabled()) {
                    // Each counted widget's anchor on the barrier's side gets its own variable
                    // before the rows use it.
                    DependencyNode variable = solver.createObjectVariable(constraintWidget2.anchors[this.orientation]);
                    constraintWidget2.anchors[this.orientation].solverVariable = variable;
                    int value = 0;
                    // only count the margin when the anchor is connected to this barrier
                    if (constraintWidget2.anchors[this.orientation].target != null && constraintWidget2.anchors[this.orientation].target.owner == this) {
                        value = 0 + constraintWidget2.anchors[this.orientation].margin;
                    }
                    DependencyNode slack;
                    // Left and top barriers get a lower-than row with constant margin minus the
                    // widget's margin; right and bottom get a greater-than row with margin plus
                    // it. Each row uses a fresh slack variable with state 0.
                    if (this.orientation == 0 || this.orientation == 2) {
                        createRow = solver.createRow();
                        slack = solver.createSlackVariable();
                        slack.state = 0;
                        createRow.createRowLowerThan(constraintAnchor.solverVariable, variable, slack, this.margin - value);
                    } else {
                        createRow = solver.createRow();
                        slack = solver.createSlackVariable();
                        slack.state = 0;
                        createRow.createRowGreaterThan(constraintAnchor.solverVariable, variable, slack, this.margin + value);
                    }
                    solver.addConstraint(createRow);
                    // The weighted equality pulls the barrier onto the widget's edge while the row
                    // above bounds it; strength is 5 or 4 depending on needsBarrierSolver.
                    solver.addEquality(constraintAnchor.solverVariable, variable, this.margin + value, needsBarrierSolver ? 5 : 4);
                }
            }
            // The barrier's two edges on its axis are made equal at strength 8, and its edge is
            // related to the parent's two edges at strengths 4 and 0.
            if (this.orientation == 0) {
                solver.addEquality(this.right.solverVariable, this.left.solverVariable, 0, 8);
                solver.addEquality(this.left.solverVariable, this.parent.right.solverVariable, 0, 4);
                solver.addEquality(this.left.solverVariable, this.parent.left.solverVariable, 0, 0);
            } else if (this.orientation == 1) {
                solver.addEquality(this.left.solverVariable, this.right.solverVariable, 0, 8);
                solver.addEquality(this.left.solverVariable, this.parent.left.solverVariable, 0, 4);
                solver.addEquality(this.left.solverVariable, this.parent.right.solverVariable, 0, 0);
            } else if (this.orientation == 2) {
                solver.addEquality(this.bottom.solverVariable, this.top.solverVariable, 0, 8);
                solver.addEquality(this.top.solverVariable, this.parent.bottom.solverVariable, 0, 4);
                solver.addEquality(this.top.solverVariable, this.parent.top.solverVariable, 0, 0);
            } else if (this.orientation == 3) {
                solver.addEquality(this.top.solverVariable, this.bottom.solverVariable, 0, 8);
                solver.addEquality(this.top.solverVariable, this.parent.top.solverVariable, 0, 4);
                solver.addEquality(this.top.solverVariable, this.parent.bottom.solverVariable, 0, 0);
            }
        }
    }

    @Override
    public String toString() {
        // Lists member debug names separated by commas, for example "[Barrier] b {w1, w2}".
        String msg = "[Barrier] " + this.debugName + " {";
        for (int i = 0; i < this.widgetsCount; i++) {
            ConstraintWidget constraintWidget = this.widgets[i];
            if (i > 0) {
                msg = msg + ", ";
            }
            msg = new StringBuilder(msg).append(constraintWidget.debugName).toString();
        }
        return msg + "}";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
