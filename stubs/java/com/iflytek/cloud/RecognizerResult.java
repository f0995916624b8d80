/*
 * Stand-in for the iFlytek MSC speech SDK's RecognizerResult (cloud recognition, not rebuilt): the
 * stand-in recognizer never produces one.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
