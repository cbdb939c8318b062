package o;

/**
 * Stand-in for RxJava 2's FlowableOnSubscribe under the tree's names (not served under them): the
 * work each subscription starts, handed the subscription's emitter.
 */
public interface SubscribeAction {
    void subscribe(SubscribeEmitter emitter) throws Exception;
}
