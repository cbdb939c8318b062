package app;

/** A packet that a Channel writes. */
public class Packet {
}
