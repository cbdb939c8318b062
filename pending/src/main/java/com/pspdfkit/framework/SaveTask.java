/*
 * Once the saver's output buffer holds bytes, copies them into the target data source and syncs
 * its native object, then reports SAVED to the saver.
 */
package com.pspdfkit.framework;

import o.DataSource;
import o.ThrowingRunnable;

final class SaveTask implements ThrowingRunnable {
  final DocumentSaver owner;
  final DataSource target;

  SaveTask(DocumentSaver saver, DataSource destination) {
    this.owner = saver;
    this.target = destination;
  }

  @Override
  public final void run() throws InterruptedException {
    // A buffer position of zero means nothing was written, so the copy and sync are skipped, but
    // the SAVED state is still reported.
    if (DocumentSaver.getOutputBuffer(this.owner).position() > 0) {
      this.target.read(DocumentSaver.getOutputSource(this.owner));
      this.target.nativeObject.synchronizeToNativeObjectIfAttached();
    }
    DocumentSaver.access$4900(this.owner, DocumentSaver.SaveState.SAVED, null, 2);
  }
}
