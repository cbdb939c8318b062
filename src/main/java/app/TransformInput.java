package app;

/** What a Transformer is given. */
public interface TransformInput {
}
