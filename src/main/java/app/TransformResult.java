package app;

/** What a Transformer gives back. */
public interface TransformResult {
}
