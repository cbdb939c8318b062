/*
 * Applies the mapper to every observed value, null included, and sets the result on the mediator,
 * as a LiveData map transform.
 */
package o;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.arch.core.util.Function;

public final class MappingObserver implements Observer {
    final MediatorLiveData mediator;
    final Function mapper;

    public MappingObserver(MediatorLiveData mediator, Function mapper) {
        this.mediator = mediator;
        this.mapper = mapper;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        this.mediator.setValue(this.mapper.apply(obj));
    }
}
