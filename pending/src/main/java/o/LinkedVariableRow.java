/*
 * Stores one row of solver coefficients as a singly linked list in id order, laid over parallel
 * arrays of ids, values and next indices. Slots are reused after removals, and the arrays double
 * when no slot is free. put sets a coefficient, add accumulates one and drops the entry once it
 * comes within 0.001 of zero, and remove unlinks an entry. Insertions raise the variable's
 * RatingCompat and call its write with the owning row, while unlinks through add and remove lower
 * RatingCompat and may call AudioAttributesCompatParcelizer on it. addFromRow combines
 * getVariableValue, remove and add to replace one variable with another row's entries, and a
 * static helper builds a reveal animator for a RevealTarget.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.constraintlayout.solver.SolverVariable;

import java.util.Arrays;

/**
 * Row of solver variables kept as a linked list sorted by variable id,
 * stored over parallel arrays that grow on demand.
 */
public final class LinkedVariableRow implements SolverRow.Row
{
    /**
     * remove resets this to null when the variable it holds is the one removed.
     */
    private SolverVariable candidate;
    /**
     * Length of the three parallel arrays; starts at 8 and doubles whenever no free slot is found.
     */
    private int capacity;
    /**
     * Set once tail reaches the last index; from then on new slots come from a freed tail slot or
     * a scan for ids of -1, not from advancing tail.
     */
    private boolean full;
    private int head;
    private final SolverRow system;
    /**
     * Highest slot handed out while not full; when full, remove and the zero case of add point it
     * at the slot just freed.
     */
    private int tail;
    protected final VariablePool pool;
    private int[] nextIndices;
    private float[] values;
    /**
     * Per slot, the variable id, which also indexes pool.variables; remove writes -1 to mark the
     * slot free.
     */
    private int[] variableIds;
    /**
     * Number of linked entries; every walk also stops after this many steps.
     */
    private int size;
    
    /**
     * Animates the target's reveal info to a new RevealInfo(n, n2, n3); from API 21 this runs
     * together with a platform circular reveal centred at (n, n2) truncated to int, going from the
     * target's current radius to n3, so the target must then be a View with non-null reveal info.
     */
    public static Animator createRevealAnimator(final RevealTarget revealTarget, final float n, final float n2, final float n3) {
        final ObjectAnimator ofObject = ObjectAnimator.ofObject(revealTarget, RevealTarget.Property.REVEAL_INFO, RevealTarget.Evaluator.REVEAL_EVALUATOR, new RevealTarget.RevealInfo[] { new RevealTarget.RevealInfo(n, n2, n3) });
        if (Build.VERSION.SDK_INT >= 21) {
            final RevealTarget.RevealInfo revealInfo = revealTarget.getRevealInfo();
            if (revealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }
            final float radius = revealInfo.radius;
            final Animator circularReveal = ViewAnimationUtils.createCircularReveal((View)revealTarget, (int)n, (int)n2, radius, n3);
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(ofObject, circularReveal);
            return set;
        }
        return ofObject;
    }
    
    /**
     * Starts empty with room for 8 entries; tail at -1 makes the first insertion land in slot 0
     * and move tail to 0.
     */
    public LinkedVariableRow(final SolverRow system, final VariablePool pool) {
        this.size = 0;
        this.capacity = 8;
        this.candidate = null;
        this.variableIds = new int[this.capacity];
        this.nextIndices = new int[this.capacity];
        this.values = new float[this.capacity];
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.system = system;
        this.pool = pool;
    }
    
