package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

/**
 * Picks a format-specific writer on every call and delegates to it, so no writer instance is
 * shared between calls.
 */
public final class BarcodeWriterFactory implements BarcodeWriter {
    public BarcodeWriterFactory() {
    }

    @Override
    public final BarcodeBitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BarcodeWriter writer;
        // Only these eleven formats are supported. Any other format fails with
        // IllegalArgumentException before encoding starts, and a null format throws
        // NullPointerException.
        switch(format) {
            case EAN_8:
                writer = new Ean8Writer();
                break;
            case EAN_13:
                writer = new Ean13Writer();
                break;
            case UPC_A:
                writer = new UpcAWriter();
                break;
            case QR_CODE:
                writer = new QrCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ItfWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // Arguments pass through unchanged, and a WriterException from the chosen writer reaches
        // the caller.
        return writer.encode(contents, format, width, height, hints);
    }
}
