package o;

public final class CharacterEncoder extends TripletEncoder {

    @Override
    public final int getEncodingMode() {
        return 3;
    }

    @Override
    final int encodeChar(char c, StringBuilder sb) {
        if (c == 13) {
            sb.append('\0');
        } else if (c == '*') {
            sb.append('\u0001');
        } else if (c == '>') {
            sb.append('\u0002');
        } else if (c == ' ') {
            sb.append('\u0003');
        } else if (c >= '0' && c <= '9') {
            sb.append((char) ((c - '0') + 4));
        } else if (c < 'A' || c > 'Z') {
            EncoderUtils.illegalCharacter(c);
        } else {
            sb.append((char) ((c - 'A') + 14));
        }
        return 1;
    }

    @Override
    public final void encode(EncoderContext context) {
        StringBuilder sb = new StringBuilder();
        while (context.position < context.message.length() - context.skipAtEnd) {
            char charAt = context.message.charAt(context.position);
            context.position++;
            encodeChar(charAt, sb);
            // Every three collected values form one triplet that is written out at once
            if (sb.length() % 3 == 0) {
                writeTriplet(context, sb);
                int nextMode = EncoderUtils.lookAhead(context.message, context.position, getEncodingMode());
                if (nextMode != getEncodingMode()) {
                    context.newEncoding = nextMode;
                    break;
                }
            }
        }
        handleEnd(context, sb);
    }

    @Override
    final void handleEnd(EncoderContext context, StringBuilder sb) {
        context.updateSymbolInfo(context.codewords.length());
        int i = context.symbolInfo.dataCapacity;
        int length = context.codewords.length();
        int length2 = sb.length();
        if (length2 == 2) {
            context.codewords.append('\u00fe');
            context.position -= 2;
        } else if (length2 == 1) {
            context.position--;
            if (i - length > 1) {
                context.codewords.append('\u00fe');
            }
        } else {
            return;
        }
        context.newEncoding = 0;
    }
}
