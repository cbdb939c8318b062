/*
 * Runnable that, when run, passes the holder's write field and the stored token to read on
 * CardCarouselLayout.write(holder.this$0).
 */
package app;

import com.mixpanel.android.surveys.CardCarouselLayout;

public final class TokenRunnable implements Runnable {
    private String token;
    private CardCarouselLayout.read holder;

    public TokenRunnable(CardCarouselLayout.read holder, String token) {
        this.holder = holder;
        this.token = token;
    }

    @Override
    public final void run() {
        CardCarouselLayout.write(holder.this$0).read(holder.write, token);
    }
}
