/*
 * Holds a cue style's selector targets and style values, with -1 marking a style value as unset.
 */
package app;

import java.util.Collections;
import java.util.Set;

public final class TextCueStyle {
	int score;
	int backgroundColor;
	String targetId = "";
	String targetTag = "";
	Set<String> targetClasses = Collections.emptySet();
	String targetVoice = "";
	String fontFamily = null;
	boolean hasScore = false;
	boolean hasBackgroundColor = false;
	int linethrough = -1;
	int underline = -1;
	int bold = -1;
	int italic = -1;
	int fontSizeUnit = -1;
	int rubyPosition = -1;
	boolean combineUpright = false;

	public final int getTypefaceStyle() {
		if (bold == -1 && italic == -1) {
			return -1;
		}
		// Bold contributes 1 and italic contributes 2, so both set to 1 yields 3.
		return (bold == 1 ? 1 : 0) | (italic == 1 ? 2 : 0);
	}

	static int matchScore(int i, String target, String value, int weight) {
		// An empty target leaves the score unchanged and a score of -1 stays -1. Otherwise a match
		// adds the weight and a mismatch gives -1.
		if (target.isEmpty() || i == -1) {
			return i;
		}
		if (target.equals(value)) {
			return i + weight;
		}
		return -1;
	}
}
