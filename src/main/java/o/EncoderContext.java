package o;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * The state of a Data Matrix encoding (o.CharacterEncoder), which ZXing keeps package-private: the
 * message, the position in it, the codewords written and the smallest symbol that holds them.
 */
final class EncoderContext {
    final String message;
    int position;
    /** Characters at the message's end that the encoders leave out. */
    int skipAtEnd;
    /** The encodation to switch to, -1 while the current one goes on. */
    int newEncoding = -1;
    final StringBuilder codewords = new StringBuilder();
    SymbolCapacity symbolInfo;

    EncoderContext(String message) {
        this.message = message;
    }

    /** Picks the smallest symbol that holds [codewordCount] codewords, unless the current one does. */
    void updateSymbolInfo(int codewordCount) {
        if (symbolInfo == null || codewordCount > symbolInfo.dataCapacity) {
            symbolInfo = new SymbolCapacity(SymbolInfo.lookup(codewordCount).getDataCapacity());
        }
    }

    /** The data codewords that the chosen symbol holds. */
    static final class SymbolCapacity {
        final int dataCapacity;

        SymbolCapacity(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }
}
