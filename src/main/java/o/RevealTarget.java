package o;

/** A view whose reveal animation RevealAnimatorListener reports. */
public interface RevealTarget {
    void onRevealStart();

    void onRevealEnd();
}
