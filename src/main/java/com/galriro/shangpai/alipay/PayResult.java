package com.galriro.shangpai.alipay;

/**
 * Alipay's pay result, read from the string PayTask.pay returns:
 * resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The text between the braces that follow "key=", which may itself hold balanced braces;
     * null when the key is missing.
     */
    private static String getValue(String rawResult, String key) {
        int start = rawResult.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int depth = 1;
        for (int i = start; i < rawResult.length(); i++) {
            char c = rawResult.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return rawResult.substring(start, i);
            }
        }
        return rawResult.substring(start);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
