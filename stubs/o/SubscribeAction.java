package o;

/**
 * Stand-in for RxJava 2's FlowableOnSubscribe under the tree's name (not served under it): the
 * work each subscription starts, handed the subscription's emitter.
 */
public interface SubscribeAction {
    void subscribe(SubscribeEmitter emitter) throws Exception;
}