    /**
     * Adds n to the variable's coefficient, inserting it in id order if absent; b decides whether
     * AudioAttributesCompatParcelizer(system) is called when the entry is unlinked. For example,
     * 0.5 plus n = -0.4995 gives 0.0005, which snaps to 0 and removes the entry.
     */
    @Override
    public final void add(final SolverVariable solverVariable, final float n, final boolean b) {
        // Changes under 0.001 in magnitude are ignored, so they never create an entry.
        if (n > -0.001f && n < 0.001f) {
            return;
        }
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = n;
            this.variableIds[this.head] = solverVariable.AudioAttributesCompatParcelizer;
            this.nextIndices[this.head] = -1;
            final SolverVariable solverVariable2 = solverVariable;
            // Each insertion increments RatingCompat and calls write with the owning row; unlinks
            // decrement RatingCompat again.
            ++solverVariable2.RatingCompat;
            solverVariable.write(this.system);
            ++this.size;
            if (!this.full) {
                ++this.tail;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int n2 = 0;
        int n3 = this.head;
        int n4 = -1;
        // n4 ends as the last entry with a smaller id, which is the predecessor both for unlinking
        // and for inserting.
        while (n3 != -1 && n2 < this.size) {
            if (this.variableIds[n3] == solverVariable.AudioAttributesCompatParcelizer) {
                this.values[n3] += n;
                // Rounding residue within 0.001 of zero becomes exactly 0, so it does not keep an
                // entry alive.
                if (this.values[n3] > -0.001f && this.values[n3] < 0.001f) {
                    this.values[n3] = 0.0f;
                }
                final float n5 = this.values[n3];
                final float n6 = 0.0f;
                if (n5 == n6) {
                    if (n3 == this.head) {
                        this.head = this.nextIndices[n3];
                    }
                    else {
                        final int[] nextIndices = this.nextIndices;
                        nextIndices[n4] = nextIndices[n3];
                    }
                    if (b) {
                        solverVariable.AudioAttributesCompatParcelizer(this.system);
                    }
                    // When full, the freed slot becomes tail so a later insertion can reuse it.
                    if (this.full) {
                        this.tail = n3;
                    }
                    final SolverVariable solverVariable3 = solverVariable;
                    --solverVariable3.RatingCompat;
                    --this.size;
                    return;
                }
                return;
            }
            else {
                if (this.variableIds[n3] < solverVariable.AudioAttributesCompatParcelizer) {
                    n4 = n3;
                }
                n3 = this.nextIndices[n3];
                ++n2;
            }
        }
        // Slot choice: the one after tail while not full; when full, tail itself if its id is -1,
        // otherwise fall through to the scan or to growth.
        int n7 = this.tail;
        if (this.full) {
            if (this.variableIds[this.tail] != -1) {
                n7 = this.variableIds.length;
            }
        }
        else {
            ++n7;
        }
        // look for a freed slot before growing the arrays
        if (n7 >= this.variableIds.length && this.size < this.variableIds.length) {
            for (int i = 0; i < this.variableIds.length; ++i) {
                if (this.variableIds[i] == -1) {
                    n7 = i;
                    break;
                }
            }
        }
        // No free slot: the arrays double, the entry takes the first new slot, and tail is set
        // just below it so the bump further down lands on it. With 8 of 8 slots in use, the arrays
        // grow to 16 and the entry goes to slot 8.
        if (n7 >= this.variableIds.length) {
            n7 = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = n7 - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[n7] = solverVariable.AudioAttributesCompatParcelizer;
        this.values[n7] = n;
        // Linked after the predecessor, or at head when every existing id is larger.
        if (n4 != -1) {
            this.nextIndices[n7] = this.nextIndices[n4];
            this.nextIndices[n4] = n7;
        }
        else {
            this.nextIndices[n7] = this.head;
            this.head = n7;
        }
        final SolverVariable solverVariable4 = solverVariable;
        ++solverVariable4.RatingCompat;
        solverVariable.write(this.system);
        ++this.size;
        if (!this.full) {
            ++this.tail;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }
    
    /**
     * Calls AudioAttributesCompatParcelizer(system) on each linked variable found in the pool,
     * then empties the list; the arrays keep their capacity, and old slots are overwritten as tail
     * advances again from -1.
     */
    @Override
    public final void clear() {
        int i = 0;
        for (int n = this.head; n != -1 && i < this.size; n = this.nextIndices[n], ++i) {
            final SolverVariable solverVariable = this.pool.variables[this.variableIds[n]];
            if (solverVariable != null) {
                solverVariable.AudioAttributesCompatParcelizer(this.system);
            }
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }
    
    @Override
    public final boolean contains(final SolverVariable solverVariable) {
        if (this.head == -1) {
            return false;
        }
        int n = 0;
        int n2;
        for (int i = this.head; i != -1 && n < this.size; i = n2, ++n) {
            if (this.variableIds[i] == solverVariable.AudioAttributesCompatParcelizer) {
                return true;
            }
            n2 = this.nextIndices[i];
        }
        return false;
    }
    
    /**
     * Divides every coefficient in place; an amount of zero gives infinite or NaN values, since
     * float division does not throw, and tiny quotients are not removed.
     */
    @Override
    public final void divideByAmount(final float n) {
        int i = 0;
        for (int n2 = this.head; n2 != -1 && i < this.size; n2 = this.nextIndices[n2], ++i) {
            final int n3 = n2;
            this.values[n3] /= n;
        }
    }
    
    /**
     * Returns 0 for a variable not in the row, so absent and zero read the same.
     */
    @Override
    public final float getVariableValue(final SolverVariable solverVariable) {
        int i = 0;
        for (int n = this.head; n != -1 && i < this.size; n = this.nextIndices[n], ++i) {
            if (this.variableIds[n] == solverVariable.AudioAttributesCompatParcelizer) {
                return this.values[n];
            }
        }
        return 0.0f;
    }
    
    @Override
    public final int size() {
        return this.size;
    }
    
    /**
     * Walks from head to position n in id order, so each call costs up to n steps; an out-of-range
     * n gives null.
     */
    @Override
    public final SolverVariable getVariable(int n) {
        int i = 0;
        int n2 = this.head;
        while (n2 != -1 && i < this.size) {
            if (i == n) {
                return this.pool.variables[this.variableIds[n2]];
            }
            n2 = this.nextIndices[n2];
            ++i;
        }
        return null;
    }
    
    /**
     * Same walk as getVariable; an out-of-range position gives 0.
     */
    @Override
    public final float getValueAt(int n) {
        int i = 0;
        int n2 = this.head;
        while (n2 != -1 && i < this.size) {
            if (i == n) {
                return this.values[n2];
            }
            n2 = this.nextIndices[n2];
            ++i;
        }
        return 0.0f;
    }
    
    @Override
    public final void invert() {
        int i = 0;
        for (int n = this.head; n != -1 && i < this.size; n = this.nextIndices[n], ++i) {
            this.values[n] *= -1.0f;
        }
    }
    
    /**
     * Overwrites rather than sums: zero goes to remove with b true, a present entry is replaced
     * with no near-zero snapping, and an absent one is inserted with the same slot choice and
     * growth as add.
     */
    @Override
    public final void put(final SolverVariable solverVariable, final float n) {
        if (n == 0.0f) {
            this.remove(solverVariable, true);
            return;
        }
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = n;
            this.variableIds[this.head] = solverVariable.AudioAttributesCompatParcelizer;
            this.nextIndices[this.head] = -1;
            final SolverVariable solverVariable2 = solverVariable;
            ++solverVariable2.RatingCompat;
            solverVariable.write(this.system);
            ++this.size;
            if (!this.full) {
                ++this.tail;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int i = 0;
        int n2 = this.head;
        int n3 = -1;
        while (n2 != -1 && i < this.size) {
            if (this.variableIds[n2] == solverVariable.AudioAttributesCompatParcelizer) {
                this.values[n2] = n;
                return;
            }
            if (this.variableIds[n2] < solverVariable.AudioAttributesCompatParcelizer) {
                n3 = n2;
            }
            n2 = this.nextIndices[n2];
            ++i;
        }
        int n4 = this.tail;
        if (this.full) {
            if (this.variableIds[this.tail] != -1) {
                n4 = this.variableIds.length;
            }
        }
        else {
            ++n4;
        }
        // look for a freed slot before growing the arrays
        if (n4 >= this.variableIds.length && this.size < this.variableIds.length) {
            for (int n5 = 0; n5 < this.variableIds.length; ++n5) {
                if (this.variableIds[n5] == -1) {
                    n4 = n5;
                    break;
                }
            }
        }
        if (n4 >= this.variableIds.length) {
            n4 = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = n4 - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[n4] = solverVariable.AudioAttributesCompatParcelizer;
        this.values[n4] = n;
        if (n3 != -1) {
            this.nextIndices[n4] = this.nextIndices[n3];
            this.nextIndices[n3] = n4;
        }
        else {
            this.nextIndices[n4] = this.head;
            this.head = n4;
        }
        final SolverVariable solverVariable3 = solverVariable;
        ++solverVariable3.RatingCompat;
        solverVariable.write(this.system);
        ++this.size;
        if (!this.full) {
            ++this.tail;
        }
        // Marks the row full once every slot holds an entry, so the next insertion takes the
        // full-mode path.
        if (this.size >= this.variableIds.length) {
            this.full = true;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }
    
    /**
     * Unlinks the variable and returns its coefficient, or 0 when it is absent; b decides whether
     * AudioAttributesCompatParcelizer(system) is called.
     */
    @Override
    public final float remove(final SolverVariable solverVariable, final boolean b) {
        if (this.candidate == solverVariable) {
            this.candidate = null;
        }
        if (this.head == -1) {
            return 0.0f;
        }
        int n = 0;
        int n2 = this.head;
        // n3 trails n2 by one node and gives the predecessor to relink around the removed entry.
        int n3 = -1;
        while (n2 != -1 && n < this.size) {
            if (this.variableIds[n2] == solverVariable.AudioAttributesCompatParcelizer) {
                if (n2 == this.head) {
                    this.head = this.nextIndices[n2];
                }
                else {
                    final int[] nextIndices = this.nextIndices;
                    nextIndices[n3] = nextIndices[n2];
                }
                if (b) {
                    solverVariable.AudioAttributesCompatParcelizer(this.system);
                }
                final SolverVariable solverVariable2 = solverVariable;
                --solverVariable2.RatingCompat;
                --this.size;
                // Marks the slot free for the scan in add and put; its value stays readable for
                // the return below.
                this.variableIds[n2] = -1;
                if (this.full) {
                    this.tail = n2;
                }
                return this.values[n2];
            }
            n3 = n2;
            n2 = this.nextIndices[n2];
            ++n;
        }
        return 0.0f;
    }
    
    /**
     * Lists entries in id order as " -> value : variable"; an empty row gives an empty string.
     */
    @Override
    public final String toString() {
        String s = "";
        int i = 0;
        for (int n = this.head; n != -1 && i < this.size; n = this.nextIndices[n], ++i) {
            s = s + " -> " + this.values[n] + " : " + this.pool.variables[this.variableIds[n]];
        }
        return s;
    }
    
    /**
     * Takes c, the coefficient of the given row's variable here, removes that variable, then adds
     * c times each of the other row's coefficients and returns c. With x at 2 here and the other
     * row's variable x with entries {y: 3, z: -1}, this row gains y at 6 and z at -2; if x is
     * absent, c is 0 and every add is ignored.
     */
    @Override
    public final float addFromRow(final SolverRow solverRow, final boolean b) {
        final SolverVariable solverVariable = solverRow.variable;
        // Read before remove, which would otherwise leave nothing to read.
        final float variableValue = this.getVariableValue(solverVariable);
        this.remove(solverVariable, b);
        final SolverRow.Row row = solverRow.row;
        for (int i = 0, size = row.size(); i < size; ++i) {
            final SolverVariable variable = row.getVariable(i);
            this.add(variable, row.getVariableValue(variable) * variableValue, b);
        }
        return variableValue;
    }
}
