/*
 * A logged-in session that holds the numeric user id, its text form, the token and organisation
 * details.
 */
package com.pelroria.socialwork.components.data.structs;

public class DSSession {
    public DSSession(int userId, String token) {
        this.userId = userId;
        this.token = token;
        // The text form is built once, for example 12 becomes "12".
        stringUserId = "" + userId;
    }

    public int userId;
    public String stringUserId;
    public String token;
    public int orgCode;
    public String orgName;

    public boolean isValid(){
        // stringUserId is never null after the constructor, so validity rests on the token.
        return stringUserId != null && token != null;
    }
}
