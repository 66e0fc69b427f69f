/*
 * The base reply with a numeric result code and a message. Only code 0 counts as success.
 */
package com.pelroria.socialwork.components.data.structs;

public class DSResponse {
    static final public int CODE_SUCCESS = 0;
    static final public int CODE_FAILURE = 1;

    public int resultCode;
    public String message;

    public DSResponse() {
        // The code starts as failure, so a reply whose resultCode is never filled in reads as
        // failed.
        resultCode = CODE_FAILURE;
    }

    public boolean success() {
        return resultCode == CODE_SUCCESS;
    }
}
