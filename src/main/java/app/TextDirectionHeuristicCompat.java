/*
 * Wraps text in Unicode bidirectional controls so it shows in its own direction inside a
 * left-to-right or right-to-left context. getInstance makes a Builder that reads the default
 * locale's direction and returns the shared instance for it. unicodeWrap asks the caller's
 * heuristic for the text's direction, then adds a leading mark, an embedding when the direction
 * differs from the context, and a trailing mark. The marks depend on firstStrongDirection and
 * lastStrongDirection, which walk the text with DirectionalityAnalyzer and track embedding depth.
 */
package app;

import android.text.SpannableStringBuilder;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class TextDirectionHeuristicCompat
{
    /**
     * True when the surrounding text runs right to left. It picks LRM or RLM and decides whether
     * the text needs an embedding.
     */
    private final boolean mIsRtlContext;
    /**
     * Bit 0x2 turns on the leading mark in unicodeWrap. Every constructor call in this class
     * passes 2.
     */
    private final int mFlags;
    public final TextDirectionHeuristic mDefaultHeuristic;
    
    /**
     * Shared instances for each context direction, built in the static block, so getInstance can
     * return one instead of allocating.
     */
    private static TextDirectionHeuristicCompat LTR_INSTANCE;
    private static TextDirectionHeuristicCompat RTL_INSTANCE;

    static final TextDirectionHeuristic DEFAULT_HEURISTIC;

    // Left-to-right mark
    private static final String LRM;

    // Right-to-left mark
    private static final String RLM;

    /**
     * A fresh Builder holds flags 2 and DEFAULT_HEURISTIC, so the check below matches. For
     * example, an Arabic default locale yields RTL_INSTANCE.
     */
    public static TextDirectionHeuristicCompat getInstance() {
        final Builder builder = new Builder();

        if (builder.mFlags == 2 && builder.mDefaultHeuristic == DEFAULT_HEURISTIC) {
            return builder.isRtl ? TextDirectionHeuristicCompat.RTL_INSTANCE : LTR_INSTANCE;
        }
        return new TextDirectionHeuristicCompat(builder.isRtl, builder.mFlags, builder.mDefaultHeuristic);
    }
    
    private TextDirectionHeuristicCompat(final boolean mIsRtlContext, final int mFlags, final TextDirectionHeuristic mDefaultHeuristic) {
        this.mIsRtlContext = mIsRtlContext;
        this.mFlags = mFlags;
        this.mDefaultHeuristic = mDefaultHeuristic;
    }
    
    /**
     * Chooses the mark after the text so that following text keeps the context direction. In an
     * LTR context it returns LRM when the text is RTL or ends in an RTL run (lastStrongDirection
     * 1). In an RTL context it returns RLM when the text is LTR or ends in an LTR run (-1).
     * Otherwise it returns an empty string.
     */
    private String getTrailingMark(final CharSequence charSequence, final TextDirectionHeuristic textDirectionHeuristic) {
        final boolean rtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());

        if (!this.mIsRtlContext && (rtl || lastStrongDirection(charSequence) == 1)) {
            return TextDirectionHeuristicCompat.LRM;
        }
        if (this.mIsRtlContext && (!rtl || lastStrongDirection(charSequence) == -1)) {
            return TextDirectionHeuristicCompat.RLM;
        }
        return "";
    }
    
    /**
     * Same test as getTrailingMark, but on the first strong character, so preceding text keeps the
     * context direction. Example: in an RTL context, "abc" judged not RTL gives RLM. In an LTR
     * context, "abc" gives "" because firstStrongDirection is -1 and the text is not RTL.
     */
    private String getLeadingMark(final CharSequence charSequence, final TextDirectionHeuristic textDirectionHeuristic) {
        final boolean rtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());

        if (!this.mIsRtlContext && (rtl || firstStrongDirection(charSequence) == 1)) {
            return TextDirectionHeuristicCompat.LRM;
        }
        if (this.mIsRtlContext && (!rtl || firstStrongDirection(charSequence) == -1)) {
            return TextDirectionHeuristicCompat.RLM;
        }
        return "";
    }
    
    /**
     * Returns null for null input, otherwise a new builder holding the marked text. Example in an
     * RTL context with "abc" judged LTR: RLM, LRE, abc, PDF, RLM. In an LTR context the same text
     * comes back with nothing added.
     */
    public final CharSequence unicodeWrap(final CharSequence charSequence, final TextDirectionHeuristic textDirectionHeuristic, final boolean unusedFlag) {
        if (charSequence == null) {
            return null;
        }
        final boolean rtl = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading mark needs bit 0x2. The heuristic passed to getLeadingMark is fixed to RTL
        // or LTR, so it repeats the direction already found here.
        if ((this.mFlags & 0x2) != 0x0) {
            TextDirectionHeuristic ltr;
            if (rtl) {
                ltr = TextDirectionHeuristics.RTL;
            }
            else {
                ltr = TextDirectionHeuristics.LTR;
            }
            spannableStringBuilder.append(this.getLeadingMark(charSequence, ltr));
        }
        // Only text whose direction differs from the context is embedded; text that matches is
        // appended as it is.
        if (rtl != this.mIsRtlContext) {
            // Embed the text with RLE/LRE ... PDF
            char c2;
            // Starts with LRE (U+202A) and switches to RLE (U+202B) for RTL text. U+202C then
            // closes the embedding.
            char c = c2 = '\u202a';
            if (rtl) {
                c = '\u202b';
                c2 = c;
            }
            spannableStringBuilder.append(c2);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        }
        else {
            spannableStringBuilder.append(charSequence);
        }
        // Unlike the leading mark, the trailing mark does not depend on mFlags; getTrailingMark
        // returns "" when no mark is needed.
        TextDirectionHeuristic ltr2;
        if (rtl) {
            ltr2 = TextDirectionHeuristics.RTL;
        }
        else {
            ltr2 = TextDirectionHeuristics.LTR;
        }
        spannableStringBuilder.append(this.getTrailingMark(charSequence, ltr2));
        return spannableStringBuilder;
    }
    
    /**
     * Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so this is true for locales such as Arabic
     * or Hebrew.
     */
    static boolean isRtlLocale(final Locale locale) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1;
    }
    
    // Scans backwards; returns -1 for left-to-right, 1 for right-to-left, 0 if undetermined.
    private static int lastStrongDirection(final CharSequence charSequence) {
        // Starts at the end and walks back with previousCodePoint. Read backwards, a PDF (class
        // 18) opens an embedding, and LRE/LRO (14, 15) or RLE/RLO (16, 17) close one.
        final DirectionalityAnalyzer directionalityAnalyzer = new DirectionalityAnalyzer(charSequence);
        directionalityAnalyzer.pos = directionalityAnalyzer.length;
        // embeddingLevel counts the embeddings open at the scan position.
        // lastNonEmptyEmbeddingLevel holds the level of the last non-control character, and it is
        // fixed once it is nonzero.
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (directionalityAnalyzer.pos > 0) {
            switch (directionalityAnalyzer.previousCodePoint()) {
                // A strong LTR character (class 0) outside any embedding settles the answer at
                // once.
                case 0: {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // Inside an embedding, a strong character only records its level, and only if
                    // no nonzero level has been recorded yet.
                    if (lastNonEmptyEmbeddingLevel != 0) {
                        continue;
                    }
                    break;
                }
                case 1:
                case 2: {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel != 0) {
                        continue;
                    }
                    break;
                }
                // Boundary neutrals (class 9) are ignored.
                case 9: {
                    continue;
                }
                // If the last character sat at this embedding's level, the text ends in an LTR
                // embedding. Otherwise the scan leaves one level.
                case 14:
                case 15: {
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    continue;
                }
                // Example: for RLE, 'a', PDF read backwards, PDF raises the level to 1 and 'a'
                // records level 1. RLE then matches and returns 1, even though 'a' is LTR.
                case 16:
                case 17: {
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    continue;
                }
                // A PDF seen backwards means an embedding ends here, so the level rises.
                case 18: {
                    ++embeddingLevel;
                    continue;
                }
                // Neutrals and weak types record their level the same way strong characters do
                // inside an embedding.
                default: {
                    if (lastNonEmptyEmbeddingLevel != 0) {
                        continue;
                    }
                    break;
                }
            }
            // Reached only through a break; every continue above skips this assignment.
            lastNonEmptyEmbeddingLevel = embeddingLevel;
        }
        // No strong character and no matching embedding were found, e.g. for empty text or text of
        // only digits and spaces.
        return 0;
    }
    
    // Scans forwards; returns -1 for left-to-right, 1 for right-to-left, 0 if undetermined.
    private static int firstStrongDirection(final CharSequence charSequence) {
        // Walks forward, reading code points inline the way previousCodePoint does backwards. It
        // returns as soon as a strong character appears at level 0. The loop ends at the first
        // non-control character that lies inside an embedding.
        final DirectionalityAnalyzer directionalityAnalyzer = new DirectionalityAnalyzer(charSequence);
        directionalityAnalyzer.pos = 0;
        // Level of the first non-control character inside an embedding; a nonzero value ends the
        // forward loop.
        int firstNonEmptyEmbeddingLevel = 0;
        // Direction of the most recently opened embedding: -1 for LTR, 1 for RTL, and 0 after a
        // PDF.
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (directionalityAnalyzer.pos < directionalityAnalyzer.length && firstNonEmptyEmbeddingLevel == 0) {
            byte type;
            // A high surrogate starts a supplementary code point. It is read whole and looked up
            // directly, because the cache covers only chars below U+0700.
            if (Character.isHighSurrogate(directionalityAnalyzer.lastChar = directionalityAnalyzer.text.charAt(directionalityAnalyzer.pos))) {
                final int codePointAt = Character.codePointAt(directionalityAnalyzer.text, directionalityAnalyzer.pos);
                directionalityAnalyzer.pos += Character.charCount(codePointAt);
                type = Character.getDirectionality(codePointAt);
            }
            else {
                // Otherwise one char is read. When isHtml is set, a tag or an entity is then
                // folded into a single neutral.
                type = DirectionalityAnalyzer.charDirectionality(directionalityAnalyzer.text.charAt(directionalityAnalyzer.pos++));
                if (directionalityAnalyzer.isHtml) {
                    final char lastChar = directionalityAnalyzer.lastChar;
                    if (lastChar == '<') {
                        // Skip forward over the tag; an unterminated tag is rewound
                        final int pos2 = directionalityAnalyzer.pos;
                        // A closed tag counts as whitespace (class 12). A '<' with no '>' before
                        // the end is rewound to just after itself and counts as an other neutral
                        // (13).
                        type = 12;
                        while (true) {
                            final int pos3 = directionalityAnalyzer.pos;
                            if (pos3 >= directionalityAnalyzer.length) {
                                directionalityAnalyzer.pos = pos2;
                                directionalityAnalyzer.lastChar = '<';
                                type = 13;
                                break;
                            }
                            final CharSequence text = directionalityAnalyzer.text;
                            directionalityAnalyzer.pos = pos3 + 1;
                            final char lastChar2 = text.charAt(pos3);
                            directionalityAnalyzer.lastChar = lastChar2;
                            if (lastChar2 == '>') {
                                break;
                            }
                            // Quotes are handled so that a '>' inside a quoted attribute value
                            // does not end the tag.
                            if (lastChar2 != '\"' && lastChar2 != '\'') {
                                continue;
                            }
                            // Skip the quoted attribute value
                            while (directionalityAnalyzer.pos < directionalityAnalyzer.length) {
                                directionalityAnalyzer.lastChar = directionalityAnalyzer.text.charAt(directionalityAnalyzer.pos++);
                                if (directionalityAnalyzer.lastChar == lastChar2) {
                                    break;
                                }
                            }
                        }
                    }
                    else if (lastChar == '&') {
                        // An entity runs to the next ';' or to the end of text, and counts as
                        // whitespace either way.
                        while (true) {
                            final int pos4 = directionalityAnalyzer.pos;
                            if (pos4 >= directionalityAnalyzer.length) {
                                break;
                            }
                            final CharSequence text2 = directionalityAnalyzer.text;
                            directionalityAnalyzer.pos = pos4 + 1;
                            directionalityAnalyzer.lastChar = text2.charAt(pos4);
                            if (directionalityAnalyzer.lastChar == ';') {
                                break;
                            }
                        }
                        type = 12;
                    }
                }
            }
            switch (type) {
                // Same classes as in lastStrongDirection, but forward: LRE/LRO and RLE/RLO open
                // embeddings, and PDF closes one.
                case 0: {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    break;
                }
                case 1:
                case 2: {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    break;
                }
                case 9: {
                    continue;
                }
                case 14:
                case 15: {
                    ++embeddingLevel;
                    embeddingDirection = -1;
                    continue;
                }
                case 16:
                case 17: {
                    ++embeddingLevel;
                    embeddingDirection = 1;
                    continue;
                }
                case 18: {
                    --embeddingLevel;
                    embeddingDirection = 0;
                    continue;
                }
                // Neutrals, weak types and strong characters inside an embedding fall through to
                // record the level.
                default: {
                    break;
                }
            }
            // A zero level keeps the loop going; a nonzero one ends it.
            firstNonEmptyEmbeddingLevel = embeddingLevel;
        }
        // The first non-control character lies inside an embedding, so that embedding's direction
        // is the answer.
        if (firstNonEmptyEmbeddingLevel != 0) {
            // If no PDF followed the last opener, that opener encloses the character. Example: LRE
            // then 'a' gives level 1 with direction -1, so the result is -1.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // After a PDF, the enclosing opener is found by walking back and matching levels.
            // Example: for RLE, RLE, PDF, 'a', the forward pass stops at level 1. Walking back,
            // 'a' is skipped, PDF raises the level to 2, the second RLE drops it to 1, and the
            // first RLE matches and returns 1.
            while (directionalityAnalyzer.pos > 0) {
                switch (directionalityAnalyzer.previousCodePoint()) {
                    case 14:
                    case 15: {
                        if (firstNonEmptyEmbeddingLevel != embeddingLevel) {
                            --embeddingLevel;
                            continue;
                        }
                        return -1;
                    }
                    case 16:
                    case 17: {
                        if (firstNonEmptyEmbeddingLevel != embeddingLevel) {
                            --embeddingLevel;
                            continue;
                        }
                        return 1;
                    }
                    case 18: {
                        ++embeddingLevel;
                        continue;
                    }
                }
            }
        }
        // Reached when no strong character appears at level 0 and none lies inside an embedding,
        // or when the backward walk finds no matching opener.
        return 0;
    }

    static {
        // Must be assigned before the two shared instances below read it; otherwise they would
        // store null.
        DEFAULT_HEURISTIC = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // Flags 2 and the default heuristic match what a fresh Builder holds, which is what lets
        // getInstance return these.
        LTR_INSTANCE = new TextDirectionHeuristicCompat(false, 2, TextDirectionHeuristicCompat.DEFAULT_HEURISTIC);
        RTL_INSTANCE = new TextDirectionHeuristicCompat(true, 2, TextDirectionHeuristicCompat.DEFAULT_HEURISTIC);
        LRM = Character.toString('\u200e');
        RLM = Character.toString('\u200f');
    }
    
    /**
     * The constructor reads the default locale each time, and getInstance makes a new Builder per
     * call, so a locale change shows up on the next call.
     */
    public static final class Builder
    {
        TextDirectionHeuristic mDefaultHeuristic;
        int mFlags;

        boolean isRtl;
        
        public Builder() {
            this.isRtl = TextDirectionHeuristicCompat.isRtlLocale(Locale.getDefault());
            this.mDefaultHeuristic = TextDirectionHeuristicCompat.DEFAULT_HEURISTIC;
            this.mFlags = 2;
        }
    }

    /**
     * Cursor over a CharSequence that returns Character directionality classes while moving pos.
     * lastChar holds the char read last, which the tag and entity skipping checks.
     */
    static final class DirectionalityAnalyzer
    {
        // Cached directionality of the chars below U+0700
        private static final byte[] DIR_TYPE_CACHE;
        final boolean isHtml;
        char lastChar;
        final int length;
        int pos;
        final CharSequence text;

        static {
            // 1792 entries equal 0x700, one per char from U+0000 to U+06FF. The table is filled
            // once so that chars in that range are array lookups.
            DIR_TYPE_CACHE = new byte[1792];
            for (int i = 0; i < DirectionalityAnalyzer.DIR_TYPE_CACHE.length; ++i) {
                DirectionalityAnalyzer.DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }
        
        DirectionalityAnalyzer(final CharSequence text) {
            this.text = text;
            this.isHtml = false;
            this.length = text.length();
        }
        
        /**
         * Same cache-or-lookup step as previousCodePoint, for a single char; chars from U+0700 up
         * go to Character.getDirectionality.
         */
        static byte charDirectionality(final char c) {
            byte b;
            if (c < '\u0700') {
                b = DirectionalityAnalyzer.DIR_TYPE_CACHE[c];
            }
            else {
                b = Character.getDirectionality(c);
            }
            return b;
        }

        /**
         * Steps pos back one code point and returns its class. The caller must keep pos above 0,
         * since charAt(pos - 1) fails at 0. A low surrogate is read together with its high half,
         * moving back two chars, or one if it is unpaired.
         */
        final byte previousCodePoint() {
            if (Character.isLowSurrogate(this.lastChar = this.text.charAt(this.pos - 1))) {
                final int codePointBefore = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            --this.pos;


            final byte b = (this.lastChar < '\u0700') ? DirectionalityAnalyzer.DIR_TYPE_CACHE[this.lastChar] : Character.getDirectionality(this.lastChar);


            // With isHtml set, a '>' or ';' may end a tag or an entity, so the scan jumps to its
            // start instead.
            if (this.isHtml) {
                final char lastChar = this.lastChar;
                if (lastChar == '>') {
                    return this.skipTagBackward();
                }
                if (lastChar == ';') {
                    return this.skipEntityBackward();
                }
            }
            return b;
        }

        /**
         * Called with pos on a '>'. It walks back to the matching '<' and returns whitespace (12)
         * with pos there. If another '>' or the start of text comes first, pos and lastChar are
         * restored and the '>' counts as an other neutral (13).
         */
        private byte skipTagBackward() {
            final int pos = this.pos;
            while (this.pos > 0) {
                final CharSequence text = this.text;
                final int pos2 = this.pos - 1;
                this.pos = pos2;
                final char lastChar = text.charAt(pos2);
                if ((this.lastChar = lastChar) == '<') {
                    return 12;
                }
                if (lastChar == '>') {
                    break;
                }
                // Quotes are skipped in pairs so that a '<' or '>' inside an attribute value is
                // ignored.
                if (lastChar != '\"' && lastChar != '\'') {
                    continue;
                }
                // Skip back over the quoted attribute value
                while (this.pos > 0) {
                    final CharSequence text2 = this.text;
                    final int pos3 = this.pos - 1;
                    this.pos = pos3;
                    this.lastChar = text2.charAt(pos3);
                    if (this.lastChar == lastChar) {
                        break;
                    }
                }
            }
            this.pos = pos;
            this.lastChar = '>';
            return 13;
        }
        
        /**
         * Called with pos on a ';'. It walks back to '&' and returns whitespace (12) with pos
         * there. Another ';' or the start of text restores pos, and the ';' counts as an other
         * neutral (13). Example: "&amp;" read from its end lands on '&' and counts as one space.
         */
        private byte skipEntityBackward() {
            final int pos = this.pos;
            while (true) {
                if (this.pos <= 0) {
                    break;
                }
                final CharSequence text = this.text;
                final int pos2 = this.pos - 1;
                this.pos = pos2;
                final char lastChar = text.charAt(pos2);
                if ((this.lastChar = lastChar) == '&') {
                    return 12;
                }
                if (lastChar == ';') {
                    break;
                }
            }

            this.pos = pos;
            this.lastChar = ';';
            return 13;
        }
    }
}
