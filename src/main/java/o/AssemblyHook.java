package o;

/**
 * The assembly hook of o.FlowHelpers (RxJava's served Function under the name the code
 * uses): maps a newly assembled instance to the one returned.
 */
public interface AssemblyHook extends io.reactivex.functions.Function<Object, Object> {
}
