/*
 * Defers a call to UriImageDecoder.a_3.a with the stored context and Uri until call runs. Both
 * values go through MiscUtils.checkNotNull at call time, not at construction, and an IOException
 * from decoding propagates to whoever invokes call.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.UriImageDecoder;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ImageLoadCallable implements Callable {
  private Context context;
  private Uri imageUri;

  public ImageLoadCallable(Context context, Uri imageUri) {
    this.context = context;
    this.imageUri = imageUri;
  }

  @Override
  public final Object call() throws IOException {
    MiscUtils.checkNotNull(context, "context");
    MiscUtils.checkNotNull(imageUri, "imageUri");
    return UriImageDecoder.a_3.a(context, imageUri, null);
  }
}
