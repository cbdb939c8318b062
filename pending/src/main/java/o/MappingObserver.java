package o;

public final class MappingObserver implements ValueObserver {
    final MediatorValue mediator;
    final MapFunction mapper;

    public MappingObserver(MediatorValue mediator, MapFunction mapper) {
        this.mediator = mediator;
        this.mapper = mapper;
    }

    @Override // o.ValueObserver
    public final void onChanged(Object obj) {
        // Every change is forwarded after mapping, even when the mapped value equals the current
        // one.
        this.mediator.setValue(this.mapper.apply(obj));
    }
}
