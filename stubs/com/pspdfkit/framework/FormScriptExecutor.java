package com.pspdfkit.framework;

import shared.TextFieldElement;

/**
 * Stand-in for the PDF library's form script runner: the engine runs no JavaScript, so a
 * keystroke's text comes back as it was typed.
 */
final class FormScriptExecutor {
    private FormScriptExecutor() {
    }

    static Result executeKeystrokeEvent(TextFieldElement element, String text) {
        return new Result(text);
    }

    static final class Result {
        private final String resultText;

        Result(String resultText) {
            this.resultText = resultText;
        }

        String getResultText() {
            return resultText;
        }
    }
}
