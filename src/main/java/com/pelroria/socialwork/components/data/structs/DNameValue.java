/*
 * An id/name pair whose toString returns only the name, so text views of it show the name.
 */
package com.pelroria.socialwork.components.data.structs;

public class DNameValue {

    public int id;
    public String name;

    @Override
    public String toString() {
        return this.name;
    }
}
