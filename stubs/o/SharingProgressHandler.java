package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: hands a processed
 * share's progress to its share (o.SharingRecorder.shareDocument); the share shows none.
 */
public final class SharingProgressHandler {
    final convertNumberToBigInteger controller;

    public SharingProgressHandler(convertNumberToBigInteger controller) {
        this.controller = controller;
    }
}
