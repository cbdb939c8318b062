/*
 * Wraps LiveData with public setValue and postValue, so any holder can change the value; postValue
 * is final, but setValue can still be overridden.
 */
package o;

import androidx.lifecycle.LiveData;

public class MutableValue<T> extends LiveData<T> {
    public MutableValue(T v) {
        super(v);
    }

    public MutableValue() {
        super();
    }

    @Override
    public final void postValue(T t) {
        super.postValue(t);
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }

}
